/*
 * Fills an already inflated template view with data from a CurrencyAdapterModel. A string template
 * id selects which views are filled and which click listeners are attached. Each listener calls
 * the abstract click with an identifier, the model values for that item, the views involved and
 * optional parameters, so the subclass decides what a tap does. The model's lists are read by
 * fixed position, so each template needs enough entries in them. Any exception thrown while
 * binding is caught and printed, which leaves the view filled only up to the failing step.
 */
package com.dt.weibuchuxing.dtsdk.templateparser;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.model.CustomViewsInfo;
import com.dt.weibuchuxing.utils.PinYinUtils;
import com.dt.weibuchuxing.utils.SeatUtils;
import com.stx.xhb.xbanner.XBanner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TemplateUI {
    /**
     * Binding is synchronous and happens only once per call. The listeners capture the model and
     * the views, and they read list entries later, when a tap happens. The ids "select_cars" and
     * any unknown id leave the view untouched, and the FragmentManager argument is not used.
     */
    public void analysis(final Context context, String templateId, final View view, final CurrencyAdapterModel weiBuTemplate, FragmentManager fragmentManger){
        try {
            // A null templateId makes the String switch throw a NullPointerException, which the
            // catch below absorbs.
            switch (templateId) {
                case "carpooling_order":
                    //图片+标题+副标题+按钮
                    ImageView imgChangwei = (ImageView) view.findViewById(R.id.imageView7);
                    TextView tv_start_end = (TextView) view.findViewById(R.id.textView7);
                    TextView textView8 = (TextView) view.findViewById(R.id.textView8);
                    TextView textView13 = (TextView) view.findViewById(R.id.textView13);
                    TextView textView69 =(TextView) view.findViewById(R.id.textView69);
                    textView69.setText(weiBuTemplate.getShortTitle().get(0));
                    Button btn = (Button) view.findViewById(R.id.button5);
                    tv_start_end.setText(weiBuTemplate.getTitle().get(0));
                    textView8.setText(weiBuTemplate.getTime().get(0));
                    // Builds text like "还差3人" from event_content entry 0.
                    textView13.setText("还差"+weiBuTemplate.getEvent_content().get(0)+"人");
                    // Reads five route values from getPDataIsd entries 0 to 4. With fewer than
                    // five entries, get throws before the button listener is set, so the button
                    // stays inactive.
                    final Map<String,String> param = new HashMap<>();
                    param.put("lineId", weiBuTemplate.getPDataIsd().get(0));
                    param.put("qdcode",weiBuTemplate.getPDataIsd().get(1));
                    param.put("zdcode",weiBuTemplate.getPDataIsd().get(2));
                    param.put("isSTag",weiBuTemplate.getPDataIsd().get(3));
                    param.put("isETag",weiBuTemplate.getPDataIsd().get(4));
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends "carpooling_order" as both btn and btnTag, the model's data
                            // ids as pData, the first pDataIsd entry as pContent, an empty view
                            // list and the route map.
                            click("carpooling_order", weiBuTemplate.getDataIds(),"carpooling_order", weiBuTemplate.getPDataIsd().get(0), new ArrayList<View>(),param);
                        }
                    });
                    // The banner is given two entries that use the same drawable, regardless of
                    // the model data.
                    List<CustomViewsInfo> datasl = new ArrayList<>();
                    CustomViewsInfo ml = new CustomViewsInfo(R.mipmap.dev_home_cars);
                    CustomViewsInfo ml2 = new CustomViewsInfo(R.mipmap.dev_home_cars);
                    datasl.add(ml);
                    datasl.add(ml2);
                    XBanner xBanner = (XBanner)view.findViewById(R.id.rotation);
                    xBanner.setBannerData(datasl);
                    //第2步，加载图片
                    xBanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, int position) {
                            // The model cast is valid because datasl holds only CustomViewsInfo.
                            // getXBannerUrl is used here as a resource id for the page background.
                            view.setBackgroundResource(((CustomViewsInfo) model).getXBannerUrl());
                        }
                    });
                    break;
                case "select_cars":
                    break;
                // Up to three seat rows, ll_1, ll_2 and ll_3. The size of getPDataIsd decides the
                // layout: one entry fills row 1, two entries fill rows 1 and 3 and hide row 2,
                // three entries fill all rows. Any other size leaves the rows as inflated, but row
                // 1 still gets its listener.
                case "set_list":
                    final LinearLayout ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
                    LinearLayout ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);

                    final LinearLayout ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
                    LinearLayout ll_s_l2 = (LinearLayout) view.findViewById(R.id.ll_s_l2);

                    final TextView tv_1_name = (TextView) view.findViewById(R.id.tv_1_name);
                    final TextView tv_1_states = (TextView) view.findViewById(R.id.tv_1_states);
                    final TextView tv_1_price = (TextView) view.findViewById(R.id.tv_1_price);
                    final TextView tv_2_name = (TextView) view.findViewById(R.id.tv_2_name);
                    final TextView tv_2_states = (TextView) view.findViewById(R.id.tv_2_states);
                    final TextView tv_2_price = (TextView) view.findViewById(R.id.tv_2_price);
                    final TextView tv_3_name = (TextView) view.findViewById(R.id.tv_3_name);
                    final TextView tv_3_states = (TextView) view.findViewById(R.id.tv_3_states);
                    final TextView tv_3_price = (TextView) view.findViewById(R.id.tv_3_price);

                    // The list lookups inside this listener run at tap time, outside this method's
                    // try, so an exception there is not caught here.
                    final View.OnClickListener listener1 = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final List<View> data = new ArrayList<>();
                            data.add(ll_1);
                            data.add(tv_1_name);
                            data.add(tv_1_states);
                            data.add(tv_1_price);
                            // btn is the row's view id as a decimal string. The view list is
                            // always in the order row, name, state, price. The final argument
                            // (param) is null for seat rows.
                            click(ll_1.getId()+"", weiBuTemplate.getPDataIsd().get(0), weiBuTemplate.getEvent().get(0), weiBuTemplate.getShortTitle().get(0), data, null);
                        }
                    };
                    ll_1.setOnClickListener(listener1);

                    //1张票
                    if(weiBuTemplate.getPDataIsd().size() == 1){
                        String content = weiBuTemplate.getTitle().get(0);
                        tv_1_name.setText(content);
                        // Row state text comes from SeatUtils.zuoweiSlectState on event entry 0.
                        // The price text comes from zuoweiPrice on shortTitle entry 0. The int
                        // that zuowei returns for the same event is used as the row's background
                        // resource.
                        String ts = SeatUtils.zuoweiSlectState(weiBuTemplate.getEvent().get(0));
                        tv_1_states.setText(ts);
                        String zw = SeatUtils.zuoweiPrice(weiBuTemplate.getShortTitle().get(0));
                        tv_1_price.setText(zw);
                        int go = SeatUtils.zuowei(weiBuTemplate.getEvent().get(0));
                        ll_1.setBackgroundResource(go);
                    }else if(weiBuTemplate.getPDataIsd().size()==2){
                        String content1 = weiBuTemplate.getTitle().get(0);
                        tv_1_name.setText(content1);
                        String ts1 = SeatUtils.zuoweiSlectState(weiBuTemplate.getEvent().get(0));
                        tv_1_states.setText(ts1);
                        String zw1 = SeatUtils.zuoweiPrice(weiBuTemplate.getShortTitle().get(0));
                        // Only this two-entry branch hides the price view when zuoweiPrice returns
                        // an empty string. The other branches set the empty text as it is.
                        if(zw1.length()<1){
                            tv_1_price.setVisibility(View.GONE);
                        }else{
                            tv_1_price.setText(zw1);
                        }

                        int go1 = SeatUtils.zuowei(weiBuTemplate.getEvent().get(0));
                        ll_1.setBackgroundResource(go1);

                        // Hiding row 2 and ll_s_l2 makes the second item appear in row 3.
                        ll_2.setVisibility(View.GONE);
                        ll_s_l2.setVisibility(View.GONE);

                        String content2 = weiBuTemplate.getTitle().get(1);
                        tv_3_name.setText(content2);
                        String ts2 = SeatUtils.zuoweiSlectState(weiBuTemplate.getEvent().get(1));
                        tv_3_states.setText(ts2);
                        String zw2 = SeatUtils.zuoweiPrice(weiBuTemplate.getShortTitle().get(1));
                        tv_3_price.setText(zw2);
                        int go2 = SeatUtils.zuowei(weiBuTemplate.getEvent().get(1));
                        ll_3.setBackgroundResource(go2);

                        final View.OnClickListener listener3 = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<View> data = new ArrayList<>();
                                data.add(ll_3);
                                data.add(tv_3_name);
                                data.add(tv_3_states);
                                data.add(tv_3_price);
                                // In the two-entry case row 3 reports list index 1, not 2, because
                                // it shows the second item.
                                click(ll_3.getId()+"", weiBuTemplate.getPDataIsd().get(1), weiBuTemplate.getEvent().get(1), weiBuTemplate.getShortTitle().get(1), data, null);
                            }
                        };
                        ll_3.setOnClickListener(listener3);
                    }else if(weiBuTemplate.getPDataIsd().size()==3){
                        String content1 = weiBuTemplate.getTitle().get(0);
                        tv_1_name.setText(content1);
                        String ts1 = SeatUtils.zuoweiSlectState(weiBuTemplate.getEvent().get(0));
                        tv_1_states.setText(ts1);
                        String zw1 = SeatUtils.zuoweiPrice(weiBuTemplate.getShortTitle().get(0));
                        tv_1_price.setText(zw1);
                        int go1 = SeatUtils.zuowei(weiBuTemplate.getEvent().get(0));
                        ll_1.setBackgroundResource(go1);

                        String content2 = weiBuTemplate.getTitle().get(1);
                        tv_2_name.setText(content2);
                        String ts2 = SeatUtils.zuoweiSlectState(weiBuTemplate.getEvent().get(1));
                        tv_2_states.setText(ts2);
                        String zw2 = SeatUtils.zuoweiPrice(weiBuTemplate.getShortTitle().get(1));
                        tv_2_price.setText(zw2);
                        int go2 = SeatUtils.zuowei(weiBuTemplate.getEvent().get(1));
                        ll_2.setBackgroundResource(go2);

                        final View.OnClickListener listener2 = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<View> data = new ArrayList<>();
                                data.add(ll_2);
                                data.add(tv_2_name);
                                data.add(tv_2_states);
                                data.add(tv_2_price);
                                // Row 2 always stands for the second item, index 1.
                                click(ll_2.getId()+"", weiBuTemplate.getPDataIsd().get(1), weiBuTemplate.getEvent().get(1), weiBuTemplate.getShortTitle().get(1), data, null);
                            }
                        };
                        ll_2.setOnClickListener(listener2);

                        String content3 = weiBuTemplate.getTitle().get(2);
                        tv_3_name.setText(content3);
                        String ts3 = SeatUtils.zuoweiSlectState(weiBuTemplate.getEvent().get(2));
                        tv_3_states.setText(ts3);
                        String zw3 = SeatUtils.zuoweiPrice(weiBuTemplate.getShortTitle().get(2));
                        tv_3_price.setText(zw3);
                        int go3 = SeatUtils.zuowei(weiBuTemplate.getEvent().get(2));
                        ll_3.setBackgroundResource(go3);

                        final View.OnClickListener listener3 = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                List<View> data = new ArrayList<>();
                                data.add(ll_3);
                                data.add(tv_3_name);
                                data.add(tv_3_states);
                                data.add(tv_3_price);
                                // Row 3 reports index 2 only in the three-entry branch.
                                click(ll_3.getId()+"", weiBuTemplate.getPDataIsd().get(2), weiBuTemplate.getEvent().get(2), weiBuTemplate.getShortTitle().get(2), data, null);
                            }
                        };
                        ll_3.setOnClickListener(listener3);
                    }
                    break;
                // Order card. The order id, time and event use index 0, while title and short
                // title use index 1, so those two lists need at least two entries.
                case "order_item":
                    final TextView textView1 = (TextView)view.findViewById(R.id.textView1);
                    final TextView textView2 = (TextView)view.findViewById(R.id.textView2);
                    final TextView textView3 = (TextView)view.findViewById(R.id.textView3);//标题
                    final TextView textView4 = (TextView)view.findViewById(R.id.textView4);//短标题
                    final TextView textView124 = (TextView)view.findViewById(R.id.textView124);

                    String orderid_o = weiBuTemplate.getOrderid().get(0);
                    // Removes hyphens, keeps characters from index 13 on, appends the event in
                    // brackets and upper-cases the result. For example, "abcd-efgh-ijkl-mnop"
                    // becomes "abcdefghijklmnop", then "nop", then "NOP[EVENT]". An id with fewer
                    // than 13 characters after hyphen removal throws, which stops binding here.
                    textView1.setText(
                            new StringBuffer()
                                    .append(orderid_o.replace("-","").substring(13))
                                    .append("[")
                                    .append(weiBuTemplate.getEvent().get(0))
                                    .append("]")
                                    .toString()
                                    .toUpperCase());
                    //设置时间
                    textView2.setText(new StringBuffer().append("乘车时间：").append(weiBuTemplate.getTime().get(0)).toString());
                    //设置标题
                    StringBuffer sbd = new StringBuffer().append(weiBuTemplate.getTitle().get(1));
                    textView3.setText(sbd.toString().toUpperCase());
                    //设置短标题
                    StringBuffer sbds = new StringBuffer().append(weiBuTemplate.getShortTitle().get(1));
                    textView4.setText(sbds.toString().toUpperCase());
                    //设置首字母
                    TextView first1 = (TextView) view.findViewById(R.id.textView116);
                    // The pinyin is computed from the title before upper-casing. textView116 gets
                    // it for the title and textView117 for the short title.
                    first1.setText(PinYinUtils.getPinyin(sbd.toString()));
                    TextView first2 = (TextView) view.findViewById(R.id.textView117);
                    first2.setText(PinYinUtils.getPinyin(sbds.toString()));
                    // Only titles longer than five characters get size 20. For example, a
                    // six-character title shrinks or grows to 20, while a five-character one keeps
                    // the view's current size.
                    if(sbd.toString().length()>5){
                        textView3.setTextSize(20);
                    }
                    if(sbds.length()>5){
                        textView4.setTextSize(20);
                    }
                    //TYPE_BAO 时显示“包”
                    if(weiBuTemplate.getEvent_content().get(1).equals("TYPE_BAO")){
                        textView124.setText("包");
                    }
                    break;
                // Same layout and indexes as order_item, but it shows a status text instead of the
                // "包" marker.
                case "order_item_index":
                    final TextView textv0 = (TextView)view.findViewById(R.id.textView1);
                    final TextView textv1 = (TextView)view.findViewById(R.id.textView2);
                    final TextView textv2 = (TextView)view.findViewById(R.id.textView3);//标题
                    final TextView textv3 = (TextView)view.findViewById(R.id.textView4);//短标题
                    final TextView textv115 = (TextView)view.findViewById(R.id.textView115);

                    String or = weiBuTemplate.getOrderid().get(0);
                    textv0.setText(
                            new StringBuffer()
                                    .append(or.replace("-","").substring(13))
                                    .append("[")
                                    .append(weiBuTemplate.getEvent().get(0))
                                    .append("]")
                                    .toString()
                                    .toUpperCase());
                    //设置时间
                    textv1.setText(new StringBuffer().append("乘车时间：").append(weiBuTemplate.getTime().get(0)).toString());
                    //设置标题
                    StringBuffer sb = new StringBuffer().append(weiBuTemplate.getTitle().get(1));
                    textv2.setText(sb.toString().toUpperCase());
                    //设置短标题
                    StringBuffer sbs = new StringBuffer().append(weiBuTemplate.getShortTitle().get(1));
                    textv3.setText(sbs.toString().toUpperCase());
                    //设置状态
                    String commit = weiBuTemplate.getEvent().get(0);
                    // If the event contains "支付", the event text itself is shown as the status.
                    // Otherwise a fixed success label is shown.
                    if(commit.contains("支付")){
                        textv115.setText( commit);
                    }else{
                        textv115.setText("" + "拼单成功");
                    }

                    if(sb.toString().length()>5){
                        textv2.setTextSize(20);
                    }
                    if(sbs.length()>5){
                        textv3.setTextSize(20);
                    }
                    //设置首字母
                    TextView first = (TextView) view.findViewById(R.id.textView116);
                    first.setText(PinYinUtils.getPinyin(sb.toString()));
                    TextView firsts = (TextView) view.findViewById(R.id.textView117);
                    firsts.setText(PinYinUtils.getPinyin(sbs.toString()));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by subclasses. The meaning of each argument depends on the template branch that
     * calls it.
     */
    public abstract void click(String btn, String pData, String btnTag, String pContent, List<View> data,Map<String,String> param);
    /**
     * Treats s as milliseconds since the epoch and formats it as "yyyy/MM/dd HH:mm:ss" in the
     * device's default time zone.
     */
    private String stampToDate(String s){
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // A non-numeric or null s throws a NumberFormatException here, which sends control to
            // the fallback below.
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        }catch (Exception e ){
            // The null check must come first so that length() is not called on null. For example,
            // "abc" gives "", while a non-numeric string of 12 or more characters is returned
            // unchanged.
            if(s==null||s.length()<12){
                res = "";
            }else{
            res = s ;
            }
        }
        return res;
    }
}
