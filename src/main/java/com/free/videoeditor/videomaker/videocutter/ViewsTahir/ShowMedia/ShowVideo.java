/*
 * Plays one video under a banner ad. It takes the video's location as a string from the "video"
 * intent extra and gives it to a BetterVideoPlayer that is set to start on its own.
 */
package com.free.videoeditor.videomaker.videocutter.ViewsTahir.ShowMedia;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.free.videoeditor.videomaker.videocutter.R;
import com.halilibo.bvpkotlin.BetterVideoPlayer;

public class ShowVideo extends AppCompatActivity {

    BetterVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_video);
        FrameLayout bannerContainer = findViewById(R.id.fb_banner);
        AdManager.getInstance().loadAdmobBanner(ShowVideo.this, bannerContainer);

        String Video = getIntent().getStringExtra("video");

        videoPlayer = (BetterVideoPlayer)findViewById(R.id.showVideo);

        // Uri.parse turns a plain file path into a Uri with no scheme; for example
        // "/sdcard/clip.mp4" keeps that text as its path and has a null scheme.
        videoPlayer.setSource(Uri.parse(Video));
        videoPlayer.setAutoPlay(true);
        videoPlayer.U();
    }
}
