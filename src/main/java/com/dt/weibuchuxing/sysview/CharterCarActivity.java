/*
 * Shows a charter-car booking screen: it reads line, station and coordinate extras from the
 * launching intent, draws the driving route between the two coordinates on an AMap map, shows live
 * weather for the destination city and fetches the car types offered on the line. The user picks a
 * car type, which sets the shown price, the car form and the price id, picks ride-now or a time up
 * to four days ahead, and toggles remark labels in a bottom sheet. These choices live in fields
 * that submit() reads when the submit button is pressed. Route and weather results arrive
 * asynchronously through the listener callbacks this class implements. Until the car-type request
 * succeeds, priceid and carTypeForm stay null and pushTime stays unset.
 */
package com.dt.weibuchuxing.sysview;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.gaode.DrivingRouteOverlay;
import com.dt.weibuchuxing.dtsdk.gaode.util.AMapUtil;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.labellist.entity.GameLabel;
import com.dt.weibuchuxing.dtsdk.labellist.inface.IOnItemClickListener;
import com.dt.weibuchuxing.dtsdk.labellist.view.LabelListView;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.model.BaoCarTypeListModel;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.sysservice.SelectSetService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Registers itself as the listener for both the route search and the weather search, so their
 * asynchronous results land in the callbacks below.
 */
public class CharterCarActivity extends WeiBuChuXingActivity implements RouteSearch.OnRouteSearchListener, WeatherSearch.OnWeatherSearchListener {

