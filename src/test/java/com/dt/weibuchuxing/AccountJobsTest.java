/*
 * End-to-end tests that drive the app's screens under Robolectric against a local backend reached
 * through AppHost. Each test launches HomeActivity, walks the UI by clicking views and feeding
 * activity results, then checks both the screen and the backend, often by posting straight to it
 * through ask. Screens answer asynchronously, so tests poll with AppHost.waitUntil and drain
 * queued work with AppHost.idle before asserting. Users get numbers from freshPhone so they don't
 * collide, and newUser or login skip the UI when a test only needs a signed-in user.
 */
package com.dt.weibuchuxing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.dt.weibuchuxing.database.SysData;
import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.dtsdk.deverr.CrashDialog;
import com.dt.weibuchuxing.dtsdk.deverr.CrashHanlder;
import com.dt.weibuchuxing.dtsdk.override.CustomUpdateParser;
import com.dt.weibuchuxing.sysservice.DrawerService;
import com.dt.weibuchuxing.sysservice.LoginService;
import com.dt.weibuchuxing.sysview.AboutActivity;
import com.dt.weibuchuxing.sysview.HomeActivity;
import com.dt.weibuchuxing.sysview.LoginActivity;
import com.dt.weibuchuxing.sysview.RegisterActivity;
import com.dt.weibuchuxing.sysview.SMSLoginActivity;
import com.dt.weibuchuxing.sysview.UpdateUserActivity;
import com.dt.weibuchuxing.sysview.my.UpdateNickNameActivity;
import com.dt.weibuchuxing.sysview.my.UpdatePasswordActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xq.fasterdialog.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import backend.BackendServer;

