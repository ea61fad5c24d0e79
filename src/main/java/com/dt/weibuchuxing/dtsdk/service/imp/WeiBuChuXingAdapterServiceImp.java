/*
 * Connects the adapter service interface to TemplateUI. analysis creates a throwaway TemplateUI
 * whose click simply forwards to this class's abstract click, then lets it bind the given view.
 * Subclasses therefore receive every tap that the template wires up, without extending TemplateUI
 * themselves.
 */
package com.dt.weibuchuxing.dtsdk.service.imp;

import android.content.Context;
import android.view.View;

import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.service.WeiBuChuXingAdapterService;
import com.dt.weibuchuxing.dtsdk.templateparser.TemplateUI;

import java.util.List;
import java.util.Map;

public abstract class WeiBuChuXingAdapterServiceImp implements WeiBuChuXingAdapterService {
    /**
     * @param context        全局上下文
     * @param templateId     模板ID
     * @param view           View
     * @param weiBuTemplate  模板内实际关联的数据
     */
    @Override
    public void analysis(final Context context, final String templateId, final View view, final CurrencyAdapterModel weiBuTemplate) {
        TemplateUI templateUI = new TemplateUI() {
            @Override
            public void click(String btn, String pData, String btnTag, String pContent, List<View> data,Map<String, String> param) {
                WeiBuChuXingAdapterServiceImp.this.click(btn, pData, btnTag, pContent,  data, param);
            }
        };
        // Passing null for the FragmentManager has no effect, because TemplateUI.analysis never
        // reads that argument.
        templateUI.analysis(context, templateId, view, weiBuTemplate, null);
    }

    /**
     * Called once per tap on a bound template, with the arguments TemplateUI chose for that button
     * or row.
     */
    public abstract void click(String btn, String pData, String btnTag, String pContent, List<View> data, Map<String, String> param);
}
