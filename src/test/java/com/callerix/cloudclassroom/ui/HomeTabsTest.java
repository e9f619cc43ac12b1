/*
 * Checks the home's tabs after the recommend tab: required courses, teachers, student works,
 * subjects and news. It uses HomeTest's shared helpers, which start MainActivity, switch the pager
 * and read rows. Each test opens a tab, waits for its server-filled list and checks titles. It
 * then clicks rows or segments and checks the Intent recorded for the next screen. Two tests
 * switch the server off afterwards to show that the displayed data was loaded earlier: required
 * courses re-sort from the database, and news sections come back from storage on a fresh start.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.login;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static com.callerix.cloudclassroom.ui.HomeTest.extra;
import static com.callerix.cloudclassroom.ui.HomeTest.next;
import static com.callerix.cloudclassroom.ui.HomeTest.row;
import static com.callerix.cloudclassroom.ui.HomeTest.show;
import static com.callerix.cloudclassroom.ui.HomeTest.start;
import static com.callerix.cloudclassroom.ui.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.callerix.cloudclassroom.MyApplication;
import com.callerix.cloudclassroom.R;
import com.callerix.server.BackendServer;
import com.callerix.server.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home's other tabs: required courses, teachers, student works, subjects and news. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * Test server for the tabs; down(true) in two tests makes their later requests fail.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        login();
        // a new process starts with nothing loaded (the flag is static; Robolectric keeps statics between tests)
        MyApplication.isLoadReCourse = false;
    }

    /**
     * Collects the given TextView's text from every adapter row in order; row() scrolls to each
     * first, so rows beyond the screen are read too.
     */
    private static List<String> titles(RecyclerView list, int textId) throws Exception {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(list, i), textId));
        return out;
    }

    /**
     * Clicks the segment control's child at index i; child order is segment order, with 0 the
     * default sort.
     */
    private static void segment(View page, int i) {
        ((ViewGroup) page.findViewById(R.id.segmentlayout)).getChildAt(i).performClick();
    }

    @Test
    public void requiredCoursesLoadOnceThenSortFromTheDatabase() throws Exception {
        MainActivity main = start();
        // Tab 1 holds the required courses; show() also runs its delayed first refresh.
        View v = show(main, 1);
        RecyclerView list = v.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("党史概论", "百年党史中的重要会议", "红色精神谱系", "党的建设新要求", "乡村振兴战略解读"),
                titles(list, R.id.new_course_title));

        // the recommend tab beside it has had its answer too, so no request is in flight when the server goes down
        View recommend = HomeTest.page(main, 0).getView();
        // The recommend page's loading view turning GONE marks its answer as landed.
        waitFor(() -> recommend.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // Any re-sort after this point cannot come from the server, so the orders below must come
        // from the stored courses.
        BackendServer.down(true);
        segment(v, 1); // 完成度
        assertEquals(Arrays.asList("党史概论", "乡村振兴战略解读", "百年党史中的重要会议", "红色精神谱系", "党的建设新要求"),
                titles(list, R.id.new_course_title));
        segment(v, 2); // 时长
        assertEquals(Arrays.asList("百年党史中的重要会议", "党史概论", "党的建设新要求"),
                titles(list, R.id.new_course_title).subList(2, 5));
        segment(v, 0); // 默认
        assertEquals(Arrays.asList("乡村振兴战略解读", "党的建设新要求", "红色精神谱系", "百年党史中的重要会议", "党史概论"),
                titles(list, R.id.new_course_title));
        // No toast means the sorting sent no failing request.
        assertNull(ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        // In the default order, course 7 is first, and its row opens the detail with that id.
        assertEquals(7, extra(main, CourseDetailOneActivity.class, "course_id"));
    }

    @Test
    public void teachersTabLoadsEachSegmentAndOpensATeachersCourses() throws Exception {
        MainActivity main = start();
        View v = show(main, 2);
        RecyclerView list = v.findViewById(R.id.recyclerview);
        // The opening segment lists two teachers; each segment click below loads another list,
        // awaited by its first row's name changing.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("赵强", "孙丽"), titles(list, R.id.teacher_name));
        segment(v, 0);
        waitFor(() -> "陈明".equals(text(row(list, 0), R.id.teacher_name)));
        segment(v, 2);
        waitFor(() -> "David Lee".equals(text(row(list, 0), R.id.teacher_name)));
        assertEquals("Anna Kim", text(row(list, 1), R.id.teacher_name));
        // The second row opens that teacher's course list with teacher_id 6 and the teacher's name
        // as the heading.
        row(list, 1).performClick();
        Intent i = next(main, CourseListActivity.class);
        assertEquals(6, i.getIntExtra("teacher_id", 0));
        assertEquals("Anna Kim", i.getStringExtra("name"));
    }

    @Test
    public void studentWorksOpenByTheirArticleType() throws Exception {
        MainActivity main = start();
        View v = show(main, 3);
        RecyclerView grid = v.findViewById(R.id.recyclerview);
        // Five works; rows 0 to 3 each open differently by article type.
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("培训心得：学思践悟", text(row(grid, 0), R.id.xueyuan_title));

        // Row 0 opens as a web page, row 1 as a PDF, row 2 as a video flagged studentStyle, and
        // row 3 hands its link to any app through ACTION_VIEW rather than to a screen of this app.
        row(grid, 0).performClick();
        Intent web = next(main, WebviewActivity.class);
        assertEquals("https://classroom.example/device/work/page?id=1", web.getStringExtra("url"));
        row(grid, 1).performClick();
        assertEquals("/upload/pdf/a.pdf", next(main, SPDFActivity.class).getStringExtra("url"));
        row(grid, 2).performClick();
        Intent video = next(main, VideoViewActivity.class);
        assertEquals("https://classroom.example/upload/video/work.mp4", video.getStringExtra("url"));
        assertEquals(true, video.getBooleanExtra("studentStyle", false));
        row(grid, 3).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://portal.example/upload/resource/external.html", link.getDataString());
    }

    @Test
    public void subjectsTabLoadsAndOpensASubjectsCourses() throws Exception {
        MainActivity main = start();
        View v = show(main, 4);
        RecyclerView list = v.findViewById(R.id.recyclerview);
        // Four subjects; the second row shows the subject's name and its course count.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        View second = row(list, 1);
        assertEquals("乡村振兴", text(second, R.id.subject_title));
        assertEquals("6门课程", text(second, R.id.subject_course_count));
        second.performClick();
        // A subject opens the shared list screen with list_type 3, the same extras CourseTest
        // gives its subject tab.
        Intent i = next(main, NewCourseListActivity.class);
        assertEquals(3, i.getIntExtra("list_type", 0));
        assertEquals(2, i.getIntExtra("s_id", 0));
        assertEquals("乡村振兴", i.getStringExtra("bar_title"));
    }

    @Test
    public void newsTabShowsThreeSectionsAndOpensTheirLists() throws Exception {
        MainActivity main = start();
        View v = show(main, 5);
        ViewGroup jiedu = v.findViewById(R.id.xinzheng_list);
        ViewGroup redian = v.findViewById(R.id.redian_list);
        ViewGroup yanshi = v.findViewById(R.id.yanshi_list);
        // The first section has five items and the others four each; only the first count is
        // awaited, and the others are checked as already filled.
        waitFor(() -> jiedu.getChildCount() == 5);
        assertEquals(4, redian.getChildCount());
        assertEquals(4, yanshi.getChildCount());
        assertEquals("新政解读：就业促进政策", text(jiedu.getChildAt(0), R.id.listItemTitle));
        assertEquals("热点专题：人工智能发展", text(redian.getChildAt(0), R.id.listItemTitle));
        assertEquals("严实莞家：作风建设", text(yanshi.getChildAt(0), R.id.listItemTitle));

        yanshi.getChildAt(0).performClick();
        Intent web = next(main, WebviewActivity.class);
        assertEquals("https://classroom.example/device/news/page?id=17", web.getStringExtra("url"));
        assertEquals("严实莞家：作风建设", web.getStringExtra("name"));
        // The more buttons and headings go in section order, which maps to hnltype 1 to 3 through
        // k + 1.
        int[] more = {R.id.xinzheng_more, R.id.redian_more, R.id.yanshi_more};
        String[] names = {"新政解读", "热点专题", "严实莞家"};
        for (int k = 0; k < 3; k++) {
            v.findViewById(more[k]).performClick();
            Intent list = next(main, CurrentNewsListActivity.class);
            assertEquals(k + 1, list.getIntExtra("hnltype", 0));
            assertEquals(names[k], list.getStringExtra("bar_title"));
        }

        // the sections are kept: the next start shows them while the server is down
        BackendServer.down(true);
        // A fresh start with the server down: the toast reports the failure, yet the sections
        // still show the stored items.
        MainActivity again = start();
        View cached = show(again, 5);
        waitFor(() -> ShadowToast.showedToast("获取数据失败"));
        assertEquals(5, ((ViewGroup) cached.findViewById(R.id.xinzheng_list)).getChildCount());
        assertEquals("严实莞家：作风建设", text(((ViewGroup) cached.findViewById(R.id.yanshi_list)).getChildAt(0), R.id.listItemTitle));
    }
}