/** Start, register, log in, profile, settings and the crash report, run from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Used by every user the helpers create; at eight characters it passes the app's minimum,
     * while the six-character 123456 and abc are rejected in the alert tests.
     */
    private static final String PASSWORD = "abc12345";
    /**
     * Counter mixed into freshPhone so that numbers made within the same second still differ.
     */
    private static int seq;

    /** Home with its five tabs; the update prompt only when the backend has a newer version. */
    @Test
    public void startAndUpdateCheck() throws Exception {
        HomeActivity home = AppHost.launch();
        List<String> texts = AppHost.texts(home.getWindow().getDecorView());
        for (String tab : new String[]{"城际约车", "市内约车", "城市速运", "旅游约车", "出租车"}) {
            assertTrue(tab, texts.contains(tab));
        }
        // Nine drawer menu entries are expected, so adding or removing one in the menu resource
        // changes this count.
        assertEquals(9, HomeActivity.navView.getMenu().size());
        // Polling for 1.5 s (30 rounds of 50 ms) gives the startup version check time to answer
        // before asserting that no prompt appeared.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
        assertNull("no prompt while the app is the latest", ShadowAlertDialog.getLatestAlertDialog());

        // recreated after a rotation, the home screen takes its fragments back instead of adding a second home
        ActivityController<HomeActivity> turned = Robolectric.buildActivity(HomeActivity.class).setup();
        // recreate runs the same teardown and rebuild as a configuration change.
        turned.recreate();
        AppHost.idle();
        int homes = 0;
        for (Fragment f : turned.get().getSupportFragmentManager().getFragments()) {
            if ("home".equals(f.getTag())) homes++;
        }
        assertEquals(1, homes);

        // Raising the backend's version makes the next launch see an update; the finally block
        // restores version 1, 1.0.0, so later tests get no prompt.
        AppHost.backend().setLatestVersion(2, "1.1.0");
        try {
            AppHost.launch();
            AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("是否升级到1.1.0版本？", shadowOf(prompt).getTitle().toString());
            // The positive button starts a view intent for the download address, which started()
            // then picks up.
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals("http://127.0.0.1:18089/app/download/weibuchuxing.apk", started().getDataString());
        } finally {
            AppHost.backend().setLatestVersion(1, "1.0.0");
        }
    }

    /** The code the backend sent to the typed phone registers it (the phone is sent as a parameter). */
    @Test
    public void registerWithSmsCode() throws Exception {
        // button19 on the login screen leads to registration.
        loginGate(AppHost.launch()).findViewById(R.id.button19).performClick();
        RegisterActivity register = AppHost.next(RegisterActivity.class);
        String phone = freshPhone();
        typeSentCode(register, phone);
        type(register, R.id.editText4, PASSWORD);
        register.findViewById(R.id.button10).performClick();
        // The register screen finishes itself on success, so finishing is the signal to wait for.
        AppHost.waitUntil(register::isFinishing);

        // Logging in with the new password directly at the backend proves the account now exists.
        JsonObject login = ask("USER_LOGIN", null, "username", phone, "password", PASSWORD);
        assertEquals(20000, login.get("code").getAsInt());
    }

    /** Password login reached from SMS login's back button (no "class" extra). */
    @Test
    public void passwordLogin() throws Exception {
        String phone = newUser();
        HomeActivity home = AppHost.launch();
        LoginActivity gate = loginGate(home);
        gate.findViewById(R.id.ll_sms_login).performClick();
        // Backing out of SMS login starts a fresh LoginActivity rather than returning to the gate.
        AppHost.next(SMSLoginActivity.class).findViewById(R.id.ll_leftmenu).performClick();
        LoginActivity login = AppHost.next(LoginActivity.class);
        assertNull(login.getIntent().getStringExtra("class"));
        type(login, R.id.editText3, phone);
        type(login, R.id.editText4, PASSWORD);
        login.findViewById(R.id.button10).performClick();
        AppHost.waitUntil(login::isFinishing);

        assertDrawerShows(home, gate, phone);
    }

    /** SMS login with the code the backend sent to that phone. */
    @Test
    public void smsLogin() throws Exception {
        String phone = newUser();
        HomeActivity home = AppHost.launch();
        LoginActivity gate = loginGate(home);
        gate.findViewById(R.id.ll_sms_login).performClick();
        SMSLoginActivity sms = AppHost.next(SMSLoginActivity.class);
        typeSentCode(sms, phone);
        sms.findViewById(R.id.button10).performClick();
        AppHost.waitUntil(sms::isFinishing);

        assertNull("the code is used up", AppHost.backend().smsCode(phone));
        assertDrawerShows(home, gate, phone);
    }

    /** Nickname change, then an avatar picked, cropped, uploaded and shown. */
    @Test
    public void profileNicknameAndAvatar() throws Exception {
        String phone = newUser();
        HomeActivity home = AppHost.launch();
        // Signs in through LoginService without the login screens and keeps the token for direct
        // backend checks.
        String token = login(home, phone);
        home.findViewById(R.id.ll_leftmenu).performClick();
        // Tapping the drawer header opens the profile screen.
        HomeActivity.navView.getHeaderView(0).performClick();
        UpdateUserActivity profile = AppHost.next(UpdateUserActivity.class);

        profile.findViewById(R.id.ll_nickname).performClick();
        UpdateNickNameActivity nick = AppHost.next(UpdateNickNameActivity.class);
        type(nick, R.id.editText7, "小微");
        // Leaving the nickname screen by its back row is what saves the name. Robolectric does not
        // deliver activity results by itself, so the profile is handed its result by hand below.
        nick.findViewById(R.id.ll_leftmenu).performClick();
        AppHost.waitUntil(nick::isFinishing);
        shadowOf(profile).receiveResult(nick.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("小微", ((TextView) profile.findViewById(R.id.textView46)).getText().toString());
        assertEquals("小微", ask("USER_LOGIN", null, "username", phone, "password", PASSWORD)
                .getAsJsonObject("data").getAsJsonObject("account").get("userName").getAsString());

        Application app = RuntimeEnvironment.getApplication();
        // The user has allowed the app to read pictures.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File png = new File(app.getFilesDir(), "me.png");
        // An 8×8 RGB image written as PNG is the file the user picks.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageView head = profile.findViewById(R.id.imageView23);
        Object before = head.getDrawable();
        // a picked file that is no picture is not taken
        File text = new File(app.getFilesDir(), "note.txt");
        Files.writeString(text.toPath(), "not a picture");
        profile.findViewById(R.id.ll_updatehead).performClick();
        shadowOf(profile).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        // Nothing further is started after a non-picture pick, so no crop request follows.
        assertNull(started());

        profile.findViewById(R.id.ll_updatehead).performClick();
        // The pick intent must use ACTION_PICK.
        Intent pick = started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // After a valid pick, the profile starts a crop request whose EXTRA_OUTPUT names the file
        // to crop into.
        Intent crop = started();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result is fed back with the output URI's text as the intent action.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent(cropped.toString()));
        // Waits until the upload has finished and the image view holds a new drawable.
        AppHost.waitUntil(() -> head.getDrawable() != before);

        // The stored avatar ID is read through USER_INFO with the session token.
        String avatar = ask("USER_INFO", token).getAsJsonObject("data").get("avatar").getAsString();
        try (Response shown = new OkHttpClient().newCall(new Request.Builder()
                .url(Context.HTTP_URL.get("APP_URL") + Context.HTTP_URL.get("FILE_SHOW") + "?fileId=" + avatar).build()).execute()) {
            // The bytes served for that ID must equal the cropped file, which proves the crop
            // output is what was uploaded.
            assertArrayEquals(Files.readAllBytes(new File(cropped.getPath()).toPath()), shown.body().bytes());
        }

        profile.findViewById(R.id.ll_leftmenu).performClick();
        shadowOf(home).receiveResult(profile.getIntent(), Activity.RESULT_CANCELED, null);
        // Once home gets the profile's result, the drawer header shows the new nickname.
        assertTrue(AppHost.texts(HomeActivity.navView.getHeaderView(0)).contains("小微"));
    }

    /** Cache size and clearing, about page, password page, cancellation notice, log out. */
    @Test
    public void settings() throws Exception {
        String phone = newUser();
        HomeActivity home = AppHost.launch();
        String token = login(home, phone);
        Application app = RuntimeEnvironment.getApplication();
        // 3 << 19 is 1,572,864 bytes, which is 1.5 × 1,048,576, and the settings page shows it as
        // 1.50MB.
        Files.write(new File(app.getCacheDir(), "tiles.bin").toPath(), new byte[3 << 19]);
        home.findViewById(R.id.ll_leftmenu).performClick();
        // Opening the system-settings item adds the settings fragment under the tag set.
        HomeActivity.navView.getMenu().performIdentifierAction(R.id.nav_sysset, 0);
        AppHost.idle();
        View set = home.getSupportFragmentManager().findFragmentByTag("set").getView();
        assertEquals(phone, ((TextView) set.findViewById(R.id.textView46)).getText().toString());
        TextView cache = set.findViewById(R.id.textView456);
        assertEquals("1.50MB", cache.getText().toString());
        set.findViewById(R.id.ll_cache).performClick();
        // Clearing updates the label at once and empties the cache directory.
        assertEquals("0.00MB", cache.getText().toString());
        assertEquals(0, app.getCacheDir().list().length);

        set.findViewById(R.id.ll_about).performClick();
        List<String> about = AppHost.texts(AppHost.next(AboutActivity.class).getWindow().getDecorView());
        // The About page must show the manifest label and the version name.
        assertTrue(about.toString(), about.contains("微步出行") && about.contains("版本号：1.0.0"));
        set.findViewById(R.id.ll_updatepassword).performClick();
        AppHost.next(UpdatePasswordActivity.class);

        set.findViewById(R.id.ll_cancellation).performClick();
        // The cancellation notice is sent only after 同意 is tapped in its dialog.
        clickDialogButton("同意");
        assertTrue(AppHost.dialogTexts().contains("提交成功，系统处理中，处理结果将于三个工作日内于短信方式提供给您！"));

        set.findViewById(R.id.button9).performClick();
        // Logging out kills the process; the test waits for that and then expects the home screen
        // to start again.
        clickDialogButton("确定");
        AppHost.waitUntil(() -> ShadowProcess.wasKilled(Process.myPid()));
        AppHost.next(HomeActivity.class);
        // The stored login is gone after logout.
        assertFalse(new DrawerService(app).isLogin());
        // The backend refuses the old token with 50001, so logout also ends the session on the
        // backend side.
        assertEquals(50001, ask("USER_INFO", token).get("code").getAsInt());
    }

    /** An uncaught error's report is uploaded from the crash screen, automatically and with the user's words. */
    @Test
    public void crashReportUpload() throws Exception {
        AppHost.launch();
        CrashHanlder handler = CrashHanlder.getInstance();
        // Launching the app installs CrashHanlder as the default uncaught-exception handler.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() == handler);
        Throwable crash = null;
        try {
            // A reply with no data makes the update parser throw, which gives a real stack trace
            // to report; the check below expects a NullPointerException in it.
            new CustomUpdateParser().parseJson("{\"code\":20000}");
        } catch (Throwable t) {
            crash = t;
        }
        // The handler's own collection; its uncaughtException then ends the process (System.exit),
        // which the host cannot survive, so the crash screen is opened here with what it collected.
        Method collect = CrashHanlder.class.getDeclaredMethod("handleException", Throwable.class);
        collect.setAccessible(true);
        collect.invoke(handler, crash);
        Field error = CrashHanlder.class.getDeclaredField("error");
        error.setAccessible(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrashDialog.class)
                .putExtra("error", (String) error.get(handler));
        CrashDialog screen = Robolectric.buildActivity(CrashDialog.class, intent).setup().get();
        // The automatic report starts with this description followed by the class that threw.
        String auto = "描述：自动记载\r\n运行信息：出错类：" + CustomUpdateParser.class.getName();
        AppHost.waitUntil(() -> reportStarting(auto) != null);
        assertTrue(reportStarting(auto).contains("NullPointerException"));

        type(screen, R.id.editText7, "打开首页就闪退");
        // button7 sends the report with the description the user typed.
        screen.findViewById(R.id.button7).performClick();
        AppHost.waitUntil(() -> AppHost.dialogTexts().contains("上传成功，感谢您的支持！"));
        assertNotNull(reportStarting("描述：打开首页就闪退\r\n运行信息：出错类："));
        clickDialogButton("确定");
        // Confirming the success dialog leads to MainActivity.
        AppHost.next(MainActivity.class);
    }

    // ---------------------------------------------------------------- alerts of wrong entries

    @Test
    public void loginAlerts() throws Exception {
        LoginActivity login = loginGate(AppHost.launch());
        // Ten digits fail the phone check, six characters fail the password check, and the last
        // pair reaches the backend, which refuses it.
        assertAlert(login, "1390000000", "abc12345", R.id.button10, "请输入正确的手机号");
        assertAlert(login, "13900000001", "123456", R.id.button10, "请输入密码,至少7位");
        assertAlert(login, "13900000001", "wrong-password", R.id.button10, "用户名或密码错误");
    }

    @Test
    public void registerAlerts() throws Exception {
        loginGate(AppHost.launch()).findViewById(R.id.button19).performClick();
        RegisterActivity register = AppHost.next(RegisterActivity.class);
        // button11 is the send-code button; a short number is rejected before any code is sent.
        assertAlert(register, "1380000", null, R.id.button11, "请输入正确的手机号");
        // A second digit of 2 fails the phone rule even at full length.
        assertAlert(register, "12800000000", null, R.id.button10, "请输入正确的手机号");
        String phone = freshPhone();
        // A two-digit code is typed so that the password check, not the code check, is reached
        // first.
        type(register, R.id.editText5, "12");
        assertAlert(register, phone, "abc", R.id.button10, "请输入正确的密码【密码至少7位】");
        assertAlert(register, phone, PASSWORD, R.id.button10, "请输入验证码");
        // A wrong four-digit code passes the form checks and is refused by the backend.
        type(register, R.id.editText5, "0000");
        assertAlert(register, phone, PASSWORD, R.id.button10, "验证码错误");
        // 13900000001 is expected to be already registered at the backend.
        assertAlert(register, "13900000001", PASSWORD, R.id.button10, "该手机号已注册");
    }

    @Test
    public void smsLoginAlerts() throws Exception {
        loginGate(AppHost.launch()).findViewById(R.id.ll_sms_login).performClick();
        SMSLoginActivity sms = AppHost.next(SMSLoginActivity.class);
        assertAlert(sms, "1390000000", null, R.id.button11, "请输入正确的手机号");
        assertAlert(sms, "23900000001", null, R.id.button10, "请输入正确的手机号");
        // A three-digit code counts as no code.
        type(sms, R.id.editText5, "123");
        assertAlert(sms, "13900000001", null, R.id.button10, "请输入验证码");
        type(sms, R.id.editText5, "0000");
        assertAlert(sms, "13900000001", null, R.id.button10, "验证码错误");
        // A fresh number has no account, so SMS login refuses it.
        assertAlert(sms, freshPhone(), null, R.id.button10, "该手机号未注册");
    }

    // ---------------------------------------------------------------- helpers

    /** The drawer button of a logged-out user opens the login screen. */
    private static LoginActivity loginGate(HomeActivity home) {
        home.findViewById(R.id.ll_leftmenu).performClick();
        // Assumes no one is logged in; otherwise the drawer would open instead of the login
        // screen.
        return AppHost.next(LoginActivity.class);
    }

    /** Home gets the login gate's result when it comes back; the drawer then shows the user, whose phone is the push alias. */
    private static void assertDrawerShows(HomeActivity home, LoginActivity gate, String phone) {
        // Results are not delivered automatically, so the gate's result is passed to home by hand
        // to make it refresh the drawer.
        shadowOf(home).receiveResult(gate.getIntent(), Activity.RESULT_CANCELED, null);
        home.findViewById(R.id.ll_leftmenu).performClick();
        // Advances the main looper by one second so the drawer's open animation has run its
        // course.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The host draws no frames: run the drawer's slide as a frame would, once its time has passed.
        HomeActivity.drawerLayout.computeScroll();
        AppHost.idle();
        assertTrue(HomeActivity.drawerLayout.isDrawerOpen(HomeActivity.navView));
        List<String> header = AppHost.texts(HomeActivity.navView.getHeaderView(0));
        // The default nickname is 用户 plus the last four digits: 13712345678 gives 用户5678.
        assertTrue(header.toString(), header.contains(phone) && header.contains("用户" + phone.substring(7)));
        String[] aliases = new String[1];
        // The push alias is read back asynchronously. A failure message lands in the same slot, so
        // the wait still ends and the assert shows the message.
        PushServiceFactory.getCloudPushService().listAliases(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                aliases[0] = response;
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                aliases[0] = errorMsg;
            }
        });
        AppHost.waitUntil(() -> aliases[0] != null);
        assertEquals(phone, aliases[0]);
    }

    /** Types the phone, taps send code and, once its countdown runs, types the code the backend sent to that phone. */
    private static void typeSentCode(Activity screen, String phone) throws Exception {
        type(screen, R.id.editText3, phone);
        Button sendCode = screen.findViewById(R.id.button11);
        sendCode.performClick();
        // The button being disabled shows that the send was accepted and the countdown has begun.
        AppHost.waitUntil(() -> !sendCode.isEnabled());
        // The code is read from the backend's record for that phone.
        type(screen, R.id.editText5, AppHost.backend().smsCode(phone));
    }

    /** Types into the fields (password null: left as is), taps the button and waits for the alert. */
    private static void assertAlert(Activity screen, String phone, String password, int button, String alert) {
        type(screen, R.id.editText3, phone);
        if (password != null) type(screen, R.id.editText4, password);
        screen.findViewById(button).performClick();
        // Waits for the exact alert text, then closes the dialog so the next check starts with
        // none open.
        AppHost.waitUntil(() -> AppHost.dialogTexts().contains(alert));
        clickDialogButton("确定");
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void clickDialogButton(String text) {
        AppHost.idle();
        // Only the newest dialog is searched.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (View v : root.getTouchables()) {
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                AppHost.idle();
                return;
            }
        }
        // Lists the dialog's texts so a failure shows which buttons were there.
        throw new AssertionError("no button " + text + " in " + AppHost.dialogTexts());
    }

    private static Intent started() {
        AppHost.idle();
        // Returns and removes the next started intent, or null when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in through the app's own LoginService (as the login screens do); answers the token. */
    private static String login(HomeActivity home, String phone) {
        boolean[] done = new boolean[1];
        new LoginService(home, new LoadingDialog(home)) {
            @Override
            public void error(String msg) {
                // Any login error fails the test at once.
                throw new AssertionError(msg);
            }

            @Override
            public void successLogin() {
                done[0] = true;
            }
        }.login(phone, PASSWORD);
        AppHost.waitUntil(() -> done[0]);
        // The token is read from the stored user that LoginService saved.
        return new SysData().User(home).getToken();
    }

    private static String reportStarting(String start) {
        try {
            for (String report : AppHost.backend().crashReports()) {
                if (report.startsWith(start)) return report;
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String freshPhone() {
        // Seconds times 100 plus the counter, kept to 8 digits after 137. Seconds ending in 123456
        // with seq 5 give ...12345605, so the number is 13712345605; numbers stay distinct while
        // fewer than 100 are made per second.
        return String.format("137%08d", (System.currentTimeMillis() / 1000 * 100 + seq++) % 100000000L);
    }

    /** A user registered straight at the backend (the register job itself is registerWithSmsCode). */
    private static String newUser() throws Exception {
        BackendServer backend = AppHost.backend();
        String phone = freshPhone();
        // CODE_PUSH makes the backend issue a code, which the registration call then spends.
        ask("CODE_PUSH", null, "phone", phone);
        ask("USER_REGISTER", null, "phone", phone, "password", PASSWORD, "verificationCode", backend.smsCode(phone));
        return phone;
    }

    /** Posts a request key of the app's setting to the backend stand-in and answers its JSON. */
    private static JsonObject ask(String key, String token, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // params must come in name, value pairs.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request.Builder request = new Request.Builder().url(Context.HTTP_URL.get("APP_URL") + Context.HTTP_URL.get(key)).post(form.build());
        // Calls made without a token, such as login or registration, send no Authorization header.
        if (token != null) request.header("Authorization", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
