/*
 * Builds limit rows with only the order_item template set, e.g. limit 2 gives two rows, and zero
 * or less gives an empty list.
 */
package com.dt.weibuchuxing.sysservice;

import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;

import java.util.ArrayList;
import java.util.List;

public class ItineraryRecordService {

    public List<CurrencyAdapterModel> getData(int limit) {
        List<CurrencyAdapterModel> dataSource = new ArrayList<>();

        for (int i = 1; i <= limit; i++) {
            CurrencyAdapterModel model = new CurrencyAdapterModel();
            model.setTemplateName("order_item");
            dataSource.add(model);
        }

        return dataSource;
    }
}
