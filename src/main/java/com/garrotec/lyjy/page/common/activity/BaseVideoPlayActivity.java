/*
 * Base for screens that play a video in the layout view with id videoView and track how far the
 * user has watched. Each time the player enters the playing state, a main-thread loop starts that
 * copies the current position and the duration, in whole seconds, into studyTime and totalTime
 * every second. Subclasses supply the current VideoBean, and savePlayRecord writes the latest
 * studyTime into it and saves it through VideoRecordDb. The loop stops on stopTiming or in
 * onDestroy.
 */
package com.garrotec.lyjy.page.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.viewbinding.ViewBinding;

import com.garrotec.lyjy.R;
import com.garrotec.lyjy.page.main.home.model.VideoBean;
import com.garrotec.lyjy.page.mybase.BaseActivity;

import db.VideoRecordDb;
import xyz.doikki.videoplayer.player.VideoView;

public abstract class BaseVideoPlayActivity<VB extends ViewBinding> extends BaseActivity<VB> {
    /**
     * Last sampled playback position in whole seconds; it is not the accumulated watch time.
     */
    public long studyTime;
    public long totalTime;
    private VideoView videoView;
    /**
     * Bound to the main looper, so timing runs on the UI thread, where the player may be queried.
     */
    private final Handler timer = new Handler(Looper.getMainLooper());
    private final Runnable timing = new Runnable() {
        @Override
        public void run() {
            // Integer division truncates: a position of 95,400 ms gives 95.
            studyTime = videoView.getCurrentPosition() / 1000;
            totalTime = videoView.getDuration() / 1000;
            // Reposting itself makes a one-second loop that runs until removeCallbacks drops it.
            timer.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that the layout holding videoView is already in place.
        videoView = findViewById(R.id.videoView);
        videoView.addOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                if (playState == VideoView.STATE_PLAYING) {
                    // Clears any pending tick first, so that entering the playing state again, for
                    // instance after a pause, does not start a second loop.
                    stopTiming();
                    timing.run();
                }
            }
        });
    }

    public abstract VideoBean getCurrentVideoBean();

    public void stopTiming() {
        timer.removeCallbacks(timing);
    }

    public void savePlayRecord() {
        VideoBean video = getCurrentVideoBean();
        video.setStudyTime(studyTime);
        // Study time and progress time both get the same sampled position; totalTime is not
        // stored.
        video.setProgressTime(studyTime);
        VideoRecordDb.getInstance().save(video);
    }

    @Override
    protected void onDestroy() {
        // Stops the loop before teardown, so that no tick reads a player that has been destroyed.
        stopTiming();
        super.onDestroy();
    }
}
