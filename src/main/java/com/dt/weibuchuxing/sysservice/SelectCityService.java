/*
 * Loads an intercity line's start and end stations through the SELECT_CITY_LOCATION request and
 * shows them inside two caller-supplied LinearLayouts. Each side is either a list of mutually
 * exclusive checkboxes or a tap-to-pick-on-map label, the label being used when the line offers
 * s_location or e_location service. The chosen codes and ids are kept in this object's fields and
 * reported through the abstract loadingCompleted_S and loadingCompleted_E callbacks. Those
 * callbacks fire while the lists are being built and again whenever the user checks a station. The
 * line phone, run time and end coordinates are also written into static fields of
 * InterCityFragment. A select_e_location response rebuilds only the end side and reuses the start
 * code kept from the previous full load.
 */
package com.dt.weibuchuxing.sysservice;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.gaode.amap.searchdemo.MainAmapActivity;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.MuDiDiModel;
import com.dt.weibuchuxing.sysview.ui.appointment.InterCityFragment;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must implement both completion callbacks, and they may override allClick and
 * selectOnMap.
 */
public abstract class SelectCityService {
    //参数
    private Context context;
    private LoadingDialog dialog;
    /**
     * Both initializers are replaced by the constructor, which assigns these two fields from its
     * arguments.
     */
    private String def_s_location_code = "长春市", def_s_location_name = "2201";
    private String def_e_location_code, def_e_location_name, thisLocation, thisLocationLatAndLog;
    /**
     * A single shared LayoutParams instance. It gets centre gravity and weight 1 on every
     * successful load, and it is applied to a container only when that container is swapped for a
     * map-pick label.
     */
    private LinearLayout.LayoutParams divSelect = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private TextView tv_e_location, tv_s_location;
    //初始化 - session
    private String zdCode = "", zdCodeId = "", qdCode = "", qdCodeId = "";
    /**
     * The service list from the latest load; it is passed unchanged to both callbacks.
     */
    private List<MuDiDiModel.DataBean.ItemsBean.AppLineServicesBean> servicesBeans = new ArrayList<>();
    /**
     * Each list holds the checkboxes currently shown for one side, and the listeners use it to
     * uncheck siblings. A list is replaced with an empty one whenever that side shows a map label
     * or the line is not open.
     */
    private List<CheckBox> qdCheckBox, zdCheckBox;
    /**
     * Each flag is true when the latest load's services contain an entry whose stype is s_location
     * (isSTag) or e_location (isETag). When true, that side is picked on the map instead of from
     * the station list.
     */
    private boolean isSTag, isETag;

    /**
     * The def_* codes and names seed the start and end until a successful load replaces them.
     * thisLocation is the text shown on the start map label, and thisLocationLatAndLog gives the
     * coordinates used as the start code in that case.
     */
    public SelectCityService(Context context, LoadingDialog dialog, String def_s_location_code, String def_s_location_name, String def_e_location_code, String def_e_location_name, TextView tv_s_location, TextView tv_e_location, String thisLocation, String thisLocationLatAndLog) {
        this.context = context;
        this.dialog = dialog;
        this.def_e_location_code = def_e_location_code;
        this.def_e_location_name = def_e_location_name;
        this.def_s_location_code = def_s_location_code;
        this.def_s_location_name = def_s_location_name;
        this.tv_e_location = tv_e_location;
        this.tv_s_location = tv_s_location;
        this.thisLocation = thisLocation;
        this.thisLocationLatAndLog = thisLocationLatAndLog;
    }

