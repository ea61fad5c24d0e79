/*
 * Builds a list of size CurrencyAdapterModel items, each with the template name "select_cars", so
 * size 3 yields three identical entries and size 0 or below yields an empty list.
 */
package com.dt.weibuchuxing.sysservice;

import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;

import java.util.ArrayList;
import java.util.List;

public class SelectCarsService {
    public List<CurrencyAdapterModel> getData(int size) {
        List<CurrencyAdapterModel> data = new ArrayList<>();
        for (int i = 1; i <= size; i++) {
            CurrencyAdapterModel car = new CurrencyAdapterModel();
            car.setTemplateName("select_cars");
            data.add(car);
        }
        return data;
    }
}
