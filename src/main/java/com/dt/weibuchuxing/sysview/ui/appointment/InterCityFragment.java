/*
 * Drives the intercity booking home screen: it locates the device with the AMap client, resolves a
 * route line for the chosen start and end cities through SelectCityService, and sends the rider on
 * to a carpool or charter screen. The location callback and the city picker write the default
 * codes and names, then call selectCityEvent; its callbacks store the resolved line and endpoints
 * in static f_ fields. The next button validates those fields before showing the service-type
 * sheet, whose rows read the same fields into the launch intents. Alongside this, logined lists
 * the signed-in rider's active orders, and a safety sheet offers an emergency call and a WeChat
 * share of the first active order. The static setters and static views let another screen change
 * the chosen start or end point, but only after onCreateView has run.
 */
package com.dt.weibuchuxing.sysview.ui.appointment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.SysCode;
import com.dt.weibuchuxing.database.AppUser.Cuser;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.adapter.WeiBuChuXingAdapter;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.player.WeiBuPlayer;
import com.dt.weibuchuxing.model.CustomViewsInfo;
import com.dt.weibuchuxing.model.MuDiDiModel;
import com.dt.weibuchuxing.support.WeiBuYueCheFragment;
import com.dt.weibuchuxing.sysservice.OrderListService;
import com.dt.weibuchuxing.sysservice.SelectCarsService;
import com.dt.weibuchuxing.sysservice.SelectCityService;
import com.dt.weibuchuxing.sysview.CharterCarActivity;
import com.dt.weibuchuxing.sysview.HomeActivity;
import com.dt.weibuchuxing.sysview.LoginActivity;
import com.dt.weibuchuxing.sysview.SelectTripActivity;
import com.dt.weibuchuxing.sysview.VIdeoActivity;
import com.dt.weibuchuxing.sysview.order.OrderIteamActivity;
import com.dt.weibuchuxing.utils.PhoneUtils;
import com.dt.weibuchuxing.utils.Util;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The EasyPermissions callbacks route phone-permission results back here, keyed by request code 0
 * for the safety call and 1 for the line call.
 */
public class InterCityFragment extends WeiBuYueCheFragment implements EasyPermissions.PermissionCallbacks {

