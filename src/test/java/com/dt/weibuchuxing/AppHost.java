package com.dt.weibuchuxing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dt.weibuchuxing.dtsdk.content.Context;
import com.dt.weibuchuxing.sysview.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The host's part for tests: the backend stand-in, the launcher, the main looper. */
public final class AppHost {

    /**
     * There is one server for the whole test run. Users and orders made by earlier tests stay on
     * it.
     */
    private static BackendServer server;

    private AppHost() {
    }

    /** Starts the backend stand-in once, on the port of the app's own setting. */
    public static BackendServer backend() throws Exception {
        if (server == null) {
            Properties app = new Properties();
            try (InputStream in = new java.io.FileInputStream("src/main/assets/backend.properties")) {
                app.load(in);
            }
            // The port is taken from APP_URL so the app's own requests reach this server.
            // URI.getPort returns -1 when the URL has no explicit port.
            int port = java.net.URI.create(app.getProperty("APP_URL")).getPort();
            server = new BackendServer(port, "stubs/backend/seed.json");
            server.start();
        }
        return server;
    }

    /** Opens the app from its launcher activity, as a phone does, and returns the home screen. */
    public static HomeActivity launch() throws Exception {
        backend();
        Context.SYSUSER = new HashMap<>();
        // Every launch starts with no stored user and the token "GUEXT".
        Context.TOKEN_ = "GUEXT";
        // The host's media player knows every clip: each plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.buildActivity(MainActivity.class).setup();
        return next(HomeActivity.class);
    }

    /** Builds the activity that the app started last, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> type) {
        // Idle first so that any startActivity still posted to the looper has run.
        // getNextStartedActivity then takes that intent off the queue.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // The wait gives up after 10 seconds. Each round idles the main looper, so callbacks
        // posted by network threads run, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted along with the same answer has
        // run before the caller checks.
        idle();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The texts of every visible TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped, and so are all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialog shown last, or an empty list when none shows. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that has been dismissed counts as no dialog.
        if (dialog == null || !dialog.isShowing()) return new ArrayList<>();
        return texts(dialog.getWindow().getDecorView());
    }
}
