/*
 * Extends VideoView so each state change reaches two listeners in a fixed order: first the paired
 * MediaControllerTahir, then the optional VideoViewCallback. It installs its own prepared and
 * completion listeners on the superclass, so the prepared player is stored here and in AppState
 * before either listener is told. start and pause are overridden, so every start or pause, whether
 * from the controller's button or from code, updates the button text. Both listeners may be
 * absent, and every call to them is guarded by a null check.
 */
package com.free.videoeditor.videomaker.videocutter.CustomVideoViewTahir;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import common.app.shared.core.util.state.AppState;

/**
 * The editor's video view. It reports playback and fullscreen changes to its callback and keeps
 * its controller in step with them.
 */
public class VideoView_Tahir extends VideoView {

    /** Hears the video view; the player is null before the video is prepared. */
    public interface VideoViewCallback {
        void onVideoPrepared(MediaPlayer mp);

        void onVideoCompletion(MediaPlayer mp);

        void onVideoStart(MediaPlayer mp);

        void onVideoStopped(MediaPlayer mp);

        void onFullscreenChanged(boolean fullscreen);
    }

    private MediaControllerTahir controller;
    private VideoViewCallback callback;
    /**
     * Kept so that start and pause, which get no player from VideoView, can pass it to the
     * callback.
     */
    private MediaPlayer player;
    private boolean fullscreen;

    public VideoView_Tahir(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A prepared video is shared through AppState and selected whole as the part to edit.
        super.setOnPreparedListener(mp -> {
            player = mp;
            AppState.mediaPlayer = mp;
            AppState.durationMs = mp.getDuration();
            // setDuration selects the whole video again, so each new preparation discards any
            // earlier range.
            if (controller != null) {
                controller.setDuration(mp.getDuration());
            }
            if (callback != null) {
                callback.onVideoPrepared(mp);
            }
        });
        super.setOnCompletionListener(mp -> {
            if (controller != null) {
                controller.showPlaying(false);
            }
            if (callback != null) {
                callback.onVideoCompletion(mp);
            }
        });
    }

    /**
     * Pairing works both ways: the controller gets this view back, and its buttons need that
     * before they are used.
     */
    public void setMediaControllerTahir(MediaControllerTahir controller) {
        this.controller = controller;
        controller.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    /**
     * No layout changes here: only the flag and the button text change, and hiding other views is
     * left to the callback.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (controller != null) {
            controller.showFullscreen(fullscreen);
        }
        if (callback != null) {
            callback.onFullscreenChanged(fullscreen);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void start() {
        super.start();
        if (controller != null) {
            controller.showPlaying(true);
        }
        if (callback != null) {
            callback.onVideoStart(player);
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (controller != null) {
            controller.showPlaying(false);
        }
        if (callback != null) {
            callback.onVideoStopped(player);
        }
    }

    /** An edit is running: playback pauses and the controller is disabled. */
    public void onEditingStarted() {
        // Going through the overridden pause means the button reads Play and the callback hears
        // onVideoStopped before the controls are disabled.
        pause();
        if (controller != null) {
            controller.setControlsEnabled(false);
        }
    }

    /** The edit is over: the controller is enabled again. */
    public void onEditingStopped() {
        if (controller != null) {
            controller.setControlsEnabled(true);
        }
    }
}
