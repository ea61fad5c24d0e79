/*
 * Runs the charter booking, surcharge payment, safety sheet and voice prompt flows end to end
 * through the app's own screens, starting each from AppHost.launch(). Tests tap real views, wait
 * with AppHost.waitUntil for asynchronous answers, and take each newly started screen with
 * AppHost.next or nextAfterRequest. Accounts come from register, which posts to the backend that
 * AppHost.backend() runs, followed by signIn through the SMS login screens. Some tests also read
 * the backend's state directly, through myOrders or setSurcharge. The helpers at the bottom find
 * views, dialogs, buttons, receivers and media players in Robolectric's shadows, so the assertions
 * depend on the view tree and on what the shadows record.
 */
package com.dt.weibuchuxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.PayTask;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.model.CurrencyAdapterModel;
import com.dt.weibuchuxing.sysview.CharterCarActivity;
import com.dt.weibuchuxing.sysview.HomeActivity;
import com.dt.weibuchuxing.sysview.LoginActivity;
import com.dt.weibuchuxing.sysview.SMSLoginActivity;
import com.dt.weibuchuxing.sysview.SelectPayActivity;
import com.dt.weibuchuxing.sysview.SelectTripActivity;
import com.dt.weibuchuxing.sysview.SurchargePayActivity;
import com.dt.weibuchuxing.sysview.ui.appointment.InterCityFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Charter, surcharge, safety and voice prompts, each run from the launcher as a phone user runs it. */
@RunWith(RobolectricTestRunner.class)
public class CharterAndSafetyJobsTest {

