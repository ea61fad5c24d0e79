/*
 * Lets a user choose seats, a departure time and remark labels for a carpool line, then submit
 * them as a booking. onCreate reads the route extras and sets the static orderId, and intentData
 * loads the order through OrderService, whose result goes to initView on the UI thread. initView
 * fills the header, builds one list row per seat row number, loads the remark labels and wires the
 * buttons. Seat taps add or remove entries in zwMap, which the submit button reads. The departure
 * time comes from a three-column picker whose lists initData fetches from the server and refetches
 * whenever the picker selection changes.
 */
package com.dt.weibuchuxing.sysview;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.dt.weibuchuxing.R;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.WBAlert;
import com.dt.weibuchuxing.dtsdk.WBLog;
import com.dt.weibuchuxing.dtsdk.adapter.WeiBuChuXingAdapter;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.http.message.Message;
import com.dt.weibuchuxing.dtsdk.labellist.entity.GameLabel;
import com.dt.weibuchuxing.dtsdk.labellist.inface.IOnItemClickListener;
import com.dt.weibuchuxing.dtsdk.labellist.view.LabelListView;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.dtsdk.service.CommonService;
import com.dt.weibuchuxing.dtsdk.utils.DateUtlis;
import com.dt.weibuchuxing.model.LineSelectTimeModel;
import com.dt.weibuchuxing.model.SelectSeatModel;
import com.dt.weibuchuxing.model.SetModel;
import com.dt.weibuchuxing.support.WeiBuChuXingActivity;
import com.dt.weibuchuxing.sysservice.OrderService;
import com.dt.weibuchuxing.sysservice.SelectSetService;
import com.dt.weibuchuxing.utils.SeatUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Several views and fields are only assigned in initView, so the click handlers and initData
 * depend on the order having been loaded once first.
 */
public class SelectSeatActivity extends WeiBuChuXingActivity {
    private WeiBuChuXingAdapter adapter;
    /**
     * One CurrencyAdapterModel per non-empty seat row, rebuilt on every initView call.
     */
    private List<CurrencyAdapterModel> dataSource;
    /**
     * Created in showPickerView and later refilled by initData when the reloaded time lists
     * arrive.
     */
    private OptionsPickerView multipleOp;


    //选择出发时间 数据源
    private List<String> nyrList;
    private List<String> hoursList;
    private List<String> optioMinute;

    private LabelListView mLabelListView;
    private BottomSheetDialog bottomSheetDialog_bz;
    private BottomSheetBehavior mDialogBehavior_bz;
    private EditText diyBz;
    private Button addBtn;

    /**
     * Route flags that arrive as extras. The value "1" makes submit send "-1" as the matching city
     * code and send the free-text city name in its place.
     */
    private String isSTag = "0";
    private String isEtag = "0";

    private String lineId;
    private String qdcode;
    private String zdcode;

    private String type;

    private String becity;

    private String destination;

    /**
     * Static, so it outlives this instance. onCreate sets it, and both the order lookup and the
     * seat submit read it.
     */
    public static String orderId;

    /**
     * Picker indices saved on each selection change and reapplied once the reloaded lists arrive,
     * so the wheels keep their position across a reload.
     */
    private int _options1;
    private int _options2;
    private int _options3;

    /**
     * Replaced by the car type of the loaded order in initView and sent as the first argument of
     * submit.
     */
    private String carTypeForm = "CAR_TYPE_SHANGWU";

