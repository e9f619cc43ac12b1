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
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Issue 11, job 2: course navigation (the fragment, hosted here since no screen of the app hosts it) and its course lists. */
@RunWith(RobolectricTestRunner.class)
public class CourseNavigationTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void login() throws Exception {
        TestSupport.login();
    }

    /** Required / elective, each year button and each channel open the list of that choice; a course opens its detail. */
    @Test
    public void choicesOpenCourseLists() throws Exception {
        FragmentActivity host = host();
        waitFor(() -> texts(host).contains("医护人员"));
        assertTrue(texts(host).containsAll(Arrays.asList("政治理论", "业务知识", "综合素养", "公务员", "教师")));

        int[] buttons = {R.id.requiredCourse, R.id.electiveCourse, R.id.year01, R.id.year02, R.id.year03, R.id.year04, R.id.year05, R.id.year06};
        List<String> choices = new ArrayList<>();
        List<Intent> opened = new ArrayList<>();
        for (int id : buttons) {
            host.findViewById(id).performClick();
            opened.add(next(host));
        }
        ListView subjects = host.findViewById(R.id.subjectlist), jobs = host.findViewById(R.id.joblist);
        for (ListView list : Arrays.asList(subjects, jobs)) {
            for (int i = 0; i < 3; i++) {
                list.performItemClick(list.getChildAt(i), i, i);
                opened.add(next(host));
            }
        }
        for (Intent i : opened) {
            assertEquals("1001", i.getStringExtra("user_id"));
            choices.add(i.getStringExtra("key") + ":" + i.getStringExtra("value"));
        }
        assertEquals(Arrays.asList("1:0", "1:1", "2:" + YEAR, "2:" + (YEAR - 1), "2:" + (YEAR - 2), "2:" + (YEAR - 3),
                "2:" + (YEAR - 4), "2:" + (YEAR - 5), "3:1", "3:2", "3:3", "3:4", "3:5", "3:6"), choices);

        // required 16 of 24 courses, elective 8, two years ago 4 (newest first), the channel 政治理论 8
        assertEquals(16, courses(opened.get(0)).getCount());
        assertEquals(8, courses(opened.get(1)).getCount());
        ListView year = courses(opened.get(4));
        assertEquals(4, year.getCount());
        assertEquals("民法典解读", title(year, 0));
        ListView channel = courses(opened.get(8));
        assertEquals(8, channel.getCount());
        channel.performItemClick(null, 1, 1);
        Intent detail = next((Activity) channel.getContext());
        assertEquals(CourseDetailOneActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("course_id", 0)); // the second row, 党史人物故事
    }

    /** Offline: the stored channel and course lists show, with the network message; with the server down, the stored course list. */
    @Test
    public void offlineShowsStoredLists() throws Exception {
        FragmentActivity online = host();
        waitFor(() -> texts(online).contains("医护人员"));
        online.findViewById(R.id.year02).performClick();
        Intent year = next(online);
        assertEquals(4, courses(year).getCount());

        BackendServer.down(true);
        assertEquals(4, courses(year).getCount());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        FragmentActivity offline = host();
        TestSupport.settle();
        assertTrue(texts(offline).containsAll(Arrays.asList("政治理论", "医护人员")));
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ListView stored = courses(year);
        assertEquals(4, stored.getCount());
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    private static FragmentActivity host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseNavigationFragment()).commitNow();
        return host;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Opens the course list as the fragment's intent asks and waits for its rows. */
    private static ListView courses(Intent open) throws Exception {
        Activity a = Robolectric.buildActivity(CourseNavigationActivity.class, open).setup().get();
        ListView list = a.findViewById(R.id.listView2);
        TestSupport.settle();
        waitFor(() -> list.getCount() > 0);
        return list;
    }

    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.course_title)).getText().toString();
    }
}
