package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.server.BackendServer;
import com.callerix.server.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Issue 11, job 1: study hours (v1 from the "period" notification, and v2). User 1001 has hours this year and the two before. */
@RunWith(RobolectricTestRunner.class)
public class StudyHoursTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void login() throws Exception {
        TestSupport.login();
    }

    /** v1 as a "period" notification opens it: the header, this year's figures, a year tab with and one without records. */
    @Test
    public void yearTabs() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("type", "period")).setup().get();
        shadowOf(welcome).getNextStartedActivity(); // the home below it
        Activity a = Robolectric.buildActivity(XueshiHuizongActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        waitFor(() -> text(a, R.id.curruser_info).startsWith("张三") && text(a, R.id.tv_totalhours).equals("34.00"));
        assertEquals("张三  本年度云课堂已获学时：34", text(a, R.id.curruser_info));
        LinearLayout tabs = a.findViewById(R.id.hsv_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        assertEquals(Arrays.asList("本年度", (YEAR - 1) + "年", (YEAR - 2) + "年", (YEAR - 3) + "年", (YEAR - 4) + "年"), names);
        assertEquals(Arrays.asList("12.0", "6.5", "12.5", "3.0", "34.00"), hours(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_desc).getVisibility());

        tabs.getChildAt(1).performClick();
        assertEquals(Arrays.asList("20.0", "10.0", "15.5", "6.0", "51.50"), hours(a));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_desc).getVisibility());
        tabs.getChildAt(3).performClick(); // no records that year: nothing left over from the year before
        assertEquals(Arrays.asList("0.0", "0.0", "0.0", "0.0", "0.0"), hours(a));
    }

    /** Offline: with no stored file the error shows; after one visit the stored file is shown when the server is down or the network is off. */
    @Test
    public void offlineShowsStoredFile() throws Exception {
        BackendServer.down(true);
        Activity none = open(XueshiHuizongActivity.class);
        waitFor(() -> "数据更新失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.0", text(none, R.id.tv_totalhours));

        BackendServer.down(false);
        Activity online = open(XueshiHuizongActivity.class);
        waitFor(() -> text(online, R.id.tv_totalhours).equals("34.00"));

        BackendServer.down(true);
        Activity down = open(XueshiHuizongActivity.class);
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle();
        assertEquals(Arrays.asList("12.0", "6.5", "12.5", "3.0", "34.00"), hours(down));

        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity off = open(XueshiHuizongActivity.class);
        assertEquals(Arrays.asList("12.0", "6.5", "12.5", "3.0", "34.00"), hours(off));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** v2: the four kind tabs list the years, newest first. */
    @Test
    public void kindTabs() throws Exception {
        Activity a = open(com.callerix.cloudclassroom.ui.v2.XueshiHuizongActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && text(a, R.id.curruser_info).startsWith("张三"));
        LinearLayout tabs = a.findViewById(R.id.hsv_content);
        assertEquals(4, tabs.getChildCount());
        assertEquals(Arrays.asList(YEAR + "", "12.0", (YEAR - 1) + "", "20.0", (YEAR - 2) + "", "16.0"), rows(a));
        tabs.getChildAt(2).performClick(); // 自主培训
        assertEquals(Arrays.asList(YEAR + "", "3.0", (YEAR - 1) + "", "6.0", (YEAR - 2) + "", "0.0"), rows(a));
        tabs.getChildAt(3).performClick(); // 总 计
        assertEquals(Arrays.asList(YEAR + "", "34.00", (YEAR - 1) + "", "51.50", (YEAR - 2) + "", "25.00"), rows(a));
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Activity a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> hours(Activity a) {
        return Arrays.asList(text(a, R.id.tv_ztb), text(a, R.id.tv_wlxy), text(a, R.id.tv_ykt), text(a, R.id.tv_zzpx), text(a, R.id.tv_totalhours));
    }

    /** The year and figure of each row, as laid out. */
    private static List<String> rows(Activity a) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the rows are laid out
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.tv_year)).getText().toString());
            out.add(((TextView) row.findViewById(R.id.tv_ztb)).getText().toString());
        }
        return out;
    }
}
