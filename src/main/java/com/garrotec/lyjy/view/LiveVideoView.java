/*
 * Video player view that switches between live and recorded control styles. It does this by
 * installing a fresh StandardVideoController and exposes the current controller. Its seekTo
 * accepts a position even before playback is ready.
 */
package com.garrotec.lyjy.view;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class LiveVideoView extends VideoView {

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    public void setLiveMode(Context context) {
        setController(context, true);
    }

    public void setRecordMode(Context context) {
        setController(context, false);
    }

    /**
     * The boolean passed to addDefaultControlComponent selects live or recorded controls. Each
     * call replaces the previous controller with a new one.
     */
    private void setController(Context context, boolean isLive) {
        StandardVideoController controller = new StandardVideoController(context);
        controller.addDefaultControlComponent("", isLive);
        setVideoController(controller);
    }

    /**
     * Before the video is prepared, the position is kept and taken when it starts.
     */
    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            super.seekTo(pos);
        } else {
            // For example, seekTo(5000) before preparation stores 5000, narrowed to int, as the
            // start position.
            skipPositionWhenPlay((int) pos);
        }
    }
}
