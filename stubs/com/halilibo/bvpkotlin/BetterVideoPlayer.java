/*
 * Stand-in for the BetterVideoPlayer library's view: a FrameLayout around an
 * android.widget.VideoView with the platform MediaController.
 */
package com.halilibo.bvpkotlin;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

public class BetterVideoPlayer extends FrameLayout {

    private final VideoView videoView;

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
    }

    public void setSource(Uri source) {
        videoView.setVideoURI(source);
    }

    /** When true, playback starts once the video is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        videoView.setOnPreparedListener(autoPlay ? mp -> videoView.start() : null);
    }

    /** Gives the video the platform playback controls. */
    public void U() {
        MediaController controller = new MediaController(getContext());
        controller.setAnchorView(this);
        videoView.setMediaController(controller);
    }
}
