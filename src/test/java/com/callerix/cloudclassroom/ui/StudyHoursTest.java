/*
 * Checks the two study-hours screens and the course navigation fragment against the test backend,
 * logging in first. The first screen shows per-category hours and a total for one year tab at a
 * time and keeps a stored copy for offline use; the second lists one row per year for the chosen
 * kind. The navigation test clicks each required, elective, year and channel entry, records the
 * started intents, then opens each in the course list screen to count its courses. Offline cases
 * come from switching the backend off or clearing the active network in Robolectric's connectivity
 * shadow.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.texts;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.TestSupport;
import com.callerix.cloudclassroom.ui.fragment.CourseNavigationFragment;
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

/** Study hours (v1, v2) and course navigation. User 1001 has hours this year and the two before. */
@RunWith(RobolectricTestRunner.class)
public class StudyHoursTest {
    /**
     * JUnit requires rule fields to be public.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Read from the clock when the class loads, so tab names and year rows follow the current
     * year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Four category figures and the total, in the order hours() reads them: 12.0 + 6.5 + 12.5 +
     * 3.0 = 34.00.
     */
    private static final List<String> THIS_YEAR = Arrays.asList("12.0", "6.5", "12.5", "3.0", "34.00");

    @Before
    public void login() throws Exception {
        TestSupport.login();
    }

