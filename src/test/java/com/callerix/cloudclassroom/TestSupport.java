package com.callerix.cloudclassroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.callerix.cloudclassroom.tools.Encrypt;
import com.callerix.training.MyApp;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/** Shared steps of the screen tests. */
public final class TestSupport {

    /** The data set's normal user (13800000001 / zhangsan, password 12345678, a class teacher). */
    public static final String USER_ID = "1001";
    public static final String SYSTEM_UUID = "s1001";

    private TestSupport() {
    }

    /** Stores the normal user as the login screens do after a successful login. */
    public static void login() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Encrypt.saveUserInfo(app, SYSTEM_UUID + ":" + USER_ID + ":u1001:1:张三:/upload/img/avatar.png:1");
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("user_id", USER_ID).commit();
        MyApp.login.setUser_id(Integer.parseInt(USER_ID));
    }

    /** Runs the main looper until the condition holds (network and database answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** Lets pending background work finish and its answers run on the main looper. */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The live threads of java.util.Timer objects (named "Timer-n"). */
    public static Set<Thread> timerThreads() {
        Set<Thread> out = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().startsWith("Timer-")) out.add(t);
        return out;
    }

    /** The texts (and hints of empty fields) of the activity's visible views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() == 0 && t instanceof EditText ? t.getHint() : t.getText();
            if (s != null && s.length() > 0) out.add(s.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