    //加载城市
    public void selected(String sCode, String eCode, String pageSegment, LinearLayout scitys, LinearLayout ecitys, Button btn_next) {
        // The map carries sCode, eCode and pageSegment, the last one under the key serviceType.
        // All view work happens in the success callback.
        Map<String, String> map = new HashMap<>();
        map.put("sCode", sCode);
        map.put("eCode", eCode);
        map.put("serviceType", pageSegment);
        new CommonService<MuDiDiModel>(context, new MuDiDiModel(), dialog) {
            @Override
            public void success(MuDiDiModel m) {
                WBLog.e("返回调用........");
                // Any other response code leaves the views untouched. The same is true of a
                // serviceType that is not loding, select_s_location or select_e_location.
                if (m.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {
                    // These settings are applied again on every successful load. They change the
                    // layout only where divSelect is later set on a container.
                    divSelect.gravity = Gravity.CENTER;
                    divSelect.weight = 1;
                    // Full rebuild: both the start and the end side are reloaded from the
                    // response.
                    if (m.getData().getItems().getServiceType().equals("loding") || m.getData().getItems().getServiceType().equals("select_s_location")) {
                        MuDiDiModel.DataBean.ItemsBean.AppLineBean appLine = m.getData().getItems().getAppLine();
                        InterCityFragment.linePhone = appLine.getLadminuserphone();
                        InterCityFragment.runTime = appLine.getPinStartTime() + "~" + appLine.getPinEndTime();
                        // A line without an end location counts as not opened. Both labels and the
                        // button show 未开通, the button is disabled, and both containers are
                        // emptied.
                        if (appLine.getLendlocation() == null) {
                            tv_s_location.setText("未开通");
                            tv_e_location.setText("未开通");
                            btn_next.setEnabled(false);
                            btn_next.setBackgroundResource(R.drawable.common_select_seat_jiashiwei_fillet_background);
                            btn_next.setText("未开通");
                            //移除所有的信息 在显示
                            ecitys.removeAllViews();
                            scitys.removeAllViews();
                            // The lists are reset so that later sibling loops and size checks
                            // don't touch boxes that have already been removed from the layout.
                            qdCheckBox = new ArrayList<>();
                            zdCheckBox = new ArrayList<>();
                        } else {
                            ecitys.removeAllViews();
                            scitys.removeAllViews();
                            // The line's own codes and names become the new defaults. They serve
                            // as fallback start and end codes when the response has no station
                            // entries.
                            def_s_location_code = appLine.getLstartlocation();
                            def_s_location_name = appLine.getLstartname();
                            def_e_location_code = appLine.getLendlocation();
                            def_e_location_name = appLine.getLendname();
                            tv_s_location.setText(appLine.getLstartname());
                            tv_e_location.setText(appLine.getLendname());
                            InterCityFragment.linePhone = appLine.getLadminuserphone();
                            //服务类型
                            isSTag = false;
                            // Both flags are recomputed from scratch on each load, so a line
                            // without map services clears flags set by an earlier line. For
                            // example, services [s_location] give isSTag true and isETag false.
                            isETag = false;
                            servicesBeans = m.getData().getItems().getAppLineServices();
                            if (!(m.getData().getItems().getAppLineServices().isEmpty())) {
                                for (MuDiDiModel.DataBean.ItemsBean.AppLineServicesBean bean : servicesBeans) {
                                    if (bean.getStype().equals("s_location")) {
                                        isSTag = true;
                                    }
                                    if (bean.getStype().equals("e_location")) {
                                        isETag = true;
                                    }
                                }
                            }
                            // 起点站点选项
                            qdCheckBox = new ArrayList<>();
                            // Every station becomes a checkbox tagged with its id, its name and
                            // its coordinates. The listener reads these tags back instead of
                            // capturing the bean.
                            for (MuDiDiModel.DataBean.ItemsBean.ScitysBean bean : m.getData().getItems().getScitys()) {
                                final CheckBox checkBox = new CheckBox(context);
                                checkBox.setTag(R.id.tag_id, bean.getId());
                                checkBox.setText(bean.getLocationbegin());
                                checkBox.setTag(R.id.tag_mdd, bean.getLocationbegin());
                                // The coordinates are joined with a comma, so lat 1.5 and lng 2.5
                                // are stored as "1.5,2.5". This string becomes qdCode when the box
                                // is checked.
                                checkBox.setTag(R.id.tag_location, bean.getLat() + "," + bean.getLng());
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // On check, the box stores its id and coordinates and
                                        // reports the start through loadingCompleted_S with the
                                        // current end values. It then unchecks every other start
                                        // box, so the list acts like radio buttons. Unchecking a
                                        // sibling that was checked fires that sibling's listener
                                        // with isChecked false.
                                        if (isChecked) {
                                            qdCodeId = checkBox.getTag(R.id.tag_id).toString();
                                            qdCode = checkBox.getTag(R.id.tag_location).toString();
                                            loadingCompleted_S(appLine.getLid(), appLine.getLstartname(), qdCode, appLine.getLendname(), zdCode, servicesBeans, isSTag, isETag, qdCodeId, zdCodeId);
                                            for (CheckBox box : qdCheckBox) {
                                                if (!(box == checkBox)) {
                                                    box.setChecked(false);
                                                }
                                            }
                                        } else {
                                            // On uncheck, a list with one option re-checks it at
                                            // once, which runs this listener again with isChecked
                                            // true and repeats the callback. With more options the
                                            // box stays cleared, qdCode keeps its last value, and
                                            // the allClick hook is called with the end-station
                                            // list. allClick does nothing in this class.
                                            if (qdCheckBox.size() == 1) {
                                                qdCheckBox.get(0).setChecked(true);
                                            } else {
                                                allClick(zdCheckBox);
                                            }
                                        }
                                    }
                                });
                                qdCheckBox.add(checkBox);
                                scitys.addView(checkBox);
                            }
                            // The end boxes are built the same way from the ecitys entries.
                            zdCheckBox = new ArrayList<>();
                            for (MuDiDiModel.DataBean.ItemsBean.EcitysBean bean : m.getData().getItems().getEcitys()) {
                                final CheckBox checkBox = new CheckBox(context);
                                checkBox.setTag(R.id.tag_id, bean.getId());
                                checkBox.setText(bean.getLocationbegin());
                                checkBox.setTag(R.id.tag_mdd, bean.getLocationbegin());
                                checkBox.setTag(R.id.tag_location, bean.getLat() + "," + bean.getLng());
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Order on check: store the id and coordinates, publish
                                        // the coordinates to InterCityFragment, uncheck the
                                        // siblings, call allClick, and then report through
                                        // loadingCompleted_E using the current qdCode as the
                                        // start.
                                        if (isChecked) {
                                            zdCodeId = checkBox.getTag(R.id.tag_id).toString();
                                            zdCode = checkBox.getTag(R.id.tag_location).toString();
                                            InterCityFragment.thisEndLocationLatAndLog = checkBox.getTag(R.id.tag_location).toString();
                                            for (CheckBox box : zdCheckBox) {
                                                if (!(box == checkBox)) {
                                                    box.setChecked(false);
                                                }
                                            }
                                            allClick(zdCheckBox);
                                            loadingCompleted_E(appLine.getLid(), appLine.getLstartname(), qdCode, appLine.getLendname(), zdCode, servicesBeans, isETag, zdCodeId);
                                        } else {
                                            if (zdCheckBox.size() == 1) {
                                                zdCheckBox.get(0).setChecked(true);
                                            } else {
                                                allClick(zdCheckBox);
                                            }
                                        }
                                    }
                                });
                                zdCheckBox.add(checkBox);
                                ecitys.addView(checkBox);
                            }
                            // Both sides fall back to the line's location codes with empty ids. If
                            // a side has no station boxes, these values are what the callbacks
                            // receive.
                            qdCode = def_s_location_code;
                            qdCodeId = "";
                            zdCode = def_e_location_code;
                            zdCodeId = "";
                            // A new box is unchecked, so setChecked(true) fires its listener,
                            // which already calls loadingCompleted_S. At that moment zdCode still
                            // holds the line's end code set just above. The two following lines
                            // re-read the same tag values.
                            if (!(qdCheckBox.isEmpty())) {
                                qdCheckBox.get(0).setChecked(true);
                                qdCodeId = qdCheckBox.get(0).getTag(R.id.tag_id).toString();
                                qdCode = qdCheckBox.get(0).getTag(R.id.tag_location).toString();
                            }
                            if (!zdCheckBox.isEmpty()) {
                                zdCheckBox.get(0).setChecked(true);
                                zdCodeId = zdCheckBox.get(0).getTag(R.id.tag_id).toString();
                                zdCode = zdCheckBox.get(0).getTag(R.id.tag_location).toString();
                                InterCityFragment.thisEndLocationLatAndLog = zdCheckBox.get(0).getTag(R.id.tag_location).toString();
                            }
                            // With map pick for the start, the station boxes are discarded and
                            // replaced by a label showing thisLocation plus [点击更换]. Tapping it
                            // opens the map picker with position 0.
                            if (isSTag) {
                                scitys.removeAllViews();
                                TextView textView = new TextView(context);
                                textView.setId(R.id.tv_cfwz);
                                textView.setText(thisLocation + "[点击更换]");
                                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
                                textView.setTop(10);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectOnMap(0);
                                    }
                                });

                                qdCheckBox = new ArrayList<>();
                                // The start now uses the current location's coordinates instead of
                                // a station's coordinates.
                                qdCode = thisLocationLatAndLog;
                                scitys.setLayoutParams(divSelect);
                                scitys.addView(textView);
                            }
                            // With map pick for the end, the end boxes are discarded and replaced
                            // by a 点击选择 label that opens the map picker with position 1.
                            if (isETag) {
                                ecitys.removeAllViews();
                                final TextView textView = new TextView(context);
                                textView.setId(R.id.tv_jswz);
                                textView.setText("点击选择");
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectOnMap(1);
                                    }
                                });
                                zdCheckBox = new ArrayList<>();
                                // An empty end code means no destination yet. The final
                                // loadingCompleted_S call receives it as "".
                                zdCode = "";
                                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
                                ecitys.setLayoutParams(divSelect);
                                ecitys.addView(textView);
                            }
                            // The defaults now mirror the final selection. This matters because
                            // the select_e_location branch later passes def_s_location_code as the
                            // start.
                            def_e_location_code = zdCode;
                            def_s_location_code = qdCode;
                            // Trace with two start stations, one end station and no map services:
                            // loadingCompleted_S runs once when the first start box is checked and
                            // again here, and loadingCompleted_E runs once when the end box is
                            // checked.
                            loadingCompleted_S(appLine.getLid(), appLine.getLstartname(), qdCode, appLine.getLendname(), zdCode, servicesBeans, isSTag, isETag, qdCodeId, zdCodeId);
                            btn_next.setBackgroundResource(R.drawable.common_inter_city_btn_fillet_background);
                            btn_next.setEnabled(true);
                            btn_next.setText("下一步");
                        }
                    } else if (m.getData().getItems().getServiceType().equals("select_e_location")) {
                        //客户点击了终点进入
                        MuDiDiModel.DataBean.ItemsBean.AppLineBean appLine = m.getData().getItems().getAppLine();
                        // This branch handles the end side only. Start views, start codes and
                        // qdCheckBox are left as the previous load set them.
                        InterCityFragment.linePhone = appLine.getLadminuserphone();
                        InterCityFragment.runTime = appLine.getPinStartTime() + "~" + appLine.getPinEndTime();
                        // Not opened: the old end text is captured before it is overwritten, and
                        // the button reads start name → old end name 未开通. For example, A and B
                        // give "A→B 未开通".
                        if (appLine.getLendlocation() == null) {
                            String eCityName = tv_e_location.getText().toString();
                            ecitys.removeAllViews();
                            tv_e_location.setText("未开通");
                            btn_next.setBackgroundResource(R.drawable.common_select_seat_jiashiwei_fillet_background);
                            btn_next.setEnabled(false);
                            btn_next.setText(def_s_location_name + "→" + eCityName + " 未开通");
                        } else {
                            ecitys.removeAllViews();
                            def_e_location_code = appLine.getLendlocation();
                            def_e_location_name = appLine.getLendname();
                            tv_e_location.setText(appLine.getLendname());

                            // The end starts from the line's end code with an empty id, and a
                            // first station box or a map label replaces it below.
                            zdCode = def_e_location_code;
                            zdCodeId = "";
                            //服务类型
                            isSTag = false;
                            // Both flags are recomputed, but only isETag is passed on in this
                            // branch.
                            isETag = false;
                            servicesBeans = m.getData().getItems().getAppLineServices();
                            if (!(m.getData().getItems().getAppLineServices().isEmpty())) {
                                for (MuDiDiModel.DataBean.ItemsBean.AppLineServicesBean bean : servicesBeans) {
                                    if (bean.getStype().equals("e_location")) {
                                        isETag = true;
                                    }
                                    if (bean.getStype().equals("s_location")) {
                                        isSTag = true;
                                    }
                                }
                            }
                            // 终点站点选项
                            zdCheckBox = new ArrayList<>();
                            // These end boxes mirror the full-rebuild ones. Their tags are read
                            // back in the listener in the same way.
                            for (MuDiDiModel.DataBean.ItemsBean.EcitysBean bean : m.getData().getItems().getEcitys()) {
                                final CheckBox checkBox = new CheckBox(context);
                                checkBox.setTag(R.id.tag_id, bean.getId());
                                checkBox.setText(bean.getLocationbegin());
                                checkBox.setTag(R.id.tag_mdd, bean.getLocationbegin());
                                checkBox.setTag(R.id.tag_location, bean.getLat() + "," + bean.getLng());
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Here loadingCompleted_E runs before the siblings are
                                        // unchecked and before the static end coordinates are set.
                                        // The start argument is def_s_location_code, not qdCode.
                                        if (isChecked) {
                                            zdCodeId = checkBox.getTag(R.id.tag_id).toString();
                                            zdCode = checkBox.getTag(R.id.tag_location).toString();
                                            loadingCompleted_E(appLine.getLid(), appLine.getLstartname(), def_s_location_code, appLine.getLendname(), zdCode, servicesBeans, isETag, zdCodeId);
                                            InterCityFragment.thisEndLocationLatAndLog = checkBox.getTag(R.id.tag_location).toString();
                                            for (CheckBox box : zdCheckBox) {
                                                if (!(box == checkBox)) {
                                                    box.setChecked(false);
                                                }
                                            }
                                            allClick(zdCheckBox);
                                        } else {
                                            if (zdCheckBox.size() == 1) {
                                                zdCheckBox.get(0).setChecked(true);
                                            } else {
                                                allClick(zdCheckBox);
                                            }
                                        }
                                    }
                                });
                                zdCheckBox.add(checkBox);
                                ecitys.addView(checkBox);
                            }
                            //将第一个点击
                            if (!zdCheckBox.isEmpty()) {
                                // Checking the first box fires its listener, which calls
                                // loadingCompleted_E once. The call below reports the same end
                                // again.
                                zdCheckBox.get(0).setChecked(true);
                                zdCodeId = zdCheckBox.get(0).getTag(R.id.tag_id).toString();
                                zdCode = zdCheckBox.get(0).getTag(R.id.tag_location).toString();
                                InterCityFragment.thisEndLocationLatAndLog = zdCheckBox.get(0).getTag(R.id.tag_location).toString();
                            }
                            // Map pick replaces the end boxes with the 点击选择 label, and zdCode is
                            // cleared until a location is chosen.
                            if (isETag) {
                                ecitys.removeAllViews();
                                ecitys.setLayoutParams(divSelect);
                                final TextView textView = new TextView(context);
                                textView.setId(R.id.tv_jswz);
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectOnMap(1);
                                    }
                                });
                                zdCode = "";
                                textView.setText("点击选择");
                                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
                                ecitys.addView(textView);
                                zdCheckBox = new ArrayList<>();
                            }
                            // Only the end default is refreshed; the start default is kept from
                            // the last full load.
                            def_e_location_code = zdCode;
                            // Final report of the end selection, followed by re-enabling the next
                            // button.
                            loadingCompleted_E(appLine.getLid(), appLine.getLstartname(), def_s_location_code, appLine.getLendname(), zdCode, servicesBeans, isETag, zdCodeId);
                            btn_next.setBackgroundResource(R.drawable.common_inter_city_btn_fillet_background);
                            btn_next.setEnabled(true);
                            btn_next.setText("下一步");
                        }
                    }
                }
            }

            @Override
            public void failure(Message message) {
                // A failed request is only logged; no view or field changes.
                WBLog.e("错误：" + message.toString());
            }
        }.GET("SELECT_CITY_LOCATION", map);
    }

    //终点选定后的回调
    public abstract void loadingCompleted_E(String lineId, String lstartname, String sCode, String lendname, String zDcode, List<MuDiDiModel.DataBean.ItemsBean.AppLineServicesBean> servicesBeans, boolean isETag, String zdCodeId);

    //起点选定后的回调
    public abstract void loadingCompleted_S(String lineId, String lstartname, String sCode, String lendname, String zDcode, List<MuDiDiModel.DataBean.ItemsBean.AppLineServicesBean> servicesBeans, boolean isSTag, boolean isETag, String sCodeId, String zdCodeId);

    //没有点击事件
    public void allClick(List<CheckBox> index) {
    }

    //地图选址点击事件
    public void selectOnMap(int position) {
        // Position 0 sends "start" as the resultCode extra, and any other value sends "end", so 1
        // gives "end".
        Intent mainAmap = new Intent(context, MainAmapActivity.class);
        String resultCode = "";
        if (position == 0) {
            resultCode = "start";
        } else {
            resultCode = "end";
        }
        mainAmap.putExtra("resultCode", resultCode);
        // The activity is launched with startActivity, so no picked location comes back through
        // this class.
        context.startActivity(mainAmap);
    }

}