    /** v1 as a "period" notification opens it: the header, this year's figures, a year with and one without records. */
    @Test
    public void yearTabs() throws Exception {
        // Started with type period, the welcome screen starts two screens; the second intent read
        // is the hours screen.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent().putExtra("type", "period")).setup().get();
        shadowOf(welcome).getNextStartedActivity(); // the home below it
        Activity a = Robolectric.buildActivity(XueshiHuizongActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Header and total load asynchronously, so both are awaited together.
        waitFor(() -> text(a, R.id.curruser_info).startsWith("张三") && text(a, R.id.tv_totalhours).equals("34.00"));
        // The header gives the total without decimals.
        assertEquals("张三  本年度云课堂已获学时：34", text(a, R.id.curruser_info));
        LinearLayout tabs = a.findViewById(R.id.hsv_content);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        // One tab for this year, then one for each of the four years before, newest first.
        assertEquals(Arrays.asList("本年度", (YEAR - 1) + "年", (YEAR - 2) + "年", (YEAR - 3) + "年", (YEAR - 4) + "年"), names);
        assertEquals(THIS_YEAR, hours(a));
        tabs.getChildAt(1).performClick();
        // Last year's figures: 20.0 + 10.0 + 15.5 + 6.0 = 51.50.
        assertEquals(Arrays.asList("20.0", "10.0", "15.5", "6.0", "51.50"), hours(a));
        tabs.getChildAt(3).performClick(); // no records: nothing left over from the year shown before
        // With no records the total also reads 0.0, not two decimals.
        assertEquals(Arrays.asList("0.0", "0.0", "0.0", "0.0", "0.0"), hours(a));
    }

    /** Offline: no stored file gives the error; after one visit the stored file shows, server down or network off. */
    @Test
    public void hoursOffline() throws Exception {
        // No earlier visit means no stored file, so the failed fetch gives the update-failure
        // toast.
        BackendServer.down(true);
        open(XueshiHuizongActivity.class);
        waitFor(() -> "数据更新失败".equals(ShadowToast.getTextOfLatestToast()));
        BackendServer.down(false);
        // An online visit stores the figures for later offline opens.
        Activity online = open(XueshiHuizongActivity.class);
        waitFor(() -> text(online, R.id.tv_totalhours).equals("34.00"));
        BackendServer.down(true);
        Activity down = open(XueshiHuizongActivity.class);
        // With the server down a different toast shows, yet the stored figures fill the screen.
        waitFor(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.settle();
        assertEquals(THIS_YEAR, hours(down));
        networkOff();
        // With no network at all the stored figures show too.
        assertEquals(THIS_YEAR, hours(open(XueshiHuizongActivity.class)));
    }

    /** v2: the kind tabs list the years, newest first. */
    @Test
    public void kindTabs() throws Exception {
        Activity a = open(com.callerix.cloudclassroom.ui.v2.XueshiHuizongActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // Three years, one row each; the header loads separately, so it is awaited as well.
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && text(a, R.id.curruser_info).startsWith("张三"));
        // Each row pairs a year with its figure for the first kind tab, newest year first.
        assertEquals(Arrays.asList(YEAR + "", "12.0", (YEAR - 1) + "", "20.0", (YEAR - 2) + "", "16.0"), rows(rv));
        ((LinearLayout) a.findViewById(R.id.hsv_content)).getChildAt(3).performClick(); // 总 计
        // The fourth tab switches every row to the totals, the same 34.00 and 51.50 as the first
        // screen.
        assertEquals(Arrays.asList(YEAR + "", "34.00", (YEAR - 1) + "", "51.50", (YEAR - 2) + "", "25.00"), rows(rv));
    }

    /** Course navigation: required / elective, each year button and each channel open the list of that choice; a course opens its detail. */
    @Test
    public void navigation() throws Exception {
        FragmentActivity host = navigationHost();
        waitFor(() -> texts(host).contains("医护人员"));
        List<Intent> opened = new ArrayList<>();
        // Two course-type buttons, then six year buttons; each intent is read right after its
        // click, so opened follows click order.
        for (int id : new int[]{R.id.requiredCourse, R.id.electiveCourse, R.id.year01, R.id.year02, R.id.year03, R.id.year04, R.id.year05, R.id.year06}) {
            host.findViewById(id).performClick();
            opened.add(shadowOf(host).getNextStartedActivity());
        }
        // Then the first three channels of each of the two lists, six in all.
        for (ListView list : Arrays.<ListView>asList(host.findViewById(R.id.subjectlist), host.findViewById(R.id.joblist))) {
            for (int i = 0; i < 3; i++) {
                // Row views are looked up by position, so the rows must be laid out.
                list.performItemClick(list.getChildAt(i), i, i);
                opened.add(shadowOf(host).getNextStartedActivity());
            }
        }
        List<String> choices = new ArrayList<>(), expected = new ArrayList<>(Arrays.asList("1:0", "1:1"));
        // Each entry is user id, key and value, so the expected list reads key 1 for course type,
        // 2 for year and 3 for channel.
        for (Intent i : opened) choices.add(i.getStringExtra("user_id") + "/" + i.getStringExtra("key") + ":" + i.getStringExtra("value"));
        // Year buttons run from this year back five years; channels are numbered 1 to 6 across
        // both lists.
        for (int y = 0; y < 6; y++) expected.add("2:" + (YEAR - y));
        for (int c = 1; c <= 6; c++) expected.add("3:" + c);
        expected.replaceAll(e -> "1001/" + e);
        assertEquals(expected, choices);

        assertEquals(16, courses(opened.get(0)).getCount()); // required: 16 of the 24 courses
        // Elective holds the other 8 of the 24.
        assertEquals(8, courses(opened.get(1)).getCount());
        // Index 4 is the third year button, two years back, with four courses.
        ListView year = courses(opened.get(4));
        assertEquals(4, year.getCount());
        assertEquals("民法典解读", ((TextView) year.getChildAt(0).findViewById(R.id.course_title)).getText().toString()); // newest first
        // Index 8 is the first channel of the subject list.
        ListView channel = courses(opened.get(8)); // 政治理论
        assertEquals(8, channel.getCount());
        channel.performItemClick(null, 1, 1);
        // The detail is started by the course list screen, so its intent is read from that
        // activity.
        Intent detail = shadowOf((Activity) channel.getContext()).getNextStartedActivity();
        assertEquals(CourseDetailOneActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("course_id", 0)); // its second row, 党史人物故事
    }

    /** Offline: the stored course list shows with the server down; with the network off, the stored lists with the network message. */
    @Test
    public void navigationOffline() throws Exception {
        FragmentActivity online = navigationHost();
        waitFor(() -> texts(online).contains("医护人员"));
        online.findViewById(R.id.year02).performClick();
        // Last year's button; its list is fetched online once and stored.
        Intent year = shadowOf(online).getNextStartedActivity();
        assertEquals(4, courses(year).getCount());
        BackendServer.down(true);
        // With the server down the same list comes from the stored copy.
        assertEquals(4, courses(year).getCount());

        networkOff();
        // A fresh fragment with no network shows the stored channel lists and the network toast.
        FragmentActivity offline = navigationHost();
        TestSupport.settle();
        assertTrue(texts(offline).containsAll(Arrays.asList("政治理论", "医护人员")));
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees only the toast the course list screen raises.
        ShadowToast.reset();
        assertEquals(4, courses(year).getCount());
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    private static Activity open(Class<? extends Activity> screen) {
        // Runs the work posted during creation before the caller reads views.
        Activity a = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void networkOff() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how Android reports being offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> hours(Activity a) {
        return Arrays.asList(text(a, R.id.tv_ztb), text(a, R.id.tv_wlxy), text(a, R.id.tv_ykt), text(a, R.id.tv_zzpx), text(a, R.id.tv_totalhours));
    }

    private static List<String> rows(RecyclerView rv) {
        // Lets new rows be laid out before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_year)).getText().toString());
            out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_ztb)).getText().toString());
        }
        return out;
    }

    /** Nothing in the app hosts the fragment: a plain activity does. */
    private static FragmentActivity navigationHost() {
        // android.R.id.content is the window's content frame; commitNow attaches the fragment
        // before returning.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseNavigationFragment()).commitNow();
        return host;
    }

    private static ListView courses(Intent open) throws Exception {
        // Each call builds a fresh course list screen for the intent.
        Activity a = Robolectric.buildActivity(CourseNavigationActivity.class, open).setup().get();
        ListView list = a.findViewById(R.id.listView2);
        // The list fills after the fetch, so the test settles and then waits for at least one row.
        TestSupport.settle();
        waitFor(() -> list.getCount() > 0);
        return list;
    }
}