    private LinearLayout ll_security;
    private LinearLayout ll_rotation;
    private LinearLayout ll_line_servicer;
    private WeiBuChuXingAdapter adapter;
    private ListView listView;
    private List<CurrencyAdapterModel> dataSource;
    private BottomSheetDialog securityDialog;
    private TextView cfdTV;
    private TextView mddTV;
    private List<CheckBox> mdd_item;
    private LinearLayout ll_cfd;
    private LinearLayout ll_mdd;
    private Button nextBtn;
    /**
     * The start code and name begin as the Changchun defaults and are replaced by a successful
     * location fix or a pick in openSelectCity; SelectCityService receives whatever values they
     * hold at call time.
     */
    private String def_s_location_code = "2201";
    private String def_s_location_name = "长春市";
    /**
     * The end code and name stay null until the rider picks a destination city.
     */
    private String def_e_location_code;
    private String def_e_location_name;
    /**
     * These hold the last located province, city and four-character area code, and onLocate hands
     * them to the city picker as the located city.
     */
    String province="吉林省";
    String city="长春市";
    String adCode="2201";
    /**
     * This holds "latitude,longitude" from the latest successful fix, or "0,0" before any fix.
     */
    public static String becity = "0,0";
    public static String thisEndLocationLatAndLog = "";
    private static String thisLocation = "长春市";
    public static String thisLocationLatAndLog = "长春市";
    /**
     * The resolved route state is static, so it outlives any single fragment instance. The
     * SelectCityService callbacks, setcfdTV and setMddTV write it; checkStartAndEndLocation and
     * the service-type sheet read it.
     */
    private static String f_lineId;
    private static String f_beginCode;
    private static String f_beginName;
    private static String f_endCode;
    private static String f_endName;
    private static List<MuDiDiModel.DataBean.ItemsBean.AppLineServicesBean> f_servicesBeans;
    private static boolean f_iseTag;
    private static boolean f_issTag;
    private static String f_qdcodeId;
    private static String f_zdCodeId;
    /**
     * These containers are static so the static setters can reach them. They always point at the
     * views from the most recent onCreateView.
     */
    private static LinearLayout ll_scitycheckbox;
    private static LinearLayout ll_ecitycheckbox;
    /**
     * linePhone is read when the line-service row is tapped. runTime fills the hours text on the
     * service-type sheet.
     */
    public static String linePhone;
    public static String runTime;
    /**
     * This is the order the share button sends; it is set or cleared each time the order list
     * loads.
     */
    private String orderId;
    //首页加载定位
    public AMapLocationClient mLocationClient = null;
    //首页加载定位监听
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation mapLocation) {
            // An error code of 0 means a usable fix; any other value takes the failure branch.
            if (mapLocation.getErrorCode() == 0) {
                WBLog.e(">>>" + mapLocation.toJson(1).toString());
                //可在其中解析amapLocation获取相应内容。
                WBLog.e(">>>" + mapLocation.toString());
                // Only the first four characters of the area code are kept, so a code such as
                // "220104" becomes "2201". That matches the four-character form of the default
                // code and the hot-city codes.
                adCode=mapLocation.getAdCode().substring(0,4);
                city=mapLocation.getCity();
                province=mapLocation.getProvince();
                thisLocation = mapLocation.getAddress();
                thisLocationLatAndLog = mapLocation.getLatitude() + "," + mapLocation.getLongitude();
                // The welcome sound plays on every successful fix, not only the first.
                WeiBuPlayer player = new WeiBuPlayer(getActivity(), R.raw.welcome_web);
                player.play();
                def_s_location_code=adCode;
                def_s_location_name=city;
                becity = mapLocation.getLatitude() + "," + mapLocation.getLongitude();
                cfdTV.setText(city);
                // A located start city triggers a line lookup with an empty end code and the
                // "loding" type.
                selectCityEvent(adCode,"","loding");
                // The next button appears only after a successful fix; a failed fix hides it
                // again.
                nextBtn.setVisibility(View.VISIBLE);
            } else {
                nextBtn.setVisibility(View.GONE);
                //定位失败
                new NormalDialog(getActivity())
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                // This opens the system location settings screen, using request
                                // code 7002.
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(intent, 7002);
                            }
                        })
                        .setTitle("提示：")
                        .setContent("请您先发开手机定位功能")
                        .setPositiveText("设置")
                        .show();
            }
        }
    };

    public InterCityFragment() {
        // Required empty public constructor
    }

    /**
     * The location client goes with the fragment; a new view starts a new one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WBLog.e("恢复");
        logined();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        WBLog.e("hidden....................");
    }

    /**
     * This sets the chosen start point from outside the fragment. Both the begin "code" and
     * thisLocationLatAndLog receive the same coordinate string, so f_beginCode later reaches
     * SelectTripActivity as "becity". If called before onCreateView has run, ll_scitycheckbox is
     * still null and this throws.
     */
    public static void setcfdTV(String name, String LatAndLog) {

        ((TextView) ll_scitycheckbox.findViewById(R.id.tv_cfwz)).setText(name);
        thisLocation = name;
        thisLocationLatAndLog = LatAndLog;
        f_beginName = name;
        f_beginCode = LatAndLog;
    }


    /**
     * This mirrors setcfdTV for the destination: f_endCode receives the coordinate string that
     * later travels as "destination".
     */
    public static void setMddTV(String name, String lat) {
        ((TextView) ll_ecitycheckbox.findViewById(R.id.tv_jswz)).setText(name);
        thisEndLocationLatAndLog = lat;
        f_endName = name;
        f_endCode = lat;
    }

    /**
     * The hot-city list is rebuilt in onCreateView and passed to each CityPicker.
     */
    private List<HotCity> hotCities = new ArrayList<>();

    /**
     * The service is built with the current default codes and names, so callers update those
     * before calling. Its two overridden callbacks copy the resolved route into the static fields,
     * and selected then receives the start and end codes, the type and the containers it fills.
     * This reuses the dialog field, which onCreateView assigns before any call here.
     */
    private void selectCityEvent(String start, String end, String type) {
        dialog.setLoadingText("加载中...");
        new SelectCityService(getActivity(), dialog, def_s_location_code, def_s_location_name, def_e_location_code, def_e_location_name, cfdTV, mddTV, thisLocation, thisLocationLatAndLog) {
            @Override
            public void loadingCompleted_E(String lineId, String beginName, String beginCode, String endName, String endCode, List<MuDiDiModel.DataBean.ItemsBean.AppLineServicesBean> servicesBeanList, boolean iseTag, String zdCodeId) {
                f_lineId = lineId;
                f_endCode = endCode;
                f_endName = endName;
                f_servicesBeans = servicesBeanList;
                f_iseTag = iseTag;
                f_zdCodeId = zdCodeId;
            }

            @Override
            public void loadingCompleted_S(String lineId, String beginName, String beginCode, String endName, String endCode, List<MuDiDiModel.DataBean.ItemsBean.AppLineServicesBean> servicesBeanList, boolean issTag, boolean iseTag, String qdcodeId, String zdCodeId) {
                f_lineId = lineId;
                f_beginCode = beginCode;
                f_beginName = beginName;
                f_endCode = endCode;
                f_endName = endName;
                f_servicesBeans = servicesBeanList;
                f_iseTag = iseTag;
                f_issTag = issTag;
                f_qdcodeId = qdcodeId;
                f_zdCodeId = zdCodeId;

            }
        }.selected(start, end, type, ll_scitycheckbox, ll_ecitycheckbox, nextBtn);
    }

    /**
     * When signed in, this replaces the dialog and list adapter with one built from orders fetched
     * from page 0 with the "INDEX" argument. When signed out, it installs a no-op click listener,
     * so rows left from an earlier order list open nothing. onResume calls it, so the list
     * refreshes each time the fragment returns.
     */
    public void logined() {

        if (isLogin()) {
            dialog = new LoadingDialog(getActivity());
            dialog.setLoadingText("加载订单");
            new OrderListService(getActivity(), dialog) {
                @Override
                public void success(List<CurrencyAdapterModel> client) {
                    List<CurrencyAdapterModel> models = new ArrayList<>();
                    for (CurrencyAdapterModel model :
                            client) {
                        String code = null;
                        double status = 0;
                        // The first event message of each order maps to a code string through
                        // SysCode, which is parsed as a BigDecimal and truncated to an int. A code
                        // of "3" keeps the order and "6" drops it, and a non-numeric code makes
                        // the BigDecimal constructor throw NumberFormatException.
                        code = SysCode.getCodeByMsg(model.getEvent().get(0));
                        BigDecimal bigDecimal = new BigDecimal(code);
                        status = bigDecimal.intValue();
                        if (status < 6) {
                            models.add(model);
                        }
                    }
                    if (!models.isEmpty()) {
                        // The first active order becomes the one that the share button sends. With
                        // no active orders, there is none to share.
                        orderId = models.get(0).getOrderid().get(0);
                    } else {
                        orderId = null;
                    }
                    // The new adapter replaces the placeholder adapter from onCreateView, and its
                    // button listener does nothing.
                    adapter = new WeiBuChuXingAdapter(getActivity(), models) {
                        @Override
                        public void listener(String btn, String pData, String btnTag, String pContent, List<View> data, Map<String, String> param) {

                        }
                    };
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(getActivity(), OrderIteamActivity.class);
                            // The tapped row's first order id is passed on. The activity, not the
                            // fragment, starts the detail screen, so the result returns to the
                            // host with HomeActivity.HOME as the request code.
                            intent.putExtra("orderID", ((CurrencyAdapterModel) adapter.getItem(position)).getOrderid().get(0));
                            getActivity().startActivityForResult(intent, HomeActivity.HOME);
                        }

                    });
                }

                @Override
                public void failure(Message message) {

                }
            }.getDataSource(0, "INDEX");
        } else {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }

    }

    /**
     * Each call builds a new safety sheet and replaces securityDialog; the ll_security click shows
     * it right after. The sheet has a close button, an emergency-call row and a share row.
     */
    private void sevurity() {
        View contentView = View.inflate(getActivity(), R.layout.layout_security, null);
        contentView.findViewById(R.id.button18).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                securityDialog.dismiss();
            }
        });

        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_security_btn);
        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打电话
                getPhonePermission();


            }
        });
        //注册app
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        LinearLayout sharell = (LinearLayout) contentView.findViewById(R.id.ll_share);
        sharell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null order id and a blank one both get the same "nothing to share" alert, so
                // only a non-blank id is shared.
                if (orderId == null) {
                    new WBAlert(getActivity()).show("无可分享的行程");
                } else if (StringUtil.isBlank(orderId)) {
                    new WBAlert(getActivity()).show("无可分享的行程");
                } else {
                    WXWebpageObject webpage=new WXWebpageObject();
                    // The share link is the APP_URL entry joined with the ORDER_SHARDING entry,
                    // used as a format pattern. Its %s receives orderId.
                    String orederSadingUrl =
                            String.format(com.dt.weibuchuxing.dtsdk.content.Context.HTTP_URL.get("APP_URL").concat(com.dt.weibuchuxing.dtsdk.content.Context.HTTP_URL.get("ORDER_SHARDING")),orderId);
                    webpage.webpageUrl=orederSadingUrl;
                    WXMediaMessage msg=new WXMediaMessage(webpage);
                    msg.title="微步出行-我的行程";
                    msg.description="微步出行连接你我，告别路边拦车、告别风雨中等待，为您提供经济快速的出行方式";

                    // The thumbnail is scaled to THUMB_SIZE by THUMB_SIZE pixels, and the
                    // full-size bitmap is recycled only after the scaled copy exists.
                    Bitmap thumb= BitmapFactory.decodeResource(getResources(), R.mipmap.send_img);
                    Bitmap tempBitmap= Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    thumb.recycle();

                    msg.thumbData= Util.bmpToByteArray(tempBitmap, true);
                    SendMessageToWX.Req req=new SendMessageToWX.Req();
                    // The transaction id is the type followed by the millisecond clock, so
                    // "webpage" at 123 ms gives "webpage123". A null type gives the bare number.
                    req.transaction=buildTransaction("webpage");
                    req.message=msg;
                    // The target scene is the WeChat chat-session scene set in mTargetScene.
                    req.scene=mTargetScene;
                    api.sendReq(req);
                }
            }
        });



        securityDialog = new BottomSheetDialog(getActivity(), R.style.dialog);
        securityDialog.setContentView(contentView);
        // Setting the peek height to the full display height makes the sheet open fully rather
        // than partly collapsed.
        sDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        sDialogBehavior.setPeekHeight(getWindowHeight());
    }

    private IWXAPI api;
    private static final int THUMB_SIZE = 150;
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private BottomSheetDialog bottomSheetDialog;

    /**
     * This returns the display height in pixels from the activity's resources.
     */
    private int getWindowHeight() {
        Resources res = getActivity().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    private BottomSheetBehavior sDialogBehavior;

    /**
     * Location starts before the views are looked up. The placeholder list from
     * SelectCarsService.getData(1) fills the list until logined replaces it, and the loading
     * dialog is created here because logined and selectCityEvent both use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inter_city, container, false);
        //首页定位
        localtion();
        listView = (ListView) view.findViewById(R.id.listview);
        SelectCarsService selectCarsService = new SelectCarsService();
        dataSource = selectCarsService.getData(1);
        dialog = new LoadingDialog(getActivity());
        adapter = new WeiBuChuXingAdapter(getActivity(), dataSource) {
            @Override
            public void listener(String btn, String pData, String btnTag, String pContent, List<View> data, Map<String, String> param) {

            }
        };

        ll_security = (LinearLayout) view.findViewById(R.id.ll_security);

        ll_line_servicer = (LinearLayout) view.findViewById(R.id.ll_line_servicer);
        ll_line_servicer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WBLog.e("线路电话：" + linePhone);
                // A line call is placed only when PhoneUtils accepts linePhone; otherwise the
                // rider is told the line has no phone.
                if (PhoneUtils.isPhoneLegal(linePhone)) {
                    getPhoneLinePermission();
                } else {
                    new WBAlert(getActivity()).show("当前线路无电话");
                }

            }
        });

        ll_rotation = (LinearLayout) view.findViewById(R.id.ll_rotation);
        List<CustomViewsInfo> infos = new ArrayList<>();
        // The image banner shows two fixed pictures, and only the first one opens the video
        // screen.
        CustomViewsInfo info0 = new CustomViewsInfo(R.mipmap.dev_home_banner);
        CustomViewsInfo info1 = new CustomViewsInfo(R.mipmap.home_banner_2);
        infos.add(info0);
        infos.add(info1);
        XBanner banner = (XBanner) view.findViewById(R.id.rotation);
        banner.setBannerData(infos);
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                CustomViewsInfo info= (CustomViewsInfo) model;
                view.setBackgroundResource(info.getXBannerUrl());

            }
        });
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                if (position == 0) {
                    Intent intent = new Intent(getActivity(), VIdeoActivity.class);
                    startActivity(intent);
                }
            }
        });



        XBanner xBanner = (XBanner) view.findViewById(R.id.tn_xbanner);
        // The titles list is built from infos2 in the same order, so each banner position indexes
        // its own text.
        final List<CustomViewsInfo> infos2 = new ArrayList<>();
        CustomViewsInfo info_0 = new CustomViewsInfo("疫情期间，请带好口罩");
        CustomViewsInfo info_1 = new CustomViewsInfo("车内已经通风，请放心乘坐");

        infos2.add(info_0);
        infos2.add(info_1);
        final List<String> titles = new ArrayList<>();
        for (CustomViewsInfo info : infos2) {
            titles.add(info.getXBannerTitle());
        }


        xBanner.setBannerData(R.layout.template_weibu_rotation_txt_custome, infos2);
        xBanner.setPageTransformer(Transformer.Zoom);
        xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                ((TextView) view.findViewById(R.id.tv)).setText(titles.get(position));
            }
        });

        // Each tap rebuilds the safety sheet before showing it, so it always carries the current
        // orderId.
        ll_security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sevurity();
                securityDialog.show();
            }
        });


        listView.setAdapter(adapter);

        // logined runs here once and again in onResume.
        logined();

        // The hot-city codes use the same four-character form as the default and located codes.
        hotCities = new ArrayList<>();
        hotCities.add(new HotCity("长春", "吉林", "2201"));
        hotCities.add(new HotCity("沈阳", "辽宁", "2101"));
        hotCities.add(new HotCity("通化", "吉林", "2205"));
        hotCities.add(new HotCity("白山", "吉林", "2206"));

        ll_cfd = (LinearLayout) view.findViewById(R.id.ll_cfd);
        ll_cfd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Direction 0 picks the start city; direction 1 picks the destination.
                openSelectCity(0, cfdTV);

            }
        });
        ll_mdd = (LinearLayout) view.findViewById(R.id.ll_mdd);
        ll_mdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelectCity(1, mddTV);
            }
        });


        // These views are found after localtion has already started the location request.
        cfdTV = (TextView) view.findViewById(R.id.textView3);
        mddTV = (TextView) view.findViewById(R.id.textView6);
        ll_scitycheckbox = (LinearLayout) view.findViewById(R.id.ll_scitycheckbox);
        ll_ecitycheckbox = (LinearLayout) view.findViewById(R.id.ll_ecitycheckbox);
        nextBtn = (Button) view.findViewById(R.id.button3);
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A label that contains "未开通", or identical start and end labels, is rejected with
                // the same alert. Only distinct, open cities go on to the line checks.
                if (cfdTV.getText().toString().contains("未开通")) {
                    new WBAlert(getActivity()).show("请选择已开通城市");
                } else if (mddTV.getText().toString().contains("未开通")) {
                    new WBAlert(getActivity()).show("请选择已开通城市");
                } else {
                    if (cfdTV.getText().toString().equals(mddTV.getText().toString())) {
                        new WBAlert(getActivity()).show("请选择已开通城市");
                    } else {
                        checkStartAndEndLocation();
                    }
                }
            }
        });
        // The button stays hidden until the first successful location fix shows it.
        nextBtn.setVisibility(View.GONE);

        return view;
    }

    private void checkStartAndEndLocation() {
        // f_lineId and the codes start as null until a line has resolved, which counts as empty.
        // Each check requires a non-empty value before the service-type sheet opens.
        if (f_lineId == null || f_lineId.length() < 1) {
            new WBAlert(getActivity()).show("路线选择错误，或尚未开通，请重新选择");
        } else if (f_beginCode == null || f_beginCode.length() < 1) {
            new WBAlert(getActivity()).show("请选择出发地点");
        } else if (f_endCode == null || f_endCode.length() < 1) {
            new WBAlert(getActivity()).show("请选择终点");
        } else {
            // The service-type sheet is rebuilt for every check that passes, so runTime is read
            // fresh each time.
            showSelectServiceTypeDialog();
            bottomSheetDialog.show();
        }
    }


    /**
     * 首页开启定位功能
     */
    public void localtion() {
        // A client from an earlier call is let go before the new one starts.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置发起定位的场景为用户签到场景。
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        // Stopping before starting makes each call restart the location request.
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }


    /**
     * 选择出发地和目的地
     *
     * @param direction 0 为出发地，其他为目的地
     * @param selectedCity 显示所选城市的控件
     */
    private void openSelectCity(int direction, TextView selectedCity) {
        // No located city is preset. When the picker asks for one, onLocate reports the stored
        // city, province and adCode as a success after a 3000 ms delay; these are the last fix or
        // the Changchun defaults.
        CityPicker.from(getActivity())
                .enableAnimation(true)
                .setLocatedCity(null)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // The label changes at once. The matching container is emptied before the
                        // new lookup fills it again.
                        selectedCity.setText(data.getName());
                        if (direction == 0) {
                            ll_scitycheckbox.removeAllViews();
                            def_s_location_code = data.getCode();
                            def_s_location_name = data.getName();
                            // A new start keeps the current destination code, which is still null
                            // if no destination has been picked.
                            selectCityEvent(data.getCode(), def_e_location_code, "select_s_location");
                        } else {
                            ll_ecitycheckbox.removeAllViews();
                            def_e_location_code = data.getCode();
                            def_e_location_name = data.getName();
                            // A new destination pairs with the current start code, whether that
                            // came from the location fix or an earlier pick.
                            selectCityEvent(def_s_location_code, data.getCode(), "select_e_location");
                        }
                    }

                    @Override
                    public void onLocate() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CityPicker.from(getActivity()).locateComplete(new LocatedCity(city, province, adCode), LocateState.SUCCESS);
                            }
                        }, 3000);
                    }

                    @Override
                    public void onCancel() {

                    }

                })
                .show();

    }

    /**
     * This builds the carpool or charter sheet and assigns bottomSheetDialog; the caller shows it.
     * Each button forwards to its row through callOnClick, so each route has a single handler.
     */
    private void showSelectServiceTypeDialog() {

        View contentView = View.inflate(getActivity(), R.layout.dialog_car_type, null);
        LinearLayout ll_pinche = contentView.findViewById(R.id.ll_pinche);
        LinearLayout ll_baoche = contentView.findViewById(R.id.ll_baoche);
        ((TextView) contentView.findViewById(R.id.textView119)).setText(String.format("微步出行网约车拼车服务时间:(%s)时， 若服务时间给您带来不便请参考包车服务！", runTime));
        contentView.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_pinche.callOnClick();
            }
        });
        contentView.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_baoche.callOnClick();
            }
        });
        // Carpool starts SelectTripActivity without a login check and passes the whole route:
        // line, both coordinate codes, both code ids and the two free-choice flags.
        ll_pinche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                WBLog.e("路线编号：" + f_lineId);
                WBLog.e("出发地点：" + f_beginName + ", 出发地点坐标：" + f_beginCode + " 自由选择起点=" + f_issTag + "  qdCodeId=" + f_qdcodeId);
                WBLog.e("到达地点：" + f_endName + ", 到达地点坐标：" + f_endCode + " 自由选择终点=" + f_iseTag + " zdCodeid=" + f_zdCodeId);
                Intent intent = new Intent(getActivity(), SelectTripActivity.class);
                intent.putExtra("lineId", f_lineId);
                intent.putExtra("becity", f_beginCode);
                intent.putExtra("destination", f_endCode);
                intent.putExtra("qdcode", f_qdcodeId);
                intent.putExtra("zdcode", f_zdCodeId);
                // The flags travel as the strings "1" and "0", not as booleans.
                intent.putExtra("isSTag",f_issTag?"1":"0");
                intent.putExtra("isEtag",f_iseTag?"1":"0");
                startActivityForResult(intent, 7001);
            }
        });
        ll_baoche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                // Charter requires a signed-in rider. Without one, LoginActivity opens instead
                // with the current activity's Class.toString value, such as "class
                // com.example.Foo", under "class".
                if (isLogin()) {
                    WBLog.e("路线编号：" + f_lineId);
                    WBLog.e("出发地点：" + f_beginName + ", 出发地点坐标：" + f_beginCode);
                    WBLog.e("到达地点：" + f_endName + ", 到达地点坐标：" + f_endCode);
                    Intent intent = new Intent(getActivity(), CharterCarActivity.class);
                    intent.putExtra("lineId", f_lineId);
                    intent.putExtra("citySatrt", f_beginName);
                    intent.putExtra("cityEnd", f_endName);
                    intent.putExtra("qdcode", f_qdcodeId);
                    intent.putExtra("zdcode", f_zdCodeId);
                    intent.putExtra("becity", f_beginCode);
                    intent.putExtra("destination", f_endCode);
                    intent.putExtra("isSTag",f_issTag?"1":"0");
                    intent.putExtra("isEtag",f_iseTag?"1":"0");
                    startActivityForResult(intent, 7001);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("class", getActivity().getClass().toString());
                    startActivityForResult(intent, 7001);
                }

            }
        });

        bottomSheetDialog = new BottomSheetDialog(getActivity(), R.style.dialog);
        bottomSheetDialog.setContentView(contentView);
        mDialogBehavior = BottomSheetBehavior.from((View) contentView.getParent());
        Resources res = getActivity().getResources();
        // The peek height comes from a dimension resource, unlike the safety sheet, which uses the
        // full display height.
        int height = res.getDimensionPixelSize(R.dimen.peek_height_botton);
        mDialogBehavior.setPeekHeight(height);

    }

    /**
     * Signed-in status is judged by the stored user's id through SysData.checkLogin.
     */
    private boolean isLogin() {
        Cuser cuser = new SysData().User(getActivity());
        boolean b = new SysData().checkLogin(getActivity(), cuser.getId());
        return b;
    }

    private BottomSheetBehavior mDialogBehavior;

    /**
     * This plain Java entry point only prints one formatted string and uses no fragment state.
     */
    public static void main(String[] args) {
        System.out.println(String.format("s-%s", "2021"));
    }

    /**
     * 拔打电话110
     */
    public void callPhone() {
        // ACTION_CALL dials without showing the dialer and needs the call permission, which is why
        // getPhonePermission runs before this.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + "110");
        intent.setData(data);
        startActivity(intent);
    }

    public void callPhoneLine() {
        Intent intent = new Intent(Intent.ACTION_CALL);
        // The number here is linePhone, which the line-service click has already checked with
        // PhoneUtils.
        Uri data = Uri.parse("tel:" + linePhone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 下面是动态获取权限
     */


    private void getPhonePermission() {
        // With the permission already granted, the call goes through at once; otherwise a request
        // is made with code 0.
        if (EasyPermissions.hasPermissions(getActivity(), com.dt.weibuchuxing.common.Permissions.phone)) {
            callPhone();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的电话权限", 0, com.dt.weibuchuxing.common.Permissions.phone);
        }
    }

    private void getPhoneLinePermission() {
        if (EasyPermissions.hasPermissions(getActivity(), com.dt.weibuchuxing.common.Permissions.phone)) {
            callPhoneLine();
        } else {
            // The line call uses request code 1, so onPermissionsGranted can tell it apart from
            // the safety call.
            EasyPermissions.requestPermissions(this, "需要获取您的电话权限", 1, com.dt.weibuchuxing.common.Permissions.phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把申请权限的回调交由EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Code 1 dials the line number. Any other code goes back through getPhonePermission, which
        // now finds the permission and dials the emergency number.
        if (requestCode == 1) {
            callPhoneLine();
        } else {
            getPhonePermission();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Both request codes share this one denial message, and nothing is dialed.
        Toast.makeText(getActivity(), "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

}