    /** The inter-city "next" sheet, charter, car type, route, time, remark, submit, pay screen. */
    @Test
    public void bookCharterCar() throws Exception {
        HomeActivity home = AppHost.launch();
        View city = interCity(home);
        // Signing in happens after the inter-city tab is ready, so the sheet opened next belongs
        // to a signed-in user.
        signIn(home, register("13700010001"));
        sheet(city).findViewById(R.id.button22).performClick();
        CharterCarActivity charter;
        // Holding the backend object's monitor delays its answers, so the price sheet can be
        // opened and closed while no car types have arrived yet. That is the state this block
        // exercises.
        synchronized (AppHost.backend()) { // the backend answers only after this block
            charter = AppHost.next(CharterCarActivity.class);
            // the price sheet opens before the car types have come
            charter.findViewById(R.id.textView38).performClick();
            ShadowDialog.getLatestDialog().dismiss();
        }
        ViewGroup cars = charter.findViewById(R.id.ll_select_car_type);
        // Once the lock is released the two car types arrive, and the wait makes sure every check
        // below sees them.
        AppHost.waitUntil(() -> cars.getChildCount() == 2);

        assertEquals("长春市 → 沈阳市", text(charter, R.id.textView2));
        // The duration text must look like "5小时30分钟(300.5公里)", with at most one decimal on the
        // distance. The message argument shows the actual text if the match fails.
        assertTrue(text(charter, R.id.textView82), text(charter, R.id.textView82).matches("\\d+小时\\d+分钟\\(\\d+(\\.\\d)?公里\\)"));
        // AMap's weather service cannot be reached here: the stand-in answers "no result", the line stays blank
        assertEquals("", text(charter, R.id.textView83));
        AMap map = ((MapView) charter.findViewById(R.id.map)).getMap();
        List<LatLng> route = map.getPolylines().get(0).getPoints();
        assertEquals(new LatLng(43.8541, 125.3262), route.get(0));
        assertEquals(new LatLng(41.7945, 123.3955), route.get(route.size() - 1));
        assertEquals("[商务车, 轿车]", String.valueOf(AppHost.texts(cars)));
        // The first car type is selected by default and sets the price. Tapping the second one
        // changes it, and the price sheet then shows the same 600.
        assertEquals("880 元", text(charter, R.id.textView37));
        cars.getChildAt(1).performClick();
        assertEquals("600 元", text(charter, R.id.textView37));
        charter.findViewById(R.id.textView38).performClick();
        assertEquals("600 元", text(ShadowDialog.getLatestDialog(), R.id.textView385));

        charter.findViewById(R.id.button17).performClick();
        charter.findViewById(R.id.textView81).performClick();
        // pickNextDay returns the time in "yyyy-MM-dd HH:mm" form, which is compared both with the
        // label here and with the stored order further down.
        String picked = pickNextDay(ShadowDialog.getLatestDialog());
        assertEquals(picked, text(charter, R.id.textView81));

        charter.findViewById(R.id.ll_rightmenu).performClick();
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.editText6)).setText("带一只小狗");
        remarks.findViewById(R.id.button13).performClick();
        // A remark of four or more characters is added as one entry in the label list.
        assertEquals("[带一只小狗]", String.valueOf(AppHost.texts(remarks.findViewById(R.id.label_list_view))));

        charter.findViewById(R.id.button4).performClick();
        // The pay screen opens only after the booking request has been answered, so it is awaited
        // instead of taken directly.
        SelectPayActivity pay = nextAfterRequest(SelectPayActivity.class);
        AppHost.waitUntil(() -> text(pay, R.id.textView31).length() > "购买座位：".length());
        assertEquals("卫星广场", text(pay, R.id.textView3));
        assertEquals("沈阳站", text(pay, R.id.textView4));
        assertEquals("购买座位：轿车包车", text(pay, R.id.textView31));
        assertEquals("带一只小狗", text(pay, R.id.textView32));
        assertEquals("立即支付（600元）", text(pay, R.id.button6));
        // The order is read from the backend itself to confirm that the submitted fields were
        // stored, not just shown on screen.
        JsonObject order = myOrders().get(0).getAsJsonObject();
        assertEquals("TYPE_BAO", order.get("orderType").getAsString());
        assertEquals("600", order.get("orderPrice").getAsString());
        // The remarks are stored as the list's string form, brackets included.
        assertEquals("[带一只小狗]", order.get("orderRemarks").getAsString());
        // The stored push time is in epoch milliseconds and is formatted back to minute precision
        // to compare with the picked wheels.
        assertEquals(picked, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(order.get("orderPushTime").getAsLong()));
    }

    /** The backend reports a surcharge; at the next start the alert shows it and opens its pay screen. */
    @Test
    public void surchargeAlertOpensItsPayScreen() throws Exception {
        HomeActivity home = AppHost.launch();
        String phone = signIn(home, register("13700010002"));
        // The surcharge is set on the backend after sign-in, so only the second launch sees it.
        AppHost.backend().setSurcharge(phone, new BigDecimal("12.5"));
        AppHost.launch();
        Dialog alert = dialogWith("￥ 12.5元");
        assertTrue(AppHost.texts(alert.getWindow().getDecorView()).contains("您有一笔附加费用尚未支付，请及时支付。"));
        button(alert, "立即支付").performClick();
        AppHost.idle();
        // The screen is built from the intent the alert started, using a controller so the test
        // can take it through pause, stop and destroy later.
        ActivityController<SurchargePayActivity> screen = Robolectric.buildActivity(SurchargePayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SurchargePayActivity pay = screen.get();
        // The amount arrives asynchronously, and the pay button text is only checked once it has
        // appeared.
        AppHost.waitUntil(() -> text(pay, R.id.textView126).equals("12.5元"));
        assertEquals("立即支付(12.5元)", text(pay, R.id.button6));

        // paying twice (unpaid) leaves one receiver waiting for the result; closing the screen, none
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.button6).performClick();
        pay.findViewById(R.id.button6).performClick();
        // A second tap while the first payment is still open does not register another receiver.
        assertEquals(1, payReceivers());
        // The payment dialog has to close before the screen is destroyed.
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        screen.pause().stop().destroy();
        // Destroying the screen unregisters its receiver.
        assertEquals(0, payReceivers());
    }

    /** The safety sheet calls 110 and hands the current trip to the WeChat SDK. */
    @Test
    public void safetySheetCallsAndSharesTheTrip() throws Exception {
        HomeActivity home = AppHost.launch();
        View city = interCity(home);
        // This number is used without calling register, and the test waits for the trip list to
        // contain an order id before continuing.
        signIn(home, "13900000001");
        ListView trips = city.findViewById(R.id.listview);
        AppHost.waitUntil(() -> trips.getAdapter().getCount() > 0
                && ((CurrencyAdapterModel) trips.getAdapter().getItem(0)).getOrderid() != null);
        // The call permission is granted first, so the emergency button starts a direct
        // ACTION_CALL rather than something else.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        city.findViewById(R.id.ll_security).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_security_btn).performClick();
        Intent call = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:110", call.getDataString());

        // Clearing the log makes the first entry under the SDK tag the one written by this share.
        ShadowLog.clear();
        sheet.findViewById(R.id.ll_share).performClick();
        AppHost.idle();
        // the trip goes to the real WeChat SDK, which reports it not sent (no WeChat app here); the app shows nothing more
        assertEquals("sendReq failed for wechat app signature check failed", ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(0).msg);
        assertFalse(AppHost.dialogTexts().contains("无可分享的行程"));
        // No screen is started after the failed send.
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }

    /** Welcome on the fix, carpool tip, surcharge paid, then the order-paid sequence. */
    @Test
    public void voicePrompts() throws Exception {
        List<MediaPlayer> players = new CopyOnWriteArrayList<>();
        // Every MediaPlayer the app creates is collected, so prompts can be checked by state as
        // well as by the latest player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        HomeActivity home = AppHost.launch();
        View city = interCity(home);
        // Context.thisRunPlayer holds the most recently started prompt, and here it should be the
        // welcome clip.
        assertEquals(R.raw.welcome_web, clip(Context.thisRunPlayer));
        MediaPlayer welcome = Context.thisRunPlayer;
        String phone = signIn(home, register("13700010003"));
        sheet(city).findViewById(R.id.button21).performClick();
        SelectTripActivity trips = AppHost.next(SelectTripActivity.class);
        // Five seconds on the trip screen trigger the carpool tip, and by then the welcome player
        // has been released (state END).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.raw.tips_pinche, clip(Context.thisRunPlayer));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(welcome).getState());

        AppHost.backend().setSurcharge(phone, new BigDecimal("8"));
        trips.findViewById(R.id.button4).performClick();
        button(dialogWith("￥ 8元"), "立即支付").performClick();
        SurchargePayActivity surcharge = AppHost.next(SurchargePayActivity.class);
        // This switch makes the Alipay flow report success. It is static, so it is turned off
        // again in finally for the tests that run after this one.
        PayTask.setPaidForTest(true);
        try {
            surcharge.findViewById(R.id.ll_alipay).performClick();
            surcharge.findViewById(R.id.button6).performClick();
            // The surcharge screen closes itself once the payment succeeds, and only then does the
            // success clip play.
            AppHost.waitUntil(surcharge::isFinishing);
            assertEquals(R.raw.surchpay_success, clip(Context.thisRunPlayer));

            sheet(city).findViewById(R.id.button22).performClick();
            CharterCarActivity charter = AppHost.next(CharterCarActivity.class);
            AppHost.waitUntil(() -> ((ViewGroup) charter.findViewById(R.id.ll_select_car_type)).getChildCount() > 0);
            charter.findViewById(R.id.button4).performClick();
            SelectPayActivity pay = nextAfterRequest(SelectPayActivity.class);
            AppHost.waitUntil(() -> text(pay, R.id.textView117).length() > 0);
            pay.findViewById(R.id.ll_alipay).performClick();
            // The list is cleared right before paying, so it holds only the players for the
            // order-paid prompts.
            players.clear();
            pay.findViewById(R.id.button6).performClick();
            AppHost.waitUntil(pay::isFinishing);
            // Five clips play one after another: fixed phrases with the two station clips between
            // them.
            int[] sequence = {R.raw.order_success_1, R.raw.weixingguangchang, R.raw.order_success_3, R.raw.shenyangzhan, R.raw.order_success_5};
            for (int expected : sequence) {
                assertEquals(expected, playing(players));
                // Each step advances the main looper by one second so that the next clip starts;
                // only one player is expected to be in STARTED at each check.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // After the sequence every player has been released.
            for (MediaPlayer played : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        } finally {
            PayTask.setPaidForTest(false);
        }
    }

    /** Wrong entries on these screens: share with no trip, a too short charter remark, the same city at both ends. */
    @Test
    public void wrongEntriesShowTheirAlerts() throws Exception {
        HomeActivity home = AppHost.launch();
        View city = interCity(home);
        // This tap comes before sign-in, so there is no trip to share and the alert is expected.
        city.findViewById(R.id.ll_security).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share).performClick();
        dialogWith("无可分享的行程");

        signIn(home, register("13700010004"));
        sheet(city).findViewById(R.id.button22).performClick();
        CharterCarActivity charter = AppHost.next(CharterCarActivity.class);
        charter.findViewById(R.id.ll_rightmenu).performClick();
        Dialog remarks = ShadowDialog.getLatestDialog();
        ((EditText) remarks.findViewById(R.id.editText6)).setText("ab");
        remarks.findViewById(R.id.button13).performClick();
        dialogWith("请输入备注内容,至少4个字符");
        // A rejected remark adds nothing to the label list.
        assertEquals(0, ((ViewGroup) remarks.findViewById(R.id.label_list_view)).getChildCount());
        charter.findViewById(R.id.ll_leftmenu).performClick();

        // the same city at both ends has no line: "next" turns into a disabled "not open" button
        city.findViewById(R.id.ll_mdd).performClick();
        List<ListView> cities = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, cities);
        // The item at position 1 in the first list of the city picker is clicked; the button text
        // below shows it picks the same city as the start.
        shadowOf(cities.get(0)).performItemClick(1);
        Button next = city.findViewById(R.id.button3);
        AppHost.waitUntil(() -> !next.isEnabled());
        assertEquals("未开通", ((TextView) city.findViewById(R.id.textView6)).getText().toString());
        assertEquals("长春市→长春 未开通", next.getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    private static String text(Object holder, int id) {
        // Works with a Dialog or an Activity, and anything else fails the cast. The view found
        // must be a TextView.
        View v = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((Activity) holder).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The inter-city tab's view, once the location fix has found the line and its stations. */
    private static View interCity(HomeActivity home) {
        View view = null;
        // The inter-city fragment sits inside the child fragments of the fragment tagged "home".
        // If more than one matched, the last one would win.
        for (Fragment f : home.getSupportFragmentManager().findFragmentByTag("home").getChildFragmentManager().getFragments()) {
            if (f instanceof InterCityFragment) view = f.getView();
        }
        View city = view;
        // The tab is ready once "next" is visible and the station choices have been filled in.
        AppHost.waitUntil(() -> city.findViewById(R.id.button3).getVisibility() == View.VISIBLE
                && ((ViewGroup) city.findViewById(R.id.ll_ecitycheckbox)).getChildCount() > 0);
        return city;
    }

    /** Taps "next" and returns the carpool / charter sheet. */
    private static Dialog sheet(View city) {
        city.findViewById(R.id.button3).performClick();
        // Idling lets the sheet show, so getLatestDialog returns it.
        AppHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Signs in from the home menu with an SMS code, as the login screen offers. */
    private static String signIn(HomeActivity home, String phone) throws Exception {
        home.findViewById(R.id.ll_leftmenu).performClick();
        LoginActivity login = AppHost.next(LoginActivity.class);
        login.findViewById(R.id.ll_sms_login).performClick();
        SMSLoginActivity sms = AppHost.next(SMSLoginActivity.class);
        ((EditText) sms.findViewById(R.id.editText3)).setText(phone);
        sms.findViewById(R.id.button11).performClick();
        // The code arrives asynchronously, so the test polls the backend for it. Exceptions are
        // wrapped so that the lambda can throw them.
        AppHost.waitUntil(() -> {
            try {
                return AppHost.backend().smsCode(phone) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) sms.findViewById(R.id.editText5)).setText(AppHost.backend().smsCode(phone));
        sms.findViewById(R.id.button10).performClick();
        // SMS login finishes its screen once it succeeds.
        AppHost.waitUntil(sms::isFinishing);
        // back on the home screen: it gets the login screen's result and reloads
        shadowOf(home).receiveResult(login.getIntent(), Activity.RESULT_CANCELED, null);
        AppHost.idle();
        return phone;
    }

    /** A new account on the backend stand-in (setup through its own requests, as RegisterActivity sends them). */
    private static String register(String phone) throws Exception {
        // This call is made only so the backend is running before the raw HTTP requests below.
        AppHost.backend();
        post("code/push", "phone=" + phone);
        post("user/register", "phone=" + phone + "&password=pass1234&appType=USER&invitationCode=&verificationCode="
                + AppHost.backend().smsCode(phone));
        return phone;
    }

    /** The signed-in user's orders as the backend now holds them, newest first. */
    private static JsonArray myOrders() throws Exception {
        // Uses the token the app saved at sign-in, so it lists that user's orders.
        JsonObject res = new Gson().fromJson(post("order/my/list", "page=0&limit=10&token=" + Context.TOKEN_), JsonObject.class);
        return res.getAsJsonObject("data").getAsJsonArray("items");
    }

    private static String post(String path, String form) throws Exception {
        String base = Context.HTTP_URL.get("APP_URL");
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        // Turning on output makes HttpURLConnection send a POST with the form body.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole answer as UTF-8. HTTP error codes surface as an IOException from
        // getInputStream.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Waits for a request's answer to open the next screen, then builds it. */
    private static <T extends Activity> T nextAfterRequest(Class<T> type) {
        AppHost.waitUntil(() -> {
            // Peeking does not consume the intent, so AppHost.next can still take it once it
            // matches.
            Intent peek = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return peek != null && type.getName().equals(peek.getComponent().getClassName());
        });
        return AppHost.next(type);
    }

    /** Rolls the picker's day wheel one day on, taps 确定 and returns the time the wheels showed. */
    private static String pickNextDay(Dialog picker) {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        // Wheels are collected in view-tree order, and the code reads them as year, month, day,
        // hour, minute, so index 2 is the day wheel.
        NumberPicker day = wheels.get(2);
        int old = day.getValue();
        // The value is clamped at the last day, so on the wheel's final day it stays unchanged.
        day.setValue(Math.min(old + 1, day.getMaxValue()));
        // setValue does not notify the listener, so the change is passed on by hand, just as a
        // scroll would pass it.
        shadowOf(day).getOnValueChangeListener().onValueChange(day, old, day.getValue());
        String[] v = new String[5];
        for (int i = 0; i < 5; i++) {
            NumberPicker w = wheels.get(i);
            // Each wheel's displayed label is taken with its non-digits stripped, so a label like
            // "05日" becomes "05".
            v[i] = w.getDisplayedValues()[w.getValue()].replaceAll("\\D", "");
        }
        button(picker, "确定").performClick();
        // For example, the parts 2026, 03, 06, 09, 30 give "2026-03-06 09:30".
        return v[0] + "-" + v[1] + "-" + v[2] + " " + v[3] + ":" + v[4];
    }

    private static List<View> buttons(Dialog dialog) {
        List<View> out = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, out);
        return out;
    }

    private static <T> void collect(View view, Class<T> type, List<? super T> out) {
        // The search is depth-first and puts a parent before its children, so the list follows
        // layout order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** Receivers registered for the surcharge pay screen's result. */
    private static int payReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // A receiver counts when its filter holds the surcharge screen's class name as an
            // action.
            if (w.getIntentFilter().hasAction("com.dt.weibuchuxing.sysview.SurchargePayActivity")) count++;
        }
        return count;
    }

    private static int clip(MediaPlayer player) {
        return shadowOf(player).getSourceResId();
    }

    /** The clip of the player that is playing now (0 when none plays). */
    private static int playing(List<MediaPlayer> players) {
        for (MediaPlayer p : players) {
            // Returns the first player in STARTED state, checked in creation order.
            if (shadowOf(p).getState() == ShadowMediaPlayer.State.STARTED) return clip(p);
        }
        return 0;
    }

    /** Waits for a shown dialog that holds the text. */
    private static Dialog dialogWith(String text) {
        Dialog[] found = new Dialog[1];
        AppHost.waitUntil(() -> {
            // Every shown dialog is scanned on each poll, and when several hold the text the last
            // one found is returned.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && AppHost.texts(d.getWindow().getDecorView()).contains(text)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View button(Dialog dialog, String text) {
        // Matches the whole button text exactly, so a label that only contains the text is
        // skipped.
        for (View b : buttons(dialog)) if (text.contentEquals(((TextView) b).getText())) return b;
        throw new AssertionError("no button " + text);
    }
}
