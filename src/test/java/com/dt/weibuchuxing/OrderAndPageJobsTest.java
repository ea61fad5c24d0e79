package com.dt.weibuchuxing;

import static com.dt.weibuchuxing.AppHost.dialogTexts;
import static com.dt.weibuchuxing.AppHost.next;
import static com.dt.weibuchuxing.AppHost.texts;
import static com.dt.weibuchuxing.AppHost.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.sysview.ChangeOrderActivity;
import com.dt.weibuchuxing.sysview.HomeActivity;
import com.dt.weibuchuxing.sysview.InternalBrowserActivity;
import com.dt.weibuchuxing.sysview.LoginActivity;
import com.dt.weibuchuxing.sysview.MessageActivity;
import com.dt.weibuchuxing.sysview.VIdeoActivity;
import com.dt.weibuchuxing.sysview.my.UpdateSecurityUserActivity;
import com.dt.weibuchuxing.sysview.order.OrderIteamActivity;
import com.dt.weibuchuxing.utils.IDUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * My orders, wallet, real-name, emergency contact, help, the other pages and the promo video, then
 * the rules they rest on. Accounts with orders are set up straight at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAndPageJobsTest {

    /** The seed user's password too. */
    private static final String PASSWORD = "12345678";

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.backend();
    }

    /** Active orders on the inter-city tab, all in the record with paging, an order's detail, its change list. */
    @Test
    public void myOrders() throws Exception {
        String phone = "18808120001";
        String token = register(phone);
        // Each order is made and then marked paid at the backend, so all eleven count as active.
        for (int i = 0; i < 11; i++) server.setPaid(charter(token, 1));

        // the record opened from the drawer (swiped open) before logging in: login first, then it loads
        HomeActivity home = AppHost.launch();
        HomeActivity.showDrawerLayout();
        tap(HomeActivity.navView.getChildAt(0), "行程记录");
        logIn(home, phone);
        ListView record = view(home, "itinerary_record").findViewById(R.id.listview);
        // Eleven paid orders with a page of ten: the first load shows 10, an upward pull adds the
        // 11th, and a downward pull reloads the first 10.
        waitUntil(() -> rows(record).size() == 10);
        // Shows the last of the ten loaded rows before the upward drag asks for the next page.
        record.setSelection(9);
        pull((View) record.getParent(), -400);
        waitUntil(() -> rows(record).size() == 11);
        record.setSelection(0);
        pull((View) record.getParent(), 400);
        waitUntil(() -> rows(record).size() == 10);

        // Clicks the first row with a freshly built row view, position 0 and id 0.
        record.performItemClick(record.getAdapter().getView(0, null, record), 0, 0);
        OrderIteamActivity detail = next(OrderIteamActivity.class);
        waitUntil(() -> texts(detail.getWindow().getDecorView()).contains("商务车包车"));
        String shown = String.join(" ", texts(detail.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("出发地 长春站 目的地 沈阳站 座位 商务车包车 金额 880.0元 状态 已付款"));

        detail.findViewById(R.id.btn_order_iteam_change).performClick();
        ChangeOrderActivity change = next(ChangeOrderActivity.class);
        // The charter's order has no change options, so the page alerts and closes once the alert
        // is confirmed.
        waitUntil(() -> dialogTexts().contains("暂时没有可以改签的订单出行信息，请稍后再试！"));
        ok();
        assertTrue(change.isFinishing());

        ListView tab = view(AppHost.launch(), "home").findViewById(R.id.listview);
        // A fresh launch keeps the login, and the inter-city tab lists the active orders.
        waitUntil(() -> rows(tab).size() == 10 && rows(tab).get(0).contains("[等待发车] 拼单成功 长春站"));
    }

    /** The wallet shows the balance the backend holds, again when shown anew, and the coupon count. */
    @Test
    public void wallet() throws Exception {
        String phone = "13900000001"; // the seed user, whom the seed gives two coupons
        server.setWalletBalance(phone, new BigDecimal("36.50"));
        HomeActivity home = login(phone);
        menu(home, "我的钱包");
        TextView balance = view(home, "my_wallet").findViewById(R.id.textView45);
        waitUntil(() -> balance.getText().toString().equals("36.50 元"));
        assertEquals("2 张", ((TextView) view(home, "my_wallet").findViewById(R.id.textView46)).getText().toString());

        server.setWalletBalance(phone, new BigDecimal("120"));
        // Showing another page and then the wallet makes it load the balance again.
        menu(home, "首页");
        menu(home, "我的钱包");
        waitUntil(() -> balance.getText().toString().equals("120 元"));
    }

    /** Real-name authentication is sent, locks the form, and is shown from the backend next time. */
    @Test
    public void realNameAuthentication() throws Exception {
        String phone = "18808120004";
        register(phone);
        HomeActivity home = login(phone);
        menu(home, "实名认证");
        settle();
        View page = view(home, "realNameAuthentication");
        // an empty name and a bad id number are stopped with their alerts
        ((EditText) page.findViewById(R.id.editText2)).setText("11010519491231002X");
        tap(page, "提交");
        assertEquals(List.of("提示信息", "请输入姓名", "确定"), dialogTexts());
        ok();
        ((EditText) page.findViewById(R.id.editText)).setText("张三");
        ((EditText) page.findViewById(R.id.editText2)).setText("110105194912310021");
        tap(page, "提交");
        assertEquals(List.of("提示信息", "请输入正确的证件号", "确定"), dialogTexts());
        // The form stays editable after a rejected id number.
        assertTrue(page.findViewById(R.id.editText).isEnabled());
        ok();
        ((EditText) page.findViewById(R.id.editText2)).setText("11010519491231002X");
        tap(page, "提交");
        waitUntil(() -> dialogTexts().contains("实名认证已经提交..."));
        // A successful submission locks the form and hides the submit button.
        assertFalse(page.findViewById(R.id.editText).isEnabled());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ll_rightmenu).getVisibility());

        HomeActivity again = AppHost.launch();
        menu(again, "实名认证");
        View shown = view(again, "realNameAuthentication");
        waitUntil(() -> texts(shown).contains("11010519491231002X"));
        assertTrue(texts(shown).contains("张三"));
        assertFalse(shown.findViewById(R.id.editText2).isEnabled());
    }

    /** Set an emergency contact (wrong entries first), see it protected, change it from its prompt. */
    @Test
    public void emergencyContact() throws Exception {
        register("18808120006");
        HomeActivity home = login("18808120006");
        menu(home, "安全中心");
        TextView status = view(home, "securityCenter").findViewById(R.id.textView57);
        waitUntil(() -> status.getText().toString().equals("设置"));
        status.performClick();
        UpdateSecurityUserActivity set = next(UpdateSecurityUserActivity.class);
        // a bad phone is stopped by the app, a blank name by the backend; both keep the form
        ((EditText) set.findViewById(R.id.name)).setText("李四");
        ((EditText) set.findViewById(R.id.phone)).setText("12345");
        set.findViewById(R.id.ll_leftmenu).performClick();
        assertEquals(List.of("提示信息", "请输入正确的手机号", "确定"), dialogTexts());
        ok();
        ((EditText) set.findViewById(R.id.name)).setText("  ");
        ((EditText) set.findViewById(R.id.phone)).setText("13812345678");
        set.findViewById(R.id.ll_leftmenu).performClick();
        waitUntil(() -> dialogTexts().contains("请输入姓名和正确的手机号"));
        // A rejection from the backend leaves the screen open for another try.
        assertFalse(set.isFinishing());
        ok();
        ((EditText) set.findViewById(R.id.name)).setText("李四");
        set.findViewById(R.id.ll_leftmenu).performClick();
        waitUntil(set::isFinishing);

        menu(home, "首页");
        menu(home, "安全中心");
        waitUntil(() -> status.getText().toString().equals("保护中"));
        tap(view(home, "securityCenter"), "紧急联系人");
        assertEquals(List.of("紧急联系人：李四", "联系电话：13812345678", "取消", "修改"), dialogTexts());
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改");
        // Read before next(...) so the answer can be handed back afterwards.
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        UpdateSecurityUserActivity change = next(UpdateSecurityUserActivity.class);
        assertEquals("李四", ((EditText) change.findViewById(R.id.name)).getText().toString());
        ((EditText) change.findViewById(R.id.phone)).setText("13987654321");
        change.findViewById(R.id.ll_leftmenu).performClick();
        waitUntil(change::isFinishing);
        // Hands home the answer to the change screen's request, so the security center reads the
        // contact again.
        shadowOf(home).receiveResult(asked, Activity.RESULT_CANCELED, null);

        settle();
        tap(view(home, "securityCenter"), "紧急联系人");
        assertTrue(dialogTexts().contains("联系电话：13987654321"));
    }

    /** A help question opens its page in the in-app browser; so does the use agreement in the drawer. */
    @Test
    public void helpAndAgreement() throws Exception {
        register("18808120008");
        HomeActivity home = login("18808120008");
        menu(home, "帮助中心");
        ListView questions = view(home, "help").findViewById(R.id.listview);
        waitUntil(() -> rows(questions).size() == 4);
        assertEquals("2、如何取消订单？", rows(questions).get(1));
        questions.performItemClick(questions.getAdapter().getView(1, null, questions), 1, 1);
        // The page is fetched from the loaded URL itself, so the test checks the real content.
        String url = loadedUrl(next(InternalBrowserActivity.class));
        assertTrue(get(url).contains("在支付页面点击返回即可取消尚未支付的订单"));

        drawer(home);
        tap(HomeActivity.navView, "用户协议");
        url = loadedUrl(next(InternalBrowserActivity.class));
        assertEquals(Context.HTTP_URL.get("APP_USE_AGREEMENT"), url);
        assertTrue(get(url).contains("微步出行用户使用协议"));
    }

    /** Messages, the four other booking tabs, recommend friends, feedback. */
    @Test
    public void otherPages() throws Exception {
        register("18808120009");
        HomeActivity home = login("18808120009");
        view(home, "home").findViewById(R.id.ll_rightmenu).performClick();
        MessageActivity messages = next(MessageActivity.class);
        assertTrue(texts(messages.getWindow().getDecorView()).contains("暂无消息"));
        messages.findViewById(R.id.ll_leftmenu).performClick();
        assertTrue(messages.isFinishing());

        TabLayout tabs = view(home, "home").findViewById(R.id.tab_layout);
        ViewPager pager = view(home, "home").findViewById(R.id.page);
        tabs.getTabAt(1).view.performClick();
        AppHost.idle();
        assertEquals(List.of("提示信息", "当前城市尚未开通", "确定"), dialogTexts());
        ok();
        String[] closed = {"城市速运服务暂未开通", "旅游约车服务暂未开通", "出租车服务暂未开通"};
        for (int i = 2; i <= 4; i++) {
            tabs.getTabAt(i).view.performClick();
            AppHost.idle();
            assertEquals(i, pager.getCurrentItem());
            // For a position whose fragment already exists, instantiateItem hands back that
            // fragment.
            Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(List.of(closed[i - 2]), texts(shown.getView()));
        }

        menu(home, "推荐好友");
        assertTrue(texts(view(home, "recommend_friends")).contains("邀请好友一起使用微步出行"));
        menu(home, "意见反馈");
        EditText feedback = view(home, "feedbackFragment").findViewById(R.id.editText8);
        tap(view(home, "feedbackFragment"), "提交");
        assertEquals(List.of("提示信息", "请输入您的宝贵意见！", "确定"), dialogTexts());
        ok();
        feedback.setText("司机很准时");
        tap(view(home, "feedbackFragment"), "提交");
        assertEquals(List.of("提示信息", "提交成功，感谢您的使用！", "确定"), dialogTexts());
        // A successful submission clears the feedback box.
        assertEquals("", feedback.getText().toString());
    }

    /** The first banner opens the promo video, whose player hands the URL to the media player and plays. */
    @Test
    public void promoVideo() throws Exception {
        HomeActivity home = AppHost.launch();
        List<DataSource> sources = new ArrayList<>();
        // Records every source the player is given. Each media item lasts 1000 ms and prepares
        // without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sources.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        ViewPager banner = (ViewPager) ((ViewGroup) view(home, "home").findViewById(R.id.rotation)).getChildAt(0);
        banner.getChildAt(0).performClick();
        VIdeoActivity video = next(VIdeoActivity.class);
        AppHost.idle();
        assertTrue(sources.contains(DataSource.toDataSource("https://app.example/os/v2/video/school.mp4")));
        ImageView start = (ImageView) ((StandardGSYVideoPlayer) video.findViewById(R.id.detail_player)).getStartButton();
        // A pause icon on the start button means the player is playing.
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(start.getDrawable()).getCreatedFromResId());
    }

    // ---------------------------------------------------------------- rules and wrong entries

    /** IDUtils: 18 characters, a real birth date from 1900 to today, the GB 11643 check character. */
    @Test
    public void idNumberRules() {
        assertTrue(IDUtils.isIDNumber("11010519491231002X"));
        assertTrue(IDUtils.isIDNumber("11010519491231002x"));
        assertTrue(IDUtils.isIDNumber("220102199003074479"));
        assertFalse(IDUtils.isIDNumber("220102199003074478"));   // wrong check character
        assertFalse(IDUtils.isIDNumber("110105194902300020"));   // 30 February
        assertFalse(IDUtils.isIDNumber("110105299912310020"));   // born in the future
        // The year is before 1900.
        assertFalse(IDUtils.isIDNumber("110105189912310023"));   // before 1900
        assertFalse(IDUtils.isIDNumber("110105491231002"));      // old 15-digit form
        assertFalse(IDUtils.isIDNumber("1101051949123100X2"));
        assertFalse(IDUtils.isIDNumber(""));
        assertFalse(IDUtils.isIDNumber(null));
    }

    /** OrderListService: states become texts, the inter-city tab keeps the active ones, a lost session drops the user. */
    @Test
    public void orderStatesAndLostSession() throws Exception {
        String phone = "18808120002";
        String token = register(phone);
        // An unpaid order in two days, a paid one tomorrow and a paid one yesterday. The tab keeps
        // the first two, and the record shows all three.
        charter(token, 2);
        server.setPaid(charter(token, 1));
        server.setPaid(charter(token, -1));
        HomeActivity home = login(phone);
        ListView tab = view(home, "home").findViewById(R.id.listview);
        // The count alone can match before the state texts arrive, so this also waits for a "[" in
        // the first row.
        waitUntil(() -> rows(tab).size() == 2 && rows(tab).get(0).contains("["));
        String active = rows(tab).toString();
        assertTrue(active, active.contains("[等待支付] 等待支付") && active.contains("[等待发车] 拼单成功"));

        menu(home, "行程记录");
        ListView record = view(home, "itinerary_record").findViewById(R.id.listview);
        waitUntil(() -> rows(record).size() == 3);
        String all = rows(record).toString();
        assertTrue(all, all.contains("[完成]") && all.contains("[等待支付]") && all.contains("[等待发车]"));

        // Logs the token out at the backend. The next load then finds the session lost, and the
        // app turns its token back to GUEST.
        post("USER_SYSTEM_OUT", "token", Context.TOKEN_);
        pull((View) record.getParent(), 400);
        waitUntil(() -> "GUEST".equals(Context.TOKEN_));
        view(home, "itinerary_record").findViewById(R.id.ll_leftmenu).performClick();
        next(LoginActivity.class);
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in as a person does: the home menu sends a guest to LoginActivity; phone and password there. */
    private static HomeActivity login(String phone) throws Exception {
        HomeActivity home = AppHost.launch();
        home.findViewById(R.id.ll_leftmenu).performClick();
        logIn(home, phone);
        return home;
    }

    /** Logs in on the login screen that the home screen just asked for, and hands back its result. */
    private static void logIn(HomeActivity home, String phone) {
        // The request is read before next(...) starts the login screen. receiveResult needs that
        // same intent to hand home its answer.
        Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
        LoginActivity login = next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.editText3)).setText(phone);
        ((EditText) login.findViewById(R.id.editText4)).setText(PASSWORD);
        login.findViewById(R.id.button10).performClick();
        waitUntil(login::isFinishing);
        // Robolectric does not pass results between activities on its own. This hands home the
        // answer to its request so it can react to the login.
        shadowOf(home).receiveResult(asked, Activity.RESULT_CANCELED, null);
        AppHost.idle();
    }

    /** Opens the drawer from the shown page's menu button and picks an item. */
    private static void menu(HomeActivity home, String item) {
        drawer(home);
        RecyclerView items = (RecyclerView) HomeActivity.navView.getChildAt(0);
        // the last items sit below a small screen: scroll the drawer's list to them
        if (find(items, item) == null) items.scrollBy(0, items.getHeight());
        tap(items, item);
    }

    private static void drawer(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // Every page has its own ll_leftmenu, so only the visible fragment's button is
            // clicked.
            if (f.isVisible()) f.getView().findViewById(R.id.ll_leftmenu).performClick();
        }
        AppHost.idle();
    }

    private static View view(HomeActivity home, String fragmentTag) {
        // The fragment must already be added under this tag, and its view must exist.
        return home.getSupportFragmentManager().findFragmentByTag(fragmentTag).getView();
    }

    /** Waits for the loading dialog of the page just shown to close. */
    private static void settle() throws InterruptedException {
        // getLatestDialog must have a dialog, which the page's loading dialog supplies.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Gives the work started when the dialog closed a moment to run before the looper is
        // idled.
        Thread.sleep(100);
        AppHost.idle();
    }

    /** Clicks the view showing the text (or the nearest ancestor that takes clicks). */
    private static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text + " in " + texts(root));
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppHost.idle();
    }

    /** Taps 确定 on the dialog shown last. */
    private static void ok() {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    private static View find(View view, String text) {
        // Only an exact match of the whole text counts, and the first one found depth-first wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of each row the list shows. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // A list with no adapter gives no rows. Each row is built fresh from the adapter, so rows
        // out of view are read too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /** A finger drag on the view, a second after the last change: negative dy pulls up, positive pulls down. */
    private static void pull(View view, float dy) {
        // Advances the main looper by a second first, so the drag starts at least a second after
        // the list's last change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        // The drag starts at x 50 and half the view's height. For a height of 800 and dy -400, it
        // goes from y 400 to y 0 in 100 ms and lifts 20 ms later.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y + dy, 0));
        AppHost.idle();
    }

    private static String loadedUrl(InternalBrowserActivity browser) {
        return shadowOf((WebView) browser.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Setup straight at the backend: a new account, logged in there; returns its token. */
    private String register(String phone) throws Exception {
        post("CODE_PUSH", "phone", phone);
        // The SMS code exists only after CODE_PUSH, so the two calls keep this order.
        post("USER_REGISTER", "phone", phone, "password", PASSWORD, "verificationCode", server.smsCode(phone));
        // The token is read from data.token of the login reply.
        return post("USER_LOGIN", "username", phone, "password", PASSWORD).getAsJsonObject("data").get("token").getAsString();
    }

    /** Setup: a charter 长春站 -> 沈阳站 leaving the given days from today (unpaid); returns its order id. */
    private static String charter(String token, int days) throws Exception {
        // The date is shifted by whole days from now. The pattern's "09:00" has no format letters,
        // so it is printed as written: 1 gives tomorrow at 09:00, -1 yesterday at 09:00.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        String orderId = UUID.randomUUID().toString();
        post("ORDER_CARPOOLING", "token", token, "orderId", orderId, "orderType", "TYPE_BAO", "lineId", "L22012101",
                "carType", "CAR_TYPE_SHANGWU", "seats", "L22012101-1", "lineStartId", "2", "lineEndId", "4",
                "pushTime", new SimpleDateFormat("yyyy-MM-dd 09:00").format(day.getTime()));
        return orderId;
    }

    private static JsonObject post(String key, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds key and value pairs in turn. An odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        JsonObject json = JsonParser.parseString(call(new Request.Builder()
                .url(Context.HTTP_URL.get("APP_URL") + Context.HTTP_URL.get(key)).post(form.build()))).getAsJsonObject();
        // Every setup call must answer code 20000, and a failure shows the whole reply.
        assertEquals(json.toString(), 20000, json.get("code").getAsInt());
        return json;
    }

    private static String get(String url) throws Exception {
        return call(new Request.Builder().url(url));
    }

    private static String call(Request.Builder request) throws Exception {
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            // The body is read inside the try so it is taken before the response is closed.
            return response.body().string();
        }
    }
}
