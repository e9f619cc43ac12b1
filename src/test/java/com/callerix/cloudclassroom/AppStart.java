/*
 * Runs the app's start under Robolectric with ServerRule serving the backend. It builds the
 * welcome screen from the launcher intent, follows it to login, enters the sample account and
 * clicks login, then builds the home screen from the intent that login started. Each screen's
 * visible texts are printed, so the run shows what a user sees.
 */
package com.callerix.cloudclassroom;

import static com.callerix.cloudclassroom.TestSupport.texts;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.callerix.cloudclassroom.ui.LoginActivity;
import com.callerix.cloudclassroom.ui.MainActivity;
import com.callerix.cloudclassroom.ui.WelcomeActivity;
import com.callerix.server.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): launches the manifest's launcher with the backend stand-in running, prints
 * what each screen shows, then logs in with the data set's sample account and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Robolectric records started activities instead of launching them, so each next screen is
        // built by hand from the recorded intent.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        show(login);

        ((EditText) login.findViewById(R.id.username)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.password)).setText("12345678");
        System.out.println("-> 登录 zhangsan / 12345678");
        login.findViewById(R.id.login).performClick();
        // The login answer arrives off the main thread; waitFor idles the main looper until the
        // login screen finishes itself.
        waitFor(() -> login.isFinishing());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Checking texts right after setup would run before the home screen's network answers are
        // handled, so the test first waits for two expected texts.
        waitFor(() -> texts(main).contains("推荐") && texts(main).contains("张三"));
        show(main);
        assertTrue(texts(main).contains("必修课"));
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : texts(activity)) System.out.println("  " + text);
    }
}