    /**
     * Remark texts currently chosen. Label taps toggle entries here, typed remarks are appended,
     * and submit sends the list in ArrayList.toString form, e.g. "[a, b]".
     */
    private List<String> selectRemarks = new ArrayList();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.zwMap = new HashMap();
        WBLog.e("\u652f\u4ed8\u5173\u95ed\u8fd4\u56derequestCode\uff1a" + requestCode);
        WBLog.e("\u652f\u4ed8\u5173\u95ed\u8fd4\u56deresultCode\uff1a" + resultCode);
        intentData();
        this.finish();
        tv_zw.setText("");
        tv_price_order.setText("0.00\u5143");
    }

    /**
     * Same reset and reload as onActivityResult, but the activity stays open.
     */
    public void rload(){
        this.zwMap = new HashMap();
        intentData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_seat);
        Intent intent = getIntent();
        // The extra key is spelled "linId", not "lineId", so callers must use that exact key.
        this.lineId = intent.getStringExtra("linId");
        this.qdcode = intent.getStringExtra("qdcode");
        this.zdcode = intent.getStringExtra("zdcode");
        this.type = intent.getStringExtra("type");
        this.isSTag = intent.getStringExtra("isSTag");
        this.isEtag = intent.getStringExtra("isEtag");
        this.becity = intent.getStringExtra("becity");
        this.destination = intent.getStringExtra("destination");
        // type decides how the order id is obtained. "create" makes a fresh random UUID and
        // "select" reuses the id passed in; any other value leaves the previous static orderId in
        // place.
        if(this.type.equals("create")){
            orderId = UUID.randomUUID().toString();
        }else if(this.type.equals("select")){
            orderId = intent.getStringExtra("orderId");
        }
        WBLog.e("----------------------------------------------");
        WBLog.e("lineId=" + this.lineId);
        WBLog.e("qdcode=" + this.qdcode);
        WBLog.e("zdcode=" + this.zdcode);
        WBLog.e("type=" + this.type);
        WBLog.e("isSTag=" + this.isSTag);
        WBLog.e("isEtag=" + this.isEtag);
        WBLog.e("becity=" + this.becity);
        WBLog.e("destination=" + this.destination);
        WBLog.e("----------------------------------------------");
        intentData();
    }
    /**
     * A new LoadingDialog is created on each call and is shared with the services started later
     * from initView and initData.
     */
    private void intentData() {
        WBLog.e("\u521d\u59cb\u5316\u6570\u636e");
        this.dialog = new LoadingDialog(this);
        dialog.setLoadingText("\u8ba2\u5355\u52a0\u8f7d\u4e2d...");
        new OrderService(this,this.dialog) {
            @Override
            public void reslut(final SelectSeatModel item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initView(item);
                    }
                });
            }
        }.selectOrderById(orderId,this.type,this.lineId,becity,destination,qdcode,zdcode,isSTag,isEtag);
    }

    /**
     * Looks up and binds every view again on each call. This is why rload and onActivityResult can
     * reuse it after resetting zwMap.
     */
    private void initView( final SelectSeatModel item) {
        this.carTypeForm = item.getData().getItems().getCarType();
        qdCityName = (TextView) this.findViewById(R.id.textView16);
        qdCityName.setText(item.getData().getItems().getLocationStart());

        qdLocationName = (TextView) this.findViewById(R.id.textView17);
        qdLocationName.setText(item.getData().getItems().getLocationStartCity());

        zdCityName = (TextView) this.findViewById(R.id.textView18);
        zdCityName.setText(item.getData().getItems().getLocationEnd());

        zdLocationName = (TextView) this.findViewById(R.id.textView19);
        zdLocationName.setText(item.getData().getItems().getLocationEndCity());

        carType = (TextView) this.findViewById(R.id.textView15);
        carTypePic = (ImageView) this.findViewById(R.id.imageView9);

        leftMenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightMenu = (LinearLayout) findViewById(R.id.ll_rightmenu);
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark sheet is rebuilt on every tap, so listeners and the label list are
                // rebound each time it opens.
                showSheetDialogBeiZhu();
                bottomSheetDialog_bz.show();
            }
        });

        this.sumbitBtn = this.findViewById(R.id.button4);
        this.sumbitBtn.setEnabled(true);
        this.sumbitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // zwMap is read when the button is tapped, so it holds the seats chosen at that
                // moment.
                Set key = zwMap.keySet();
                if (key.isEmpty()) {
                    new WBAlert(SelectSeatActivity.this).show("\u8bf7\u9009\u62e9\u5ea7\u4f4d");
                } else if (tv_selectTime.getText().toString().length() < 5) {
                    new WBAlert(SelectSeatActivity.this).show("\u8bf7\u9009\u62e9\u51fa\u884c\u65f6\u95f4");
                } else {
                    StringBuffer seatIdStr = new StringBuffer();
                    String lineId = item.getData().getItems().getLineId();
                    Iterator keyIterator = key.iterator();

                    // Seat ids are joined with a trailing comma, e.g. ids A and B give "A,B,".
                    // HashMap order is not fixed, so the id order can vary.
                    while (keyIterator.hasNext()) {
                        String seatId = (String) keyIterator.next();
                        seatIdStr.append(seatId);
                        seatIdStr.append(",");
                    }

                    String startCode = item.getData().getItems().getLocationStartCityId();
                    String endCode = item.getData().getItems().getLocationEndCityId();
                    String departureTime = tv_selectTime.getText().toString();
                    dialog.setLoadingText("\u9501\u5b9a\u5ea7\u4f4d\u4e2d...");
                    boolean ss = isSTag.equals("1");
                    boolean es = isEtag.equals("1");
                    // The current user is read fresh at submit time, not cached from onCreate.
                    cuser = new SysData().User(SelectSeatActivity.this);
                    String userId = cuser.getId();
                    String seatIds = seatIdStr.toString();
                    String remarks = selectRemarks.toString();
                    if (ss) {
                        startCode = "-1";
                    }

                    if (es) {
                        endCode = "-1";
                    }

                    // With isSTag "1" the call sends startCode "-1" and sss becity; with "0" both
                    // carry the city id. ees follows the same rule with isEtag, endCode and
                    // destination.
                    String sss = ss ? becity : startCode;
                    String ees = es ? destination : endCode;
                    new SelectSetService(SelectSeatActivity.this, dialog).submit(carTypeForm, orderId, userId, seatIds, remarks, lineId, startCode, endCode, departureTime, becity, destination, sss, ees, isSTag, isEtag, "TYPE_CHENGJI");
                }
            }
        });

        this.listview = this.findViewById(R.id.listview);
        tv_beizhu = findViewById(R.id.textView26);
        tv_price_order = findViewById(R.id.textView37);
        tv_zw = findViewById(R.id.textView35);
        //拼车时间
        tv_selectTime = findViewById(R.id.textView39);
        // Only a new order lets the user pick a time. An existing order shows its stored time and
        // offers no picker.
        if(this.type.equals("create")){
            tv_selectTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // initData replaces nyrList with a new empty list at once and fills it from
                    // the server.
                    nyrList= DateUtlis.Dates(5);
                    initData("0");
                }
            });
        }else if(this.type.equals("select")){
            // Shows only the first 16 characters of the stored estimate time, which also clears
            // the 5-character check in submit.
            tv_selectTime.setText(item.getData().getItems().getEstimatePushTime().substring(0,16));
        }
        tv_price_stream = findViewById(R.id.textView38);
        tv_price_stream.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSheetDialog1();
                bottomSheetDialog.show();
            }
        });
        this.dataSource = new ArrayList();
        List seatList = item.getData().getItems().getSeatList();
        // With no seats the dialog ends the activity on either confirm or dismiss. The row loop
        // that follows then runs zero times.
        if (seatList.size() < 1) {
            new NormalDialog(this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                public void onClick(BaseDialog baseDialog) {
                    finish();
                }
            }).addOnDismissListener(new BaseDialog.OnDialogDismissListener() {
                public void onDismiss(BaseDialog baseDialog) {
                    finish();
                }
            }).setTitle("\u63d0\u793a\uff1a").setContent("\u5f53\u524d\u7ebf\u8def\u65e0\u53ef\u670d\u52a1\u8f66\u578b").setPositiveText("\u786e\u5b9a").show();
        }

        // Rows are grouped by seat.getX(). Row numbers from 1 up to seatList.size() are
        // scanned, and rows with no seats are left out. For example, with 4 seats in rows 1 and 2,
        // x runs 1..4, and rows 3 and 4 are empty and dropped.
        for (int x = 1; x <= seatList.size(); ++x) {
            // items, itemTitle, prices and states are parallel lists, so index i in each describes
            // the same seat of this row.
            List items = new ArrayList();
            List itemTitle = new ArrayList();
            List prices = new ArrayList();
            List states = new ArrayList();
            Iterator seatIterator = seatList.iterator();

            while (seatIterator.hasNext()) {
                SelectSeatModel.DataBean.ItemsBean.SeatListBean seat = (SelectSeatModel.DataBean.ItemsBean.SeatListBean) seatIterator.next();
                if (seat.getX() == x) {
                    items.add(seat.getSeatId());
                    itemTitle.add(seat.getSeatName());
                    // The price is turned into text by string concatenation, so the row shows it
                    // as the model returned it.
                    prices.add(seat.getSeatPrice() + "");
                    states.add(seat.getSeatState());
                }
            }

            CurrencyAdapterModel rowModel = new CurrencyAdapterModel();
            rowModel.setPDataIsd(items);
            rowModel.setTitle(itemTitle);
            rowModel.setShortTitle(prices);
            rowModel.setEvent(states);
            // Selects the row layout the adapter uses to render these four lists.
            rowModel.setTemplateName("set_list");
            if (!items.isEmpty()) {
                dataSource.add(rowModel);
            }
        }

        //备注
        Iterator remarkIterator = item.getData().getItems().getRemarksList().iterator();

        // Server remarks become black labels with no background and are appended to labelList, so
        // they are not reset between calls.
        while (remarkIterator.hasNext()) {
            SelectSeatModel.DataBean.ItemsBean.RemarksListBean remark = (SelectSeatModel.DataBean.ItemsBean.RemarksListBean) remarkIterator.next();
            GameLabel label = new GameLabel();
            label.name = remark.getRvalue();
            label.textColor = "000000";
            label.backgroudColor = "";
            label.strokeColor = "";
            labelList.add(label);
        }
        // Reset here so a reloaded order never keeps seats picked against an older seat list.
        this.zwMap = new HashMap();
        //座位选择
        this.adapter = new WeiBuChuXingAdapter(this, this.dataSource) {
            // views holds the tapped row, then its name, status and price text views, at indices 0
            // to 3.
            public void listener(String name, String id, String event, String title, List<View> views, Map<String, String> params) {
                LinearLayout row = (LinearLayout) views.get(0);
                TextView tv = (TextView) views.get(1);
                TextView status = (TextView) views.get(2);
                TextView price = (TextView) views.get(3);
                // SeatUtils turns the seat's raw state into a display state string. The branches
                // below compare against that string.
                String ev = SeatUtils.zuoweiSlectState(event);
                // Seats whose state equals the first fixed string only get a toast. No view or map
                // entry changes.
                if (ev.equals("\u4e0d\u53ef\u9009")) {
                    Toast.makeText(SelectSeatActivity.this, "\u5ea7\u4f4d\u4e0d\u53ef\u9009", Toast.LENGTH_SHORT).show();
                } else if (zwMap.containsKey(id)) {
                    if (zwMap.get(id).getStates().contains("\u5df2\u9009")) {
                        row.setBackgroundResource(R.drawable.common_select_seat_daixuan_fillet_background);
                        status.setText("\u53ef\u9009");
                        zwMap.remove(id);
                        // A fresh SelectSetService builds the seat summary from the whole map and
                        // is handed the price view along with it.
                        tv_zw.setText(new SelectSetService().zuoweiStr(zwMap, tv_price_order));
                    }
                } else if (ev.contains("\u53ef\u9009")) {
                    row.setBackgroundResource(R.drawable.common_select_seat_yixuan_fillet_background);
                    status.setText("\u5df2\u9009");
                    SetModel seat = new SetModel();
                    seat.setId(id);
                    seat.setName(tv.getText().toString());
                    // The price is read back from the shown text with a fixed suffix removed, not
                    // from the model.
                    seat.setPrice(price.getText().toString().replace("\u5143", ""));
                    seat.setStates("\u5df2\u9009");
                    zwMap.put(id, seat);
                    tv_zw.setText(new SelectSetService().zuoweiStr(zwMap, tv_price_order));
                }

            }
        };
        this.listview.setAdapter(this.adapter);
    }

    /**
     * Copies the current total price text into a new sheet. The peek height is the full screen
     * height, so the sheet opens fully expanded.
     */
    private void showSheetDialog1() {
        View view = View.inflate(this, R.layout.dialog_bottomsheet, null);
        TextView tv = view.findViewById(R.id.textView385);
        tv.setText(tv_price_order.getText());
        this.bottomSheetDialog = new BottomSheetDialog(this, R.style.dialog);
        this.bottomSheetDialog.setContentView(view);
        this.mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        this.mDialogBehavior.setPeekHeight(this.getWindowHeight());
    }

    private void showSheetDialogBeiZhu() {
        View view = View.inflate(this, R.layout.dialog_beizhu, null);
        // The sheet shows the shared labelList, so server remarks and typed ones from earlier
        // opens all appear.
        this.mLabelListView = (LabelListView) view.findViewById(R.id.label_list_view);
        this.mLabelListView.setSize(25);
        this.mLabelListView.setData(this.labelList);
        this.diyBz = view.findViewById(R.id.editText6);
        this.addBtn = view.findViewById(R.id.button13);
        // Must run after mLabelListView, diyBz and addBtn are assigned above, since initEvent
        // binds listeners to them.
        this.initEvent();
        this.bottomSheetDialog_bz = new BottomSheetDialog(this, R.style.dialog);
        this.bottomSheetDialog_bz.setContentView(view);
        this.mDialogBehavior_bz = BottomSheetBehavior.from((View) view.getParent());
        this.mDialogBehavior_bz.setPeekHeight(this.getWindowHeight());
    }

    private void initEvent() {
        this.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = diyBz.getText().toString(); //点击添加显示的内容
                // Remarks shorter than 4 characters (counted in UTF-16 units) are refused with an
                // alert.
                if (content.length() < 4) {
                    new WBAlert(SelectSeatActivity.this).show("\u8bf7\u8f93\u5165\u5907\u6ce8\u5185\u5bb9,\u81f3\u5c114\u4e2a\u5b57\u7b26");
                } else {
                    // A typed remark becomes a highlighted label and is chosen at once, so it goes
                    // into both labelList and selectRemarks. Adding the same text twice stores it
                    // twice.
                    GameLabel s = new GameLabel();
                    s.name = content;
                    s.textColor = "000000";
                    s.backgroudColor = "ff669900";
                    s.strokeColor = "";
                    labelList.add(s);
                    selectRemarks.add(content);
                    mLabelListView.setData(labelList);
                    diyBz.setText("");
                }
            }
        });
        this.mLabelListView.setOnClickListener(new IOnItemClickListener() {
            @Override
            public void onClick(final String label, final int pos) {
                // Each tap toggles by text, not by position. A label whose text is already in
                // selectRemarks gets a white background and its first matching entry is removed;
                // otherwise it is highlighted and added.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // pos is used as an index into labelList, which relies on the view listing
                        // labels in the same order.
                        GameLabel gl = labelList.get(pos);
                        if (selectRemarks.contains(label)) {
                            gl.backgroudColor = "ffffff";
                            selectRemarks.remove(label);
                        } else {
                            gl.backgroudColor = "ff669900";
                            selectRemarks.add(label);
                        }
                        mLabelListView.setData(labelList);
                    }
                });
            }
        });
    }

    /**
     * Full display height in pixels, used as the peek height so both sheets open fully expanded.
     */
    private int getWindowHeight() {
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    //数据源
    private void initData(final String option1) {
        // The lists are emptied before the request. Until a reply arrives, the picker callbacks
        // see empty lists and do nothing.
        nyrList = new ArrayList<>();
        hoursList = new ArrayList<>();
        optioMinute = new ArrayList<>();
        // timeListType is "0" on the first load. After that it holds the day string chosen in the
        // picker, so the server returns hours and minutes for that day.
        Map params = Context.paramMap();
        params.put("lineId", lineId);
        params.put("timeListType", option1);
        Map body = Context.bodyMap();
        dialog.setLoadingText("\u5fae\u6b65\u52a0\u8f7d\u4e2d...");
        CommonService<LineSelectTimeModel> commonService = new CommonService<LineSelectTimeModel>(this, new LineSelectTimeModel(), this.dialog) {
            @Override
            public void success(LineSelectTimeModel item) {
                // Only replies with the success code are applied. Other codes and failures leave
                // the lists empty, so picker callbacks ignore taps.
                if (item.getCode() == AppCommon.HTTP_RESPOMSE_CODE_SUCCESS) {

                    // The first load opens a new picker. Later loads refill the existing one and
                    // restore the saved indices.
                    if(option1.equals("0")){
                        nyrList = item.getData().getItems().getDays();
                        hoursList = item.getData().getItems().getHours();
                        optioMinute = item.getData().getItems().getMinutes();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showPickerView(tv_selectTime);
                            }
                        });
                    }else {
                        nyrList = item.getData().getItems().getDays();
                        hoursList = item.getData().getItems().getHours();
                        optioMinute = item.getData().getItems().getMinutes();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                multipleOp.setNPicker(nyrList,hoursList,optioMinute);
                                multipleOp.setSelectOptions(_options1, _options2, _options3);
                            }
                        });
                    }
                }
            }

            @Override
            public void failure(Message msg) {
            }
        };
        // The reply arrives through success, which switches to the UI thread for every view
        // change.
        commonService.GET("LINE_CARPOOLING_TIMES", params, body);
    }
    private LinearLayout leftMenu;
    private ListView listview;
    private TextView qdCityName, qdLocationName, zdCityName, zdLocationName, carType, tv_beizhu,
            tv_price_order, tv_price_stream, tv_zw, tv_selectTime;

    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior mDialogBehavior;
    /**
     * Chosen seats keyed by seat id. The adapter listener writes it, the submit button reads its
     * keys, and rload and onActivityResult reset it.
     */
    private Map<String, SetModel> zwMap;
    private ImageView carTypePic;//车型图片
    private Button sumbitBtn; // 提交预约单的button
    private LinearLayout rightMenu;//右菜单

    /**
     * Label models shared by the remark sheet. A tapped position is looked up here.
     */
    private ArrayList<GameLabel> labelList = new ArrayList<>();


    public void showPickerView(View v) {//弹出时间选择器
        // A new picker is built on each first load, and multipleOp then points to it for later
        // refills.
        multipleOp = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // While a reload is pending the lists are empty, and no time can be taken.
                if (nyrList.isEmpty()) {
                    return;
                }
                StringBuffer _selectTime = new StringBuffer();
                // The time text is the day, a space, then the hour and minute entries joined with
                // no separator, e.g. indices 0,1,2 give day[0] + " " + hour[1] + minute[2].
                _selectTime.append(nyrList.get(options1))
                        .append(" ")
                        .append(hoursList.get(option2))
                        .append(optioMinute.get(options3));
                tv_selectTime.setText(_selectTime);
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
                _options1 = options1;
                _options2 = options2;
                _options3 = options3;
                String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;
                WBLog.e("str:" + str);
                // A change while a reload is pending waits for that reply, which reapplies the
                // indices saved above.
                if (nyrList.isEmpty()) {
                    return;
                }
                // Each wheel change starts a new server request keyed by the day at options1, even
                // when only the hour or minute wheel moved.
                initData(nyrList.get(options1));
            }
        }).setContentTextSize(18).setTitleText("\u8bf7\u9009\u62e9\u62fc\u8f66\u65f6\u95f4").build();
        // Shows whatever lists are current. On the first load these are the lists just filled by
        // initData.
        multipleOp.setNPicker(nyrList, hoursList, optioMinute);//三级选择器
        multipleOp.show();
    }
}
