/*
 * Drives the course video screen and the PDF viewer with Robolectric against the test backend that
 * ServerRule provides, logging in before each test. The video test opens the player from a
 * course's part list and reports a 5-second duration in place of the media framework. It then
 * steps the main looper's clock to check that the controls hide, seeks with a synthesized tap,
 * toggles pause and play, and reopens the player with the same intent to find the saved position.
 * The PDF test checks the page count, the pager text, a stored copy opening while the server is
 * down, and the toast for a failed download.
 */
package com.callerix.cloudclassroom.ui;

import static com.callerix.cloudclassroom.TestSupport.texts;
import static com.callerix.cloudclassroom.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.Set;

/** The video player and the PDF viewer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * JUnit requires rule fields to be public.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void login() throws Exception {
        TestSupport.login();
    }

    /** A course's video part: controls hide and show, seek, pause and play, the position kept for the next open. */
    @Test
    public void videoPlayer() throws Exception {
        CourseDetailOneActivity detail = Robolectric.buildActivity(CourseDetailOneActivity.class,
                new Intent().putExtra("course_id", 1)).setup().get();
        ViewGroup parts = detail.findViewById(R.id.ll_scorm_list);
        // Part rows load asynchronously, so the test waits for both before clicking the first one,
        // the video part; the click only records an intent, which a separately built player is
        // then given.
        waitFor(() -> parts.getChildCount() == 2);
        parts.getChildAt(0).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();

        // Timer threads alive before the player starts, compared with those alive after it is
        // destroyed.
        Set<Thread> timers = TestSupport.timerThreads();
        ActivityController<VideoViewActivity> c = Robolectric.buildActivity(VideoViewActivity.class, open).setup();
        VideoViewActivity a = c.get();
        // Nothing plays until the prepared callback fires, so the duration, title and icon checks
        // come after it.
        ShadowVideoView video = prepared(a);
        assertEquals("https://classroom.example/upload/video/lesson.mp4", video.getVideoURIString());
        assertTrue(texts(a).contains("第1节 视频讲解"));
        assertEquals(R.drawable.btn_pause_blue, icon(a));
        View controls = a.findViewById(R.id.rlController);
        // Steps the looper's clock; 5100 ms clears the hide delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(View.GONE, controls.getVisibility()); // hidden 5 s after the start
        // A tap shows the controls and restarts the delay: 4900 ms later they still show, and 200
        // ms more (5100 in all) hides them, so the delay counts from the last tap.
        a.findViewById(R.id.ll_video).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, controls.getVisibility());

        TextView time = a.findViewById(R.id.tv_current_time);
        // The time label is refreshed by a timer, so the test polls it; position 0 of 5000 ms
        // reads 00:00/00:05.
        waitFor(() -> time.getText().toString().equals("00:00/00:05"));
        // A tap at 0.6 of the track seeks to 0.6 × 5000 = 3000 ms, which reads 00:03/00:05.
        touch(a.findViewById(R.id.sb_video_progress), 0.6f);
        waitFor(() -> time.getText().toString().equals("00:03/00:05"));
        // The play button toggles: the first click pauses and shows the play icon, the second
        // resumes and shows the pause icon.
        a.findViewById(R.id.iv_play).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.btn_play_blue, icon(a));
        a.findViewById(R.id.iv_play).performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.btn_pause_blue, icon(a));
        assertEquals(3000, ((VideoView) a.findViewById(R.id.mVideo)).getCurrentPosition()); // goes on where it was paused

        // Running the lifecycle through destroy is what saves the position and stops the timer.
        c.pause().stop().destroy();
        waitFor(() -> timers.containsAll(TestSupport.timerThreads())); // its timer ended with it
        // The same intent opens the same part, so the new player shows the saved 3000 ms.
        VideoViewActivity again = Robolectric.buildActivity(VideoViewActivity.class, open).setup().get();
        prepared(again);
        TextView time2 = again.findViewById(R.id.tv_current_time);
        waitFor(() -> time2.getText().toString().equals("00:03/00:05"));
    }

    /** A course's PDF part: downloaded, its pages listed with "n/N"; a failed download says so. */
    @Test
    public void pdfViewer() throws Exception {
        // The url extra is a server path; name is the title shown on screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SPDFActivity.class)
                .putExtra("url", "/upload/pdf/b.pdf").putExtra("name", "第2节 讲义");
        SPDFActivity a = Robolectric.buildActivity(SPDFActivity.class, open).setup().get();
        ListView pages = a.findViewById(R.id.listview_pdf);
        TextView pager = a.findViewById(R.id.tv_pdf_pager);
        // The adapter is set only once the download is parsed, so its presence marks the load as
        // done.
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("1/3", pager.getText().toString());
        assertTrue(texts(a).contains("第2节 讲义"));
        // The pager shows the selected index plus one, so index 1 reads 2/3.
        pages.setSelection(1);
        TestSupport.settle();
        assertEquals("2/3", pager.getText().toString());

        // With the backend refusing requests, b.pdf still opens from the copy the first download
        // kept, while a.pdf, never downloaded, fails.
        BackendServer.down(true);
        SPDFActivity stored = Robolectric.buildActivity(SPDFActivity.class, open).setup().get();
        assertEquals(3, ((ListView) stored.findViewById(R.id.listview_pdf)).getAdapter().getCount());
        SPDFActivity failed = Robolectric.buildActivity(SPDFActivity.class, new Intent(open)
                .putExtra("url", "/upload/pdf/a.pdf")).setup().get();
        waitFor(() -> "下载失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((ListView) failed.findViewById(R.id.listview_pdf)).getAdapter());
    }

    // ---- steps ----

    /** The player reports the 5 s video ready, as the media framework does once it has loaded it. */
    private static ShadowVideoView prepared(VideoViewActivity a) {
        // The duration set here is what the time label and the seek arithmetic use.
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.mVideo));
        video.setDuration(5000);
        // The app's listener is called directly, as Robolectric's VideoView never prepares media
        // by itself.
        video.getOnPreparedListener().onPrepared(null);
        return video;
    }

    private static int icon(VideoViewActivity a) {
        // The resource id the button's drawable came from, compared with drawable ids to tell the
        // pause icon from the play icon.
        return shadowOf(((ImageView) a.findViewById(R.id.iv_play)).getDrawable()).getCreatedFromResId();
    }

    /** A finger tap on the seek bar at a fraction of its track. */
    private static void touch(SeekBar bar, float fraction) {
        // Places the touch inside the padded track: a width of 1000 with 20 of padding each side
        // gives 20 + 0.6 × 960 = 596.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at one point, 10 ms apart, make a tap rather than a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the posted seek work so the new position is in place before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
