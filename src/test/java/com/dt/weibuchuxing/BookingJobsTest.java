/*
 * Drives the app screen by screen under Robolectric against a local HTTP backend that AppHost
 * starts. The tests cover finding a line on the home screen, browsing six day tabs of trips with
 * paging, starting a carpool with seats, remarks and a time, joining a listed carpool, paying, and
 * cancelling. Every test opens the app through AppHost.launch; most register a fresh phone with
 * direct form POSTs and then log in on the login screen when the app asks. The helpers act as a
 * finger: tap requires a shown, enabled view, pull sends touch events, and waitUntil pumps the
 * main looper until network answers land. Order state is read back from the backend using the
 * static SelectSeatActivity.orderId and Context.TOKEN_.
 */
package com.dt.weibuchuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dt.weibuchuxing.dtsdk.gaode.amap.searchdemo.MainAmapActivity;
import com.dt.weibuchuxing.common.AppCommon;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.sysview.HomeActivity;
import com.dt.weibuchuxing.sysview.PayResultActivity;
import com.dt.weibuchuxing.sysview.SelectPayActivity;
import com.dt.weibuchuxing.sysview.SelectSeatActivity;
import com.dt.weibuchuxing.sysview.LoginActivity;
import com.dt.weibuchuxing.sysview.SelectTripActivity;
import com.dt.weibuchuxing.sysview.ui.appointment.InterCityFragment;
import com.dt.weibuchuxing.wxapi.WXPayEntryActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/** Find a line, browse trips, book a new carpool, join one, pay or cancel. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * Every phone that newUser registers gets this password, and both logIn on the screen and
     * login through the backend sign in with it.
     */
    private static final String PASSWORD = "pass1234";

    /** Fix -> line and stations; the line hotline; the picker changes the start; the end is tapped on the map; next -> trip list. */
    @Test
    public void findsALineAndOpensTheCarpoolSheet() throws Exception {
        HomeActivity home = AppHost.launch();
        TextView start = home.findViewById(R.id.textView3), end = home.findViewById(R.id.textView6);
        LinearLayout starts = home.findViewById(R.id.ll_scitycheckbox), ends = home.findViewById(R.id.ll_ecitycheckbox);
        // Stations come from the network, so the end-station list filling up is the sign that the
        // line has loaded.
        AppHost.waitUntil(() -> ends.getChildCount() > 0);
        assertEquals("长春市", start.getText().toString());
        assertEquals("沈阳市", end.getText().toString());
        assertEquals(List.of("卫星广场", "长春站", "龙嘉机场"), AppHost.texts(starts));
        assertEquals(List.of("沈阳站", "沈阳北站", "沈阳桃仙机场"), AppHost.texts(ends));
        // On load, the first start station is checked by default.
        assertTrue(((CheckBox) starts.getChildAt(0)).isChecked());

        // 再次定位（两次）：只有新的定位在跑，欢迎语一次；线路未回时点"下一步"只提示（进程刚起时尚无线路）；
        // 回来后出发站不重复
        for (String name : new String[]{"f_lineId", "f_beginCode", "f_endCode"}) {
            // Clearing the fragment's static line id and station codes by reflection puts it back
            // in the state of a fresh process, where no line is known yet.
            Field field = InterCityFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The old first station view is kept so that the later wait can tell when the list has
        // been rebuilt: it ends only once a different view sits first.
        View firstStart = starts.getChildAt(0);
        List<MediaPlayer> welcomes = new CopyOnWriteArrayList<>();
        // Each MediaPlayer the app creates is recorded, so the number of welcome clips can be
        // counted.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> welcomes.add(player));
        // Holding the monitor keeps the line request unanswered while both location runs and the
        // tap on next happen.
        synchronized (AppHost.backend()) { // the backend answers only after this block
            for (Fragment f : home.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments()) {
                if (f instanceof InterCityFragment) {
                    ((InterCityFragment) f).localtion();
                    ((InterCityFragment) f).localtion();
                }
            }
            AppHost.idle();
            assertEquals(1, welcomes.size());
            tap(home.findViewById(R.id.button3));
            assertAlert("路线选择错误，或尚未开通，请重新选择");
        }
        AppHost.waitUntil(() -> starts.getChildAt(0) != firstStart);
        // The rebuilt list holds the same three stations rather than six, so the superseded
        // location run added nothing.
        assertEquals(List.of("卫星广场", "长春站", "龙嘉机场"), AppHost.texts(starts));

        // 线路电话：先向系统要拨号权限，允许后拨给这条线路的调度
        tap(home.findViewById(R.id.ll_line_servicer));
        // The request code the activity used is read back and passed to
        // onRequestPermissionsResult, as the system would do after the user allows.
        int asked = shadowOf(home).getLastRequestedPermission().requestCode;
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(asked, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:13943100001", shadowOf(home).getNextStartedActivity().getDataString());

        // 出发城市改为通化：通化→长春 线路，终点由地图选
        tap(home.findViewById(R.id.ll_cfd));
        pickRow("通化");
        // Picking 通化 as the start reloads the line: the end city becomes 长春市 and two start
        // stations come back.
        AppHost.waitUntil(() -> "长春市".equals(end.getText().toString()) && starts.getChildCount() == 2);
        assertEquals("通化", start.getText().toString());
        tap(starts.getChildAt(1));
        assertTrue(((CheckBox) starts.getChildAt(1)).isChecked());
        assertFalse(((CheckBox) starts.getChildAt(0)).isChecked());
        // On this line the first end entry is not a station but a prompt that opens the map.
        TextView onMap = (TextView) ends.getChildAt(0);
        assertEquals("点击选择", onMap.getText().toString());
        tap(onMap);
        MainAmapActivity map = AppHost.next(MainAmapActivity.class);
        TextView address = map.findViewById(R.id.tv_amap_address);
        AppHost.waitUntil(() -> address.getText().toString().contains("人民广场"));
        // 点地图左上方别处：那一点（名称为坐标）取代定位点
        View mapView = map.findViewById(R.id.map_amap);
        // A down and then an up event at a quarter of the map's width and height form a tap above
        // and to the left of the shown position.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, mapView.getWidth() / 4f, mapView.getHeight() / 4f, 0));
        }
        AppHost.idle();
        // Strips the 地图选点(...) wrapper and splits what is left at the comma into latitude and
        // longitude. The check then only asks for a larger latitude (north) and a smaller
        // longitude (west) than the bounds given.
        String[] point = address.getText().toString().replaceAll("^地图选点\\((.*)\\)$", "$1").split(",");
        assertTrue(Double.parseDouble(point[0]) > 43.88 && Double.parseDouble(point[1]) < 125.32);
        tap(map.findViewById(R.id.btn_amap_confirm));
        assertTrue(map.isFinishing());
        // Confirming closes the map and writes the same address into the end entry on the home
        // screen.
        assertEquals(address.getText().toString(), onMap.getText().toString());

        tap(home.findViewById(R.id.button3));
        Dialog sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.button21));
        // peek leaves the intent queued, so AppHost.next can still build SelectTripActivity from
        // it.
        Intent trips = shadowOf(home).peekNextStartedActivity();
        assertEquals(SelectTripActivity.class.getName(), trips.getComponent().getClassName());
        assertEquals("L22052201", trips.getStringExtra("lineId"));
        assertEquals("8", trips.getStringExtra("qdcode"));
        String[] destination = trips.getStringExtra("destination").split(",");
        // The destination extra carries the tapped point as lat,lng, compared within 1e-5.
        assertEquals(Double.parseDouble(point[0]), Double.parseDouble(destination[0]), 1e-5);
        assertEquals(Double.parseDouble(point[1]), Double.parseDouble(destination[1]), 1e-5);
        assertEquals("1", trips.getStringExtra("isEtag"));
        AppHost.next(SelectTripActivity.class);
    }

    /** Six day tabs, each with its trips; load more brings page 2, refresh page 1; the hotline. */
    @Test
    public void browsesTripsByDayWithPagingAndHotline() throws Exception {
        // 第5天的 11 个拼车（每页 10 个），由另一位乘客经后台预订
        String token = login(newUser());
        String day4 = day(4);
        // Eleven departures, one more than a page of ten. The hour is 8 + i/6 and the minutes are
        // i%6*10, so i=0 is 08:00, i=5 is 08:50, i=6 is 09:00, i=9 is 09:30 and i=10 is 09:40.
        for (int i = 0; i < 11; i++) {
            JsonObject res = call("ORDER_CARPOOLING", "token", token, "orderId", UUID.randomUUID().toString(),
                    "lineId", "L22012101", "carType", "CAR_TYPE_SHANGWU", "seats", "SW-12", "remarks", "[]",
                    "lineStartId", "1", "lineEndId", "4", "pushTime", String.format("%s %02d:%02d", day4, 8 + i / 6, i % 6 * 10),
                    "orderType", "TYPE_CHENGJI");
            assertEquals(20000, res.get("code").getAsInt());
        }
        SelectTripActivity trips = tripList(AppHost.launch());
        TabLayout tabs = trips.findViewById(R.id.tab_layout);
        // The tabs cover today and the next five days; only the first two carry a (今天) or (明天)
        // suffix.
        assertEquals(6, tabs.getTabCount());
        assertEquals(day(0) + "(今天)", tabs.getTabAt(0).getText().toString());
        assertEquals(day(1) + "(明天)", tabs.getTabAt(1).getText().toString());
        assertEquals(day4, tabs.getTabAt(4).getText().toString());

        // 每天一页：只列出那天的拼车；明天有另一位乘客 09:30 的那趟
        for (int d = 0; d < 6; d++) {
            tapTab(tabs, d);
            ListView day = list(trips, d);
            AppHost.waitUntil(() -> day.getAdapter() != null);
            // The second text of each row is its departure, which must begin with that tab's date.
            for (int r = 0; r < day.getAdapter().getCount(); r++) assertTrue(row(day, r).get(1).startsWith(day(d)));
            if (d == 1) assertTrue(row(day, rowWith(day, day(1) + "(明天)09:30:00")).contains("长春市→沈阳市"));
        }

        tapTab(tabs, 4);
        ListView list = list(trips, 4);
        // The fifth tab, index 4, first shows a single page of ten rows.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        // 上拉加载第 2 页：保留第 1 页的 10 行，加上第 11 个拼车
        pull(list, -1);
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 11);
        // Row 0 is still 08:00 and row 10 is the eleventh departure at 09:40, so the second page
        // was appended after the first.
        assertTrue(row(list, 0).contains(day4 + " 08:00:00"));
        assertTrue(row(list, 10).contains(day4 + " 09:40:00"));
        // 下拉刷新：回到第 1 页
        pull(list, 1);
        AppHost.waitUntil(() -> list.getAdapter().getCount() == 10);
        // After a refresh only page 1 is left, and its tenth row is the 09:30 departure (i=9).
        assertTrue(row(list, 9).contains(day4 + " 09:30:00"));

        // 线路电话：先向系统要拨号权限，允许后拨出
        tap(trips.findViewById(R.id.ll_rightmenu));
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(trips).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(trips.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Request code 0 is handed in with a granted result; the activity then starts an
        // ACTION_CALL to the line's number.
        trips.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(trips).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13943100001", call.getDataString());
    }

    /** A new carpool: seat map, remarks, departure time, submit, then the pay screen with the order. */
    @Test
    public void booksSeatsOnANewCarpool() throws Exception {
        SelectSeatActivity seats = seatsOfNewCarpool(AppHost.launch());
        // The first seat row reads, in order: driver, not selectable, front passenger seat,
        // selectable, and its 120元 price.
        assertEquals(List.of("司机", "不可选", "副驾驶", "可选", "120元"), row(seatList(seats), 0));
        tapSeat(seats, "二排左");
        // The chosen-seats text ends each name with a comma; one seat costs 120元.
        assertEquals("二排左,", ((TextView) seats.findViewById(R.id.textView35)).getText().toString());
        assertEquals("120元", ((TextView) seats.findViewById(R.id.textView37)).getText().toString());

        // 备注：点一个标签，再加一条自己的
        tap(seats.findViewById(R.id.ll_rightmenu));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup labels = sheet.findViewById(R.id.label_list_view);
        assertEquals(List.of("携带大件行李", "携带宠物", "有儿童同行", "需要开发票"), AppHost.texts(labels));
        // The second preset label, 携带宠物, is selected by a tap.
        tap(labels.getChildAt(1));
        ((EditText) sheet.findViewById(R.id.editText6)).setText("请在路口等候");
        // Adding the typed remark appends it to the sheet as a fifth label.
        tap(sheet.findViewById(R.id.button13));
        assertEquals(5, labels.getChildCount());
        sheet.cancel();

        // 时间轮转动后回复未到时再转、点确定：不出错，也不取时间
        String noTime = text(seats, R.id.textView39);
        tap(seats.findViewById(R.id.textView39));
        AppHost.waitUntil(() -> AppHost.dialogTexts().contains("请选择拼车时间"));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker day = first(picker, NumberPicker.class);
        synchronized (AppHost.backend()) { // the backend answers only after this block
            // Turning the day wheel forward and back asks the backend for hours twice. Tapping 确定
            // while those answers are held back must neither fail nor set a time.
            shadowOf(day).getOnValueChangeListener().onValueChange(day, 0, 1);
            shadowOf(day).getOnValueChangeListener().onValueChange(day, 1, 0);
            tap(first(picker, "确定"));
        }
        assertEquals(noTime, text(seats, R.id.textView39));

        // A normal pick follows, and the time it shows is later checked against the stored order.
        String time = pickFirstTime(seats);
        SelectPayActivity pay = submit(seats);
        assertEquals("购买座位：二排左", text(pay, R.id.textView31));
        // On the pay screen, the selected label and the added remark are joined with a comma and a
        // space.
        assertEquals("携带宠物, 请在路口等候", text(pay, R.id.textView32));
        assertEquals("卫星广场", text(pay, R.id.textView3));
        assertEquals("沈阳站", text(pay, R.id.textView4));
        assertEquals("立即支付（120元）", text(pay, R.id.button6));
        JsonObject order = order();
        // orderPushTime is held in epoch milliseconds; formatted in the local zone to the minute,
        // it must equal the picked time.
        assertEquals(time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                order.getAsJsonObject("appOrderEntity").get("orderPushTime").getAsLong()));
    }

    /** Wrong entries on a new carpool: the same city at both ends, no seat, no time, a remark too short. */
    @Test
    public void wrongCarpoolEntriesShowTheirAlerts() throws Exception {
        HomeActivity home = AppHost.launch();
        LinearLayout ends = home.findViewById(R.id.ll_ecitycheckbox);
        Button next = home.findViewById(R.id.button3);
        AppHost.waitUntil(() -> ends.getChildCount() > 0);
        tap(home.findViewById(R.id.ll_mdd));
        pickRow("长春");
        AppHost.waitUntil(() -> !next.isEnabled());
        // With the same city at both ends, next turns disabled and names the pair as not opened;
        // the end city text changes to match.
        assertEquals("长春市→长春 未开通", next.getText().toString());
        assertEquals("未开通", text(home, R.id.textView6));
        tap(home.findViewById(R.id.ll_mdd));
        pickRow("沈阳");
        // Picking 沈阳 restores a working line, so the rest of the test starts from a valid home
        // screen.
        AppHost.waitUntil(() -> next.isEnabled() && ends.getChildCount() > 0);

        SelectSeatActivity seats = seatsOfNewCarpool(home);
        // Submitting first with no seat and then with a seat but no time raises two different
        // alerts; assertAlert dismisses each one.
        tap(seats.findViewById(R.id.button4));
        assertAlert("\u8bf7\u9009\u62e9\u5ea7\u4f4d");
        tapSeat(seats, "二排右");
        tap(seats.findViewById(R.id.button4));
        assertAlert("\u8bf7\u9009\u62e9\u51fa\u884c\u65f6\u95f4");
        tap(seats.findViewById(R.id.ll_rightmenu));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.editText6)).setText("abc");
        tap(sheet.findViewById(R.id.button13));
        assertAlert("\u8bf7\u8f93\u5165\u5907\u6ce8\u5185\u5bb9,\u81f3\u5c114\u4e2a\u5b57\u7b26");
        assertEquals(4, ((ViewGroup) sheet.findViewById(R.id.label_list_view)).getChildCount());
    }

    /** Join tomorrow's listed carpool from its row: the other traveller's seats show as sold. */
    @Test
    public void joinsAListedCarpool() throws Exception {
        String phone = newUser();
        SelectTripActivity trips = tripList(AppHost.launch());
        tapTab((TabLayout) trips.findViewById(R.id.tab_layout), 1);
        ListView list = list(trips, 1);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        // The adapter held before login; after login the list reloads with a new adapter, which
        // the wait detects.
        Object before = list.getAdapter();
        // As a guest, the join button leads to login; after logging in, the same row's button
        // opens that carpool's seat map.
        tap(rowView(list, rowWith(list, day(1) + "(明天)09:30:00")).findViewById(R.id.button5));
        logIn(trips, phone);
        AppHost.waitUntil(() -> list.getAdapter() != before);
        tap(rowView(list, rowWith(list, day(1) + "(明天)09:30:00")).findViewById(R.id.button5));
        SelectSeatActivity seats = awaitNext(SelectSeatActivity.class);
        ListView seatList = seatList(seats);
        AppHost.waitUntil(() -> seatList.getAdapter() != null);
        // Joining takes the listed carpool's departure as the time, with no picker involved.
        assertEquals(day(1) + " 09:30", text(seats, R.id.textView39));
        // Both seats of the second row show as sold.
        assertEquals(List.of("二排左", "已售", "120元", "二排右", "已售", "120元"), row(seatList, 1));
        tapSeat(seats, "二排左");
        // Tapping a sold seat adds nothing to the selection.
        assertEquals("", text(seats, R.id.textView35));
        String free = null;
        // Each seat occupies three texts (name, state, price), so the state sits at i and its name
        // at i-1. Rows are scanned until the first selectable seat turns up.
        for (int r = 0; free == null; r++) {
            List<String> t = row(seatList, r);
            for (int i = 1; i < t.size() && free == null; i += 3) if (t.get(i).equals("可选")) free = t.get(i - 1);
        }
        tapSeat(seats, free);
        SelectPayActivity pay = submit(seats);
        assertEquals("购买座位：" + free, text(pay, R.id.textView31));
        // The stored order keeps the listed departure of 09:30 on the next day.
        assertEquals(day(1) + " 09:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                order().getAsJsonObject("appOrderEntity").get("orderPushTime").getAsLong()));
    }

    /** The pay screen: details, countdown; Alipay and WeChat stay unpaid until WeChat reports paid. */
    @Test
    public void paysAnOrder() throws Exception {
        SelectSeatActivity seats = seatsOfNewCarpool(AppHost.launch());
        tapSeat(seats, "三排中");
        pickFirstTime(seats);
        SelectPayActivity pay = submit(seats);
        assertEquals("购买座位：三排中", text(pay, R.id.textView31));
        // 倒计时：9 分钟内付款，一分钟后少 60 秒
        int left = secondsLeft(pay);
        // Nine minutes is 540 seconds; the lower bound allows up to ten seconds to pass between
        // placing the order and reading the countdown.
        assertTrue(left > 530 && left <= 540);
        // Idling the looper for a duration advances the clock, which lets the countdown run a full
        // minute.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(left - 60, secondsLeft(pay));

        // Alipay and then WeChat are each chosen and paid. After half a second for any answers,
        // the screen is still open and the order stream's states is still 1.
        tap(pay.findViewById(R.id.ll_alipay));
        tap(pay.findViewById(R.id.button6));
        tap(pay.findViewById(R.id.ll_wechatpay));
        tap(pay.findViewById(R.id.button6));
        Thread.sleep(500);
        AppHost.idle();
        assertFalse(pay.isFinishing());
        assertEquals(1, order().getAsJsonArray("appOrderStreamEntities").get(0).getAsJsonObject().get("states").getAsInt());

        // 微信付款成功后把结果交回 WXPayEntryActivity：付款页关闭，打开支付结果页
        PayResp paid = new PayResp();
        // A successful WeChat pay response, packed into a Bundle the way the SDK passes it between
        // apps.
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle resp = new Bundle();
        paid.toBundle(resp);
        // The extras copy the form of the intent WeChat sends back: the response bundle plus token
        // key, message content, SDK version, package and checksum fields.
        String content = "weixin://sendresp?appid=" + AppCommon.WECHAT_APP_ID;
        Intent fromWeChat = new Intent(pay, WXPayEntryActivity.class).putExtras(resp)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"));
        // WXPayEntryActivity handles the result and finishes at once.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get().isFinishing());
        AppHost.idle();
        // The paid result closes the pay screen and opens PayResultActivity, whose texts include
        // 支付成功.
        assertTrue(pay.isFinishing());
        assertTrue(AppHost.texts(AppHost.next(PayResultActivity.class).getWindow().getDecorView()).contains("支付成功"));
    }

    /** Back on the pay screen cancels the order: the backend frees its seats. */
    @Test
    public void cancelsAnOrderOnBack() throws Exception {
        SelectSeatActivity seats = seatsOfNewCarpool(AppHost.launch());
        tapSeat(seats, "三排右");
        pickFirstTime(seats);
        SelectPayActivity pay = submit(seats);
        // The left menu acts as back: it cancels the order, and the pay screen finishes once the
        // cancel answer arrives.
        tap(pay.findViewById(R.id.ll_leftmenu));
        AppHost.waitUntil(pay::isFinishing);
        // After the cancel, a detail request for the order answers 40004 instead of 20000.
        assertEquals(40004, call("ORDER_MY_DATEIL", "token", Context.TOKEN_, "orderid", SelectSeatActivity.orderId).get("code").getAsInt());
        // Handing the finished pay screen's result to the seat screen makes that screen finish
        // too.
        returnTo(seats, pay);
        assertTrue(seats.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the latest shown dialog contains the message, then taps its 确定 so that the next
     * step starts with no alert open.
     */
    private static void assertAlert(String message) {
        List<String> texts = AppHost.dialogTexts();
        assertTrue(texts.toString(), texts.contains(message));
        tap(first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
    }

    /** The shown view whose text is the given one. */
    private static View first(View root, String text) {
        // Hidden subtrees are skipped, so a match is always a view a finger could reach.
        if (!root.isShown()) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The activity the app started last, once it has been started (answers come from the network). */
    private static <T extends Activity> T awaitNext(Class<T> type) {
        // peek rather than get, so that AppHost.next still finds the queued intent and checks its
        // class.
        AppHost.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHost.next(type);
    }

    /** The system hands the finished activity's result back to the one that started it. */
    private static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        // receiveResult delivers the code and data the finished activity set to the caller's
        // onActivityResult, and idling then runs what follows.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.idle();
    }

    /** The app asked to log in: phone and password on the login screen, then back to the caller. */
    private static void logIn(Activity caller, String phone) {
        LoginActivity login = awaitNext(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText3)).setText(phone);
        ((EditText) login.findViewById(R.id.editText4)).setText(PASSWORD);
        tap(login.findViewById(R.id.button10));
        AppHost.waitUntil(login::isFinishing);
        returnTo(caller, login);
    }

    /** A fresh traveller: trip list, "发起拼车", log in, "发起拼车" again: the seat map of a new carpool. */
    private static SelectSeatActivity seatsOfNewCarpool(HomeActivity home) throws Exception {
        String phone = newUser();
        SelectTripActivity trips = tripList(home);
        // As a guest, the first tap on this button opens login; after login, the same tap opens
        // the seat map.
        tap(trips.findViewById(R.id.button4));
        logIn(trips, phone);
        tap(trips.findViewById(R.id.button4));
        // The seat map loads over the network, so the helper waits for its adapter before handing
        // back the activity.
        SelectSeatActivity seats = awaitNext(SelectSeatActivity.class);
        ListView list = seatList(seats);
        AppHost.waitUntil(() -> list.getAdapter() != null);
        return seats;
    }

    private static ListView seatList(SelectSeatActivity seats) {
        return seats.findViewById(R.id.listview);
    }

    /** Taps the seat of that name on the seat map. */
    private static void tapSeat(SelectSeatActivity seats, String name) {
        ListView list = seatList(seats);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i).contains(name)) {
                // The click goes to the parent of the seat's name TextView, which is the seat
                // cell.
                tap((View) first(rowView(list, i), name).getParent());
                return;
            }
        }
        throw new AssertionError("no seat " + name);
    }

    /** The departure time picker: the first day and hour it offers, confirmed. Returns the time shown. */
    private static String pickFirstTime(SelectSeatActivity seats) {
        tap(seats.findViewById(R.id.textView39));
        AppHost.waitUntil(() -> AppHost.dialogTexts().contains("请选择拼车时间"));
        tap(first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        String time = text(seats, R.id.textView39);
        // Only whole hours are offered, so the shown time must have the form yyyy-MM-dd HH:00.
        assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:00"));
        return time;
    }

    /** Submits the order and waits for the pay screen to show it. */
    private static SelectPayActivity submit(SelectSeatActivity seats) {
        tap(seats.findViewById(R.id.button4));
        SelectPayActivity pay = awaitNext(SelectPayActivity.class);
        // The text starts with the five-character prefix 购买座位：, so a longer text means the seat
        // names of the order have arrived.
        AppHost.waitUntil(() -> text(pay, R.id.textView31).length() > 5);
        return pay;
    }

    /** The pay screen's countdown "剩余支付时间：00时08分59秒" in seconds. */
    private static int secondsLeft(SelectPayActivity pay) {
        // Each run of non-digits becomes one space. For example, 剩余支付时间：00时08分59秒 gives 00 08 59,
        // which is 0*3600 + 8*60 + 59 = 539 seconds.
        String[] t = text(pay, R.id.textView42).replaceAll("\\D+", " ").trim().split(" ");
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    /** What the backend holds of the current order for the logged-in traveller. */
    private static JsonObject order() throws Exception {
        // Only an answer of 20000 has a data.items object to return.
        JsonObject res = call("ORDER_MY_DATEIL", "token", Context.TOKEN_, "orderid", SelectSeatActivity.orderId);
        assertEquals(20000, res.get("code").getAsInt());
        return res.getAsJsonObject("data").getAsJsonObject("items");
    }

    /** The list scrolled as a finger does until the row shows; its view. */
    private static View rowView(ListView list, int position) {
        list.setSelection(position);
        AppHost.idle();
        // A ListView only holds views for the rows on screen, so the child index is the position
        // minus the first visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (row(list, i).contains(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps a view as a finger does: it must be on screen and enabled. */
    private static void tap(View view) {
        assertNotNull(view);
        assertTrue("not shown: " + view, view.isShown());
        assertTrue("not enabled: " + view, view.isEnabled());
        view.performClick();
        // Idling after the click runs anything the click posted before the test goes on.
        AppHost.idle();
    }

    private static void tapTab(TabLayout tabs, int index) {
        // The first child of a TabLayout is the strip holding one view per tab, in tab order.
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(index));
    }

    /** Taps the row of the shown list dialog (city picker) with the given text. */
    private static void pickRow(String text) {
        ListView list = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // The adapter position doubles as the child index, and item texts are compared
                // through String.valueOf.
                list.performItemClick(list.getChildAt(i), i, i);
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static <T extends View> T first(View root, Class<T> type) {
        // Depth first, checking the root before its children; unlike the text search, this one
        // also looks inside hidden views.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A finger drags the list: direction -1 pulls up at the list's end (load more), 1 pulls down at
     * its top (refresh). The list is first scrolled to that end; the pull starts once the last
     * refresh has settled (a second).
     */
    private static void pull(ListView list, int direction) {
        // The list is scrolled to its last row for load-more or to its first for refresh.
        // canScrollVertically(-direction) must then be false, meaning the list already sits at the
        // end the drag pulls from.
        list.setSelection(direction < 0 ? list.getAdapter().getCount() - 1 : 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(list.canScrollVertically(-direction));
        // Touches go to the list's parent, the layout that reacts to pulls.
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The drag moves 200 pixels over 200 ms: upward for -1 and downward for 1.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y + direction * 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, y + direction * 200, 0));
        AppHost.idle();
    }

    /** The texts of a list's row as its adapter draws it. */
    private static List<String> row(ListView list, int position) {
        // The adapter is asked for a fresh view with nothing to recycle, so rows off screen can be
        // read as well.
        return AppHost.texts(list.getAdapter().getView(position, null, list));
    }

    /** The trip list of the given day tab. */
    private static ListView list(SelectTripActivity trips, int day) {
        // FragmentPagerAdapter tags each page "android:switcher:" followed by the pager's id and
        // the page position, here the day index.
        androidx.fragment.app.Fragment f = trips.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.page + ":" + day);
        return f.getView().findViewById(R.id.listview);
    }

    /** Home: waits for the line, taps next, then the carpool button of the sheet. */
    private static SelectTripActivity tripList(HomeActivity home) {
        LinearLayout ends = home.findViewById(R.id.ll_ecitycheckbox);
        AppHost.waitUntil(() -> ends.getChildCount() > 0);
        tap(home.findViewById(R.id.button3));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button21));
        return AppHost.next(SelectTripActivity.class);
    }

    private static String day(int offset) {
        // Dates are taken from the local calendar, the same calendar the day tabs and row texts
        // are matched against.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /** Registers a fresh phone with the backend (as RegisterActivity would) and returns it. */
    private static String newUser() throws Exception {
        // The phone is 137 followed by eight zero-padded digits: the nano clock in microseconds
        // modulo 10^8. For example, a remainder of 42 gives 13700000042.
        String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
        // The code must have been sent before the backend can hand it back through smsCode for the
        // registration.
        call("CODE_PUSH", "phone", phone);
        JsonObject res = call("USER_REGISTER", "phone", phone, "password", PASSWORD,
                "verificationCode", AppHost.backend().smsCode(phone), "appType", "", "invitationCode", "");
        assertEquals(20000, res.get("code").getAsInt());
        return phone;
    }

    /** Another traveller's session with the backend: its token. */
    private static String login(String phone) throws Exception {
        // Signs in through the backend rather than the screen, for a traveller the app itself
        // never sees.
        return call("USER_LOGIN", "username", phone, "password", PASSWORD, "loginType", "USER")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** A form POST to the backend for a request key of the app's setting. */
    private static JsonObject call(String key, String... kv) throws Exception {
        // Makes sure the backend is running before connecting to it.
        AppHost.backend();
        Properties app = new Properties();
        try (InputStream in = new java.io.FileInputStream("src/main/assets/backend.properties")) {
            app.load(in);
        }
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            // The body is made of key=value pairs joined by &, with only the values URL-encoded as
            // UTF-8. kv must hold an even count, or kv[i + 1] throws.
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // The URL is APP_URL followed by the path stored under the key, both read from the same
        // properties file the app uses.
        HttpURLConnection c = (HttpURLConnection) new URL(app.getProperty("APP_URL") + app.getProperty(key)).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an HTTP error status, so only a successful answer reaches the
        // JSON parser.
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
