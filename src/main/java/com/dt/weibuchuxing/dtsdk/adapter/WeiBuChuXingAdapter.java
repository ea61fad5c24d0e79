/*
 * Feeds a list of CurrencyAdapterModel items to an Android list view and picks each row's layout
 * by the item's template name, using the shared template map in the content Context class. For
 * each row, getView inflates that layout and hands the view and item to a
 * WeiBuChuXingAdapterServiceImp, whose click callback is passed on to the abstract listener a
 * subclass must supply. add and refresh change the same list object given to the constructor and
 * then notify the view.
 */
package com.dt.weibuchuxing.dtsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.service.imp.WeiBuChuXingAdapterServiceImp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public abstract class WeiBuChuXingAdapter extends BaseAdapter {

    /**
     * Held by reference and changed in place by add and refresh; getCount and getItem read it
     * directly, so it must not be null.
     */
    private List<CurrencyAdapterModel> list;

    private Context context;

    public WeiBuChuXingAdapter(Context context, List<CurrencyAdapterModel> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final CurrencyAdapterModel currencyModel = list.get(position);
        String modelType = currencyModel.getTemplateName();

        View view;
        // A template name with no entry in the map gives an empty placeholder View and a log line
        // instead of an inflate call.
        if(com.dt.weibuchuxing.dtsdk.content.Context.template.get(modelType) == null){
            WBLog.e("数据源错误" + currencyModel.toString());
            view = new View(context);
            return view;
        }

        // convertView is ignored, so every call inflates a new row view.
        view = layoutInflater.inflate(com.dt.weibuchuxing.dtsdk.content.Context.template.get(modelType),parent,false);

        // A new service object is built for each row; its click override sends events back to this
        // adapter's listener.
        WeiBuChuXingAdapterServiceImp adapterService = new WeiBuChuXingAdapterServiceImp(){
            @Override
            public void click(String btn, String pData, String btnTag, String pContent, List<View> data, Map<String, String> param) {
                WeiBuChuXingAdapter.this.listener(btn,pData,btnTag,pContent,data,param);
            }
        };
        adapterService.analysis(context,modelType,view,currencyModel);

        return view;
    }


    public abstract void listener(String btn, String pData, String btnTag, String pContent, List<View> data, Map<String, String> param);


    /**
     * 追加数据
     * @param list :新数据源
     */
    public void add(List<CurrencyAdapterModel> list){
        // Inserting at index size() appends the new items after the existing ones.
        int index = this.list.size();
        this.list.addAll(index,list);
        this.notifyDataSetChanged();

    }

    /**
     * 刷新数据
     * @param list
     */
    public void refresh(List<CurrencyAdapterModel> list){
        // Empties the list in place before copying in the new items, so the caller's list object
        // is reused. The items are copied first, since the caller may pass that same list.
        List<CurrencyAdapterModel> items = new ArrayList<>(list);
        this.list.removeAll(this.list);
        this.list.addAll(items);
        this.notifyDataSetChanged();
    }



    /**
     * Parses s as epoch milliseconds and formats the result as yyyy/MM/dd HH:mm:ss. If parsing
     * fails, a non-null input of 12 or more characters comes back unchanged and anything else
     * becomes "". For example, "abc" gives "", and null also gives "" because new Long(null)
     * throws.
     */
    private String stampToDate(String s){
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            if (s!= null && s.length() >= 12){
                res = s;
            }else {
                res = "";
            }
        }
        return res;
    }


}