    private MapView mMapView;
    private AMap aMap;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetDialog bottomSheetDialog_bz;
    private TextView tv_price_message;
    private LinearLayout ll_select_car_type;
    /**
     * One card per car type, built in the same order as baoCarTypes, so an index into one list
     * names the same car type in the other.
     */
    private List<LinearLayout> ll_cat_types;
    private Intent intent;
    private TextView cityToCity;
    private TextView cityToCityInfo;
    private Button thisRunBtn;
    private Button makeRunBtn;
    private TextView makeTimeTev;
    private LinearLayout ll_leftMenu, ll_rightmenu;
    private String pushTime; // 预约时间
    /**
     * Starts as an empty list and is replaced by the server's item list only when that list is
     * non-empty.
     */
    private List<BaoCarTypeListModel.DataBean.ItemsBean> baoCarTypes;
    private TextView baoPrice;
    /**
     * Line id and the start and end station ids, copied from the intent extras "lineId", "qdcode"
     * and "zdcode".
     */
    private String lineId;
    private String qdLocationId;
    private String zdLocationId;
    /**
     * Id of the selected car-type item; submit() sends it as the car type.
     */
    private String priceid;
    /**
     * Text of every remark label currently selected; submit() sends its toString() form.
     */
    private List<String> selectRemarks;
    private String carTypeForm; // 商务 ｜ 经济
    private String destination, becity;// 目的地，起点 点
    /**
     * 备注属性
     */
    private ArrayList<GameLabel> labelList = new ArrayList<GameLabel>();
    private LabelListView mLabelListView;
    private EditText diyBz;
    private Button addBtn;
    private BottomSheetBehavior mDialogBehavior_bz;
    private TextView weather;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charter_car);

        selectRemarks = new ArrayList<>();

        ll_leftMenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        ll_rightmenu = (LinearLayout) findViewById(R.id.ll_rightmenu);

        ll_rightmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new sheet view and dialog are built on each tap, but labelList and
                // selectRemarks are fields, so labels added earlier show up again with their
                // selection state.
                showSheetDialogBeiZhu();
                bottomSheetDialog_bz.show();
            }
        });

        ll_leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        mMapView = (MapView) findViewById(R.id.map);
        // MapView must receive onCreate before init_aMap() calls getMap(), and it also gets
        // onResume, onPause and onDestroy forwarded further down.
        mMapView.onCreate(savedInstanceState);

        tv_price_message = (TextView) findViewById(R.id.textView38);
        // Bound here as well, so the price sheet can open before the car types have loaded.
        baoPrice = (TextView) findViewById(R.id.textView37);
        tv_price_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The price sheet is rebuilt on each tap, so it copies whatever price text is
                // shown at that moment.
                bottomSheetDialog();
                bottomSheetDialog.show();
            }
        });

        submitBtn=(Button)findViewById(R.id.button4);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        // Stored before map() and loadCarTypeSalerMessage() run, because both read their extras
        // from this field.
        intent = getIntent();

        init_aMap();
        selectTime();
        map();
        loadCarTypeSalerMessage();
    }

    /**
     * 显示备注信息
     */
    private void showSheetDialogBeiZhu() {
        View view = View.inflate(this, R.layout.dialog_beizhu, null);
        // 备注标签
        mLabelListView = (LabelListView) view.findViewById(R.id.label_list_view);
        mLabelListView.setSize(25);
        mLabelListView.setData(labelList);

        diyBz = (EditText)view.findViewById(R.id.editText6);
        addBtn = (Button)view.findViewById(R.id.button13);
        // Must run after mLabelListView, diyBz and addBtn are assigned above, because initEvent()
        // attaches listeners to them.
        initEvent();

        // 设置BottomSheetDialog
        bottomSheetDialog_bz = new BottomSheetDialog(this, R.style.dialog);
        bottomSheetDialog_bz.setContentView(view);
        // The parent only exists after setContentView(), since it is the sheet container the
        // dialog wraps the view in, so this order is required.
        mDialogBehavior_bz = BottomSheetBehavior.from((View) view.getParent());
        // Using the full screen height as the peek height makes the sheet open at its full height
        // instead of partly collapsed.
        mDialogBehavior_bz.setPeekHeight(getWindowHeight());

    }


    private void initEvent() {
        // 标签
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String diyBzText = diyBz.getText().toString();
                // Text shorter than three characters is rejected with an alert. For example, "ab"
                // has length 2 and is refused, while "abc" is added.
                if(diyBzText.length()<3){
                    new WBAlert(CharterCarActivity.this).show("请输入备注内容,至少4个字符");
                }else {
                    GameLabel label = new GameLabel();
                    label.name = diyBzText;
                    // Colours are hex strings without a leading '#'. A new label gets the same
                    // colour as the selected state below and goes into selectRemarks at once, so
                    // it starts out selected.
                    label.textColor = "000000";
                    label.backgroudColor = "ff669900";
                    label.strokeColor = "";
                    labelList.add(label);
                    selectRemarks.add(diyBzText);

                    // Resetting the data is how the label view redraws after the list changes.
                    mLabelListView.setData(labelList);
                    diyBz.setText("");
                }
            }
        });
        // The click handler receives the label text and its index in labelList, and toggles that
        // label.
        mLabelListView.setOnClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(final String name, final int position) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The position picks the label to recolour, but the selection itself is
                        // tracked by text in selectRemarks, so labels with equal text affect the
                        // same entries there.
                        GameLabel label = labelList.get(position);
                        // 点击切换标签的选中状态
                        if (selectRemarks.contains(name)) {
                            label.backgroudColor = "ffffff";
                            selectRemarks.remove(name);
                        }else {
                            label.backgroudColor = "ff669900";
                            selectRemarks.add(name);
                        }
                        mLabelListView.setData(labelList);
                    }
                });
            }
        });
    }

    /**
     * 加载包场服务城市车型
     */
    private void loadCarTypeSalerMessage() {
        // Cleared before the request so that the list is never left holding car types from an
        // earlier load.
        baoCarTypes =  new ArrayList<>();
        lineId = intent.getStringExtra("lineId");
        qdLocationId = intent.getStringExtra("qdcode");
        zdLocationId = intent.getStringExtra("zdcode");

        Map<String, String> param = Context.paramMap();
        param.put("baoLine", lineId);
        param.put("sid", qdLocationId);
        param.put("eid", zdLocationId);

        new CommonService<BaoCarTypeListModel>(this, new BaoCarTypeListModel(), this.dialog) {

            @Override
            public void success(BaoCarTypeListModel data) {
                // A response with a non-success code is ignored, so no cards are drawn and the
                // selection fields keep their earlier values.
                if (data.getCode() != AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) return;
                List<BaoCarTypeListModel.DataBean.ItemsBean> itemsBeanList = data.getData().getItems();

                if (itemsBeanList == null) return;
                // An empty list means the line has no car type. Both confirming this dialog and
                // dismissing it any other way close the activity.
                if (itemsBeanList.isEmpty()) {
                    new NormalDialog(CharterCarActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    finish();
                                }
                            })
                            .addOnDismissListener(new BaseDialog.OnDialogDismissListener() {
                                @Override
                                public void onDismiss(BaseDialog dialog) {
                                    finish();
                                }
                            })
                            .setTitle("提示：")
                            .setContent("当前线路无可服务车型")
                            .setPositiveText("确定")
                            .show();
                } else {
                    baoCarTypes = itemsBeanList;
                    // Ride-now is the default, so the booking time starts as the current moment in
                    // "yyyy-MM-dd HH:mm" form. It is set only here, once types exist.
                    pushTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()); // 设置默认当前时间
                    loadSelectCar();
                }

            }

            // A failed request does nothing here.
            @Override
            public void failure(Message message) {
            }
        }.GET("BAO_LINE_CAR_TYPE", param);
    }

    /**
     * 加载车型
     */
    private void loadSelectCar() {
        this.ll_select_car_type = (LinearLayout) findViewById(R.id.ll_select_car_type);
        // Bound again at the same id as in onCreate, so the price text works whichever method ran
        // first.
        this.baoPrice = (TextView) findViewById(R.id.textView37);
        ll_cat_types = new ArrayList<>();

        int carWidth = getResources().getDimensionPixelSize(R.dimen.bao_car_width);
        int carHeight = getResources().getDimensionPixelSize(R.dimen.bao_car_height);
        int carLayoutWidth = getResources().getDimensionPixelSize(R.dimen.bao_car_ll_width);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                carLayoutWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams imageCarParams = new LinearLayout.LayoutParams(
                carWidth, carHeight);
        cardParams.gravity = Gravity.CENTER;
        // The left margin is 15 raw pixels, not a dimension resource, so its size on screen
        // depends on screen density.
        cardParams.leftMargin = 15;
        // Removing old cards first means that calling this again rebuilds the row instead of
        // adding duplicate cards.
        ll_select_car_type.removeAllViews();

        for ( final BaoCarTypeListModel.DataBean.ItemsBean model : baoCarTypes) {
            final LinearLayout layout_car = new LinearLayout(this);
            layout_car.setOrientation(LinearLayout.VERTICAL);
            layout_car.setTag(model.getId());
            ImageView image_car = new ImageView(this);
            image_car.setLayoutParams(imageCarParams);
            // Only the carcard "CAR_TYPE_SHANGWU" gets the business-car image; every other value
            // gets the small-car image.
            if(model.getCarcard().equals("CAR_TYPE_SHANGWU")){
                image_car.setBackgroundResource(R.mipmap.car_baoche_shengwuche);
            }else {
                image_car.setBackgroundResource(R.mipmap.car_pinche_xiaojiaoche);
            }

            TextView tv_car = new TextView(this);
            tv_car.setText(model.getCarTypeName());
            tv_car.setGravity(Gravity.CENTER);
            layout_car.setGravity(Gravity.CENTER);
            layout_car.setBackgroundResource(R.drawable.common_login1_fillet_background);// 设置背景
            layout_car.setLayoutParams(cardParams);
            layout_car.addView(image_car);
            layout_car.addView(tv_car);
            ll_select_car_type.addView(layout_car);
            ll_cat_types.add(layout_car);

        }
        // The first card is preselected, and its price, car form and id are copied into the
        // fields, so submit() has a choice before the user taps anything.
        for (int i = 0; i < ll_cat_types.size(); i++) {
            final LinearLayout layout_car = ll_cat_types.get(i);
            if ((i) == 0) {
                layout_car.setBackgroundResource(R.drawable.common_logo_fillet_background);// 原点调用当前主题色
                // The seat price is put into "%s 元"; for example, a seat price of 300 shows "300
                // 元".
                baoPrice.setText(String.format("%s 元",  baoCarTypes.get(0).getSeatPrice()));
                carTypeForm = baoCarTypes.get(0).getCarcard();
                priceid = baoCarTypes.get(0).getId();
            } else {
                layout_car.setBackgroundResource(R.drawable.common_login1_fillet_background);
            }

            // The final copy of the index lets the click handler look up the matching item,
            // because ll_cat_types and baoCarTypes share ordering.
            final int carIndex = i;
            layout_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    layout_car.setBackgroundResource(R.drawable.common_logo_fillet_background);
                    BaoCarTypeListModel.DataBean.ItemsBean model = baoCarTypes.get(carIndex);
                    carTypeForm = model.getCarcard();
                    priceid = model.getId();
                    baoPrice.setText( String.format("%s 元", model.getSeatPrice() + ""));
                    // Compared by reference, so every card except the tapped one goes back to the
                    // plain background, which leaves exactly one card highlighted.
                    for (LinearLayout item : ll_cat_types) {
                        if (!(layout_car == item)){
                            item.setBackgroundResource(R.drawable.common_login1_fillet_background);
                        }
                    }

                }
            });

        }
    }

    /**
     * 预约设置
     */
    private void selectTime() {
        makeTimeTev = (TextView) findViewById(R.id.textView81);
        thisRunBtn = (Button) findViewById(R.id.button16);
        thisRunBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ride-now resets pushTime to the moment of the tap and hides the time label, so
                // any earlier scheduled time is dropped.
                makeRunBtn.setTextColor(Color.BLACK);
                makeRunBtn.setBackground(null);

                thisRunBtn.setTextColor(Color.WHITE);
                thisRunBtn.setBackgroundResource(R.drawable.common_inter_city_btn_fillet_background);
                pushTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()); // 设置默认当前时间
                makeTimeTev.setVisibility(View.GONE);
            }
        });

        makeRunBtn = (Button) findViewById(R.id.button17);
        makeRunBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a scheduled ride only shows the prompt label. pushTime keeps its
                // previous value until a time is actually picked in the picker.
                thisRunBtn.setTextColor(Color.BLACK);
                thisRunBtn.setBackground(null);

                makeRunBtn.setTextColor(Color.WHITE);
                makeRunBtn.setBackgroundResource(R.drawable.common_inter_city_btn_fillet_background);
                makeTimeTev.setText("请选择预约出行时间");
                makeTimeTev.setVisibility(View.VISIBLE);
            }
        });

        // The picker allows times from now until four days from now, counted by calendar date from
        // this moment.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, 4);


        TimePickerView pvTime = new TimePickerBuilder(CharterCarActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
               makeTimeTev.setText(formatter.format(date));
               pushTime = formatter.format(date); // 设置时间
            }
        }).setType(new boolean[]{true, true, true, true, true, false})//显示年月日时分，不显示秒
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(16)//设置滚轮文字大小
                .setTitleText("请选择预约出行时间")
                .setDate(Calendar.getInstance())//默认选中当前时间
                .build();
        // The picker opens from the time label, which is only visible after the scheduled-ride
        // button has been pressed.
        makeTimeTev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });
    }


    private void map() {

        cityToCity = (TextView) findViewById(R.id.textView2);
        cityToCityInfo = (TextView) findViewById(R.id.textView82);

        // The search result comes back asynchronously in onDriveRouteSearched() on this activity.
        RouteSearch mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);

        destination = intent.getStringExtra("destination");  // 终点位置
        becity = intent.getStringExtra("becity"); // 起点位置
        // Each extra is split on commas. LatLonPoint takes latitude first, so the strings are read
        // as "latitude,longitude". The raw strings are also sent unchanged by submit().
        String[] desStr = destination.split(",");
        String[] beStr = becity.split(",");
        String citySatrt = intent.getStringExtra("citySatrt");
        String cityEnd = intent.getStringExtra("cityEnd");

        cityToCity.setText(citySatrt +" → "+ cityEnd);
        // Live weather is requested for the end city only, and its text is filled in later by
        // onWeatherLiveSearched().
        queryWeather(cityEnd);

        // A malformed coordinate string, such as a non-number or a missing comma, throws here and
        // is only printed, so no route is drawn and the route text stays as it was.
        try {
            LatLonPoint mStartPoint = new LatLonPoint(Double.valueOf(beStr[0]), Double.valueOf(beStr[1]));
            LatLonPoint mEndPoint = new LatLonPoint(Double.valueOf(desStr[0]), Double.valueOf(desStr[1]));
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
            // 驾车路径规划策略 10
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 10, null, null, null);
            // "all" asks for the full result rather than the basic one.
            query.setExtensions("all");
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /****自定义地图的方法*****/
    private void init_aMap() {

        // The null check keeps the map type and settings from being applied a second time.
        if (aMap == null) {
            aMap = mMapView.getMap();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Only hours 20 to 23 count as night; for example, at 19:59 the hour is 19, so the
            // normal style is used, and from midnight on the normal style returns.
            if (calendar.get(Calendar.HOUR_OF_DAY) > 19) { // 20:00以后切换成夜景
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);  //标准的黑夜模式
            } else {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);  //标准的白天模式
            }
            setUpMap();
        }


    }

    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false); // 隐藏缩放按钮
        // Zoom is capped at level 7, which also limits how far zoomToSpan() can zoom in on the
        // route.
        aMap.setMaxZoomLevel(7);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);  // 隐藏默认定位按钮
        aMap.setTrafficEnabled(true);  // 打开路况
        // The location layer is switched on, but the next line hides the position dot.
        aMap.setMyLocationEnabled(true);
        aMap.getMyLocationStyle().showMyLocation(false); // 关闭当前位置蓝点
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {

        // 1000 is the AMap success code; any other code leaves the map and the route text
        // untouched.
        if (rCode == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Only the first returned path is drawn and measured.
                    final DrivePath drivePath = driveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.setRouteWidth(5);
                    // Fits the camera to the route, within the zoom cap set in setUpMap().
                    drivingRouteOverlay.zoomToSpan();
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    // Distance is in metres and duration in seconds; AMapUtil turns them into
                    // readable text shown as "time(length)".
                    String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                    cityToCityInfo.setText(des);

                    WBLog.e("des:"+ des);

                } else if (driveRouteResult != null) {
                    driveRouteResult.getPaths();
                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 显示bottomSheetDialog
     */
    private void bottomSheetDialog() {
        View bottomSheetView = View.inflate(this, R.layout.charter_car, null);

        TextView textView = (TextView) bottomSheetView.findViewById(R.id.textView385);
        // baoPrice is bound in onCreate, so this works even before any car type has loaded; it
        // then shows the layout's initial text.
        textView.setText(baoPrice.getText());

        //设置BottomSheetDialog
        bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        bottomSheetDialog.setContentView(bottomSheetView);
        mDialogBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());
        mDialogBehavior.setPeekHeight(getWindowHeight());


    }

    /**
     * 价格详情弹窗的BottomSheetBehavior
     */
    private BottomSheetBehavior mDialogBehavior;

    /**
     * Returns the display height in pixels, used by both bottom sheets as their peek height.
     */
    private int getWindowHeight() {
        Resources res = this.getResources();
        DisplayMetrics display_metrics = res.getDisplayMetrics();
        return display_metrics.heightPixels;
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {

        if(rCode==1000){
            // Looked up on every callback instead of once in onCreate.
            weather = (TextView) findViewById(R.id.textView83);
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                LocalWeatherLive weatherlive = localWeatherLiveResult.getLiveResult();

                // Combines city, weather, temperature with °, wind direction with 风, wind power
                // with 级 and humidity with %; a missing field shows as the text "null".
                weather.setText(weatherlive.getCity() + weatherlive.getWeather()+
                        weatherlive.getTemperature()+"° "+ weatherlive.getWindDirection()+
                        "风"+weatherlive.getWindPower()+"级"+" 湿度 "+ weatherlive.getHumidity()+"%");
            }
        }

    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int i) {

    }

    // 查询实时天气信息
    private void queryWeather(String city) {

        // Only live weather is requested, so onWeatherForecastSearched() is never the target of
        // this query.
        WeatherSearchQuery mquery = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_LIVE);// 查询实时天气包参数
        WeatherSearch mweathersearch = new WeatherSearch(this);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索

    }
    // 提交包车订单
    private void submit() {
        // The shared loading dialog gets the seat-locking text before the request that
        // SelectSetService sends.
        this.dialog.setLoadingText("锁定座位中...");
        String TAG = intent.getStringExtra("isSTag");;
        String ETAG = intent.getStringExtra("isEtag");;
        // "1" marks a platform-merchant end point; any other value means a station. Both extras
        // must be present, since equals() is called on them.
        boolean isSTag = TAG.equals("1"); // 标识起点是否为平台商
        boolean isEtag = ETAG.equals("1");
        // A new random id is made on every call, so two submits send two different contract ids.
        UUID contractId = UUID.randomUUID(); // 合同ID
        SysData sysdata = new SysData();
        cuser = sysdata.User(this);
        String uid = cuser.getId();  // 登陆用户id
        String carType = priceid; // 售价表car id
        // List.toString() form, such as "[abc, def]", or "[]" when no label is selected.
        String remarks = selectRemarks.toString(); // 备注

        String sid = "";
        String eid = "";
        String startAddress = "";
        String endAddress = "";
        sid = qdLocationId;
        eid = zdLocationId;

        // A platform-merchant start sends sid "-1" and the raw coordinate string as the address; a
        // station start keeps the station id as both sid and address.
        if(isSTag){// <--- 起点为平台商
            sid = "-1";
            startAddress = becity;
        }else { // 起点为站点
            startAddress = qdLocationId; // 起点站点id
        }

        // Mirrors the start-point rule: "-1" plus the coordinate string for a merchant, or the
        // station id twice for a station.
        if(isEtag){ // <--- 目的地为平台商
            eid = "-1";
            endAddress = destination;
        }else { // 目的地为站点
            endAddress = zdLocationId; // 目的地站点id
        }

        String itemRouteId = lineId; // 线路id
        // This local copy of the field is what gets sent, taken from the last card chosen or from
        // the first-card default.
        String carTypeForm = this.carTypeForm;

        SelectSetService selectSetService = new SelectSetService(this, this.dialog);
        // The arguments are positional, so their order must match SelectSetService.submit(). The
        // raw flag strings and the order type "TYPE_BAO" are sent as well.
        selectSetService.submit(carTypeForm, contractId.toString(), uid, carType, remarks, itemRouteId,
                sid, eid, pushTime, becity, destination, startAddress, endAddress, TAG, ETAG, "TYPE_BAO");




    }




    public static void main(String[] args) {

    }



}
