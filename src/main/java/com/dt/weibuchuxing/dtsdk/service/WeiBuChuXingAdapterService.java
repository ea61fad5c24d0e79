package com.dt.weibuchuxing.dtsdk.service;

import android.content.Context;
import android.view.View;

import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;

/**
 *  适配处理
 */
public interface WeiBuChuXingAdapterService {

    /**
     * @param items     当前 item 绑定的数据
     * @param model     服务方 处理需要的辅助数据
     */
    void analysis(Context context,String items, View parent, CurrencyAdapterModel model);

}
