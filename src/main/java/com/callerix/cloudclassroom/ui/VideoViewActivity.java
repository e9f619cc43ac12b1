/*
 * Plays a video from the url extra in a VideoView with an auto-hiding control bar, a play/pause
 * button and a seek bar counted in seconds. A Timer task runs once a second and, while the video
 * plays, posts message 987 to the main-thread handler, which updates the seek bar and the mm:ss
 * label and keeps duration and current_time. For a resource, the default when the resource extra
 * is absent, the title and a resume position in seconds come from dbHelper, and onDestroy writes
 * the last ticked position and length back. The timer is created in initVideoView and started in
 * onResume, so onCreate must run first.
 */
package com.callerix.cloudclassroom.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.callerix.cloudclassroom.R;
import com.callerix.cloudclassroom.bean.Resource;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

public class VideoViewActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @ViewInject(R.id.mVideo)
    VideoView mVideoView;
    @ViewInject(R.id.rlController)
    RelativeLayout mediaControler;
    @ViewInject(R.id.iv_play)
    ImageView iv_play;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_current_time)
    TextView tv_current_time;
    @ViewInject(R.id.sb_video_progress)
    SeekBar sbar;
    @ViewInject(R.id.ll_video)
    RelativeLayout ll_video;
    @ViewInject(R.id.ll_video_cache)
    LinearLayout ll_video_cache;
    @ViewInject(R.id.rl_full_title)
    RelativeLayout rl_full_title;

    private boolean isResource;
    private String url;
    private Timer timer;
    private int duration = 0;
    private int current_time = 0;
    private String id;

    private void updateProgress() {
        // The task runs on the timer thread, so it only posts a message; the UI work is done by
        // the handler on the main thread.
        videoProgressTask = new TimerTask() {
            @Override
            public void run() {
                if (mVideoView != null && mVideoView.isPlaying()) {
                    handler.sendEmptyMessage(987);
                }
            }
        };
        // Each call schedules another task on the same timer, first run at once and then every
        // 1000 ms; all of them stop when onDestroy cancels the timer.
        timer.scheduleAtFixedRate(videoProgressTask, 0, 1000);

    }

    private TimerTask videoProgressTask;
    private int seekbar_video = -1;
    private boolean studentStyle;
    private int resourceCurrentTime;
    private final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 500 is sent once from initVideoView and starts the first 5-second countdown to
                // hide the controls.
                case 500:
                    handler.sendEmptyMessageDelayed(789, 5000);
                    break;
                // 789 hides both the control bar and the title bar; showMediaControler removes any
                // pending 789 and sends a new one to restart the countdown.
                case 789:
                    if (mediaControler != null) {
                        mediaControler.setVisibility(View.GONE);
                        rl_full_title.setVisibility(View.GONE);
                    }
                    break;
                case 987:
                    // Both values are whole seconds, so the seek bar's range and progress match
                    // the seconds that onProgressChanged turns back into milliseconds.
                    duration = mVideoView.getDuration() / 1000;
                    current_time = mVideoView.getCurrentPosition() / 1000;
                    int max = sbar.getMax();
                    sbar.setProgress(current_time);
                    if (max != duration) {
                        sbar.setMax(duration);
                    }
                    // Hours are dropped: a 3725-second video gives 3725 / 60 = 62, 62 % 60 = 2
                    // minutes and 3725 % 60 = 5 seconds, shown as 02:05.
                    int videoLengthMinutes = duration / 60 % 60;
                    int videoLengthSeconds = duration % 60;
                    int videoPositionMinutes = current_time / 60 % 60;
                    int videoPositionSeconds = current_time % 60;
                    String t = String.format("%02d:%02d", videoPositionMinutes, videoPositionSeconds);
                    String d = String.format("%02d:%02d", videoLengthMinutes, videoLengthSeconds);
                    tv_current_time.setText(t + "/" + d);
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_video);
        ViewUtils.inject(this);
        // Without a resource extra the activity takes the resource path, which reads the id extra
        // and the stored title and resume time for that id.
        isResource = getIntent().getBooleanExtra("resource", true);
        url = getIntent().getStringExtra("url");
        studentStyle = getIntent().getBooleanExtra("studentStyle", false);
        if (isResource) {
            id = getIntent().getStringExtra("id");
            Resource res = dbHelper.getResource(id);
            tv_title.setText(res.getTitle());
            resourceCurrentTime = dbHelper.getResourceTime(id);
        } else {
            String title = getIntent().getStringExtra("title");
            tv_title.setText(title);
        }
        initVideoView();
    }

    /**
     * 初始化VideoView
     */
    private void initVideoView() {
        timer = new Timer();
        Uri uri = Uri.parse(url);
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        if (isResource) {
            // The stored resume time is in seconds while seekTo takes milliseconds, so 90 becomes
            // 90000.
            mVideoView.seekTo(resourceCurrentTime * 1000);
        }
        mVideoView.start();
        handler.sendEmptyMessage(500);
        sbar.setOnSeekBarChangeListener(this);
        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showMediaControler();
                // Returning false leaves the touch to the VideoView's own handling after the
                // controls are shown.
                return false;
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                iv_play.setImageResource(R.drawable.btn_pause_blue);
                ll_video_cache.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_play.setImageResource(R.drawable.btn_play_blue);
            }
        });
    }

    /**
     * 显示媒体控制器
     */
    private void showMediaControler() {
        mediaControler.setVisibility(View.VISIBLE);
        rl_full_title.setVisibility(View.VISIBLE);
        if (handler.hasMessages(789)) {
            handler.removeMessages(789);
        }
        handler.sendEmptyMessageDelayed(789, 5000);
    }

    public void setVideoStatus() {
        if (mVideoView.isPlaying()) {
            iv_play.setImageResource(R.drawable.btn_pause_blue);
        } else {
            iv_play.setImageResource(R.drawable.btn_play_blue);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_play, R.id.ll_video})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_video:
                showMediaControler();
                break;
            case R.id.iv_play:
                // After pause or start, setVideoStatus sets the button image from the resulting
                // playing state.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    if (seekbar_video != -1) {
                        if (!studentStyle) {
                            mVideoView.seekTo(seekbar_video * 1000);
                            seekbar_video = -1;
                        }
                    }
                    mVideoView.start();
                }
                setVideoStatus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (isResource) {
            // An existing time record for the id is updated, otherwise a new one is saved; the
            // values come from the last 987 tick, so they may lag playback by up to a second.
            if (dbHelper.isResourceTime(id)) {
                dbHelper.updateCurrent(id, current_time, duration);
            } else {
                dbHelper.saveCurrent(id, current_time, duration);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; progress set by the 987 tick has fromUser false and so does
        // not cause a seek back.
        if (fromUser) {
            mVideoView.seekTo(progress * 1000);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
