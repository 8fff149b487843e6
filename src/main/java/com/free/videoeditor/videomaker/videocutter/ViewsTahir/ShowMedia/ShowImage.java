/*
 * Displays one image under a banner ad, loading the string from the "image" intent extra into an
 * ImageView with Glide.
 */
package com.free.videoeditor.videomaker.videocutter.ViewsTahir.ShowMedia;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;

import com.bumptech.glide.Glide;
import com.free.videoeditor.videomaker.videocutter.R;

public class ShowImage extends AppCompatActivity {

    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        FrameLayout bannerContainer = findViewById(R.id.fb_banner);
        AdManager.getInstance().loadAdmobBanner(ShowImage.this, bannerContainer);
        imageView = (ImageView)findViewById(R.id.showImage);

        String Image = getIntent().getStringExtra("image");

        // Glide.with(this) ties the load to this activity's lifecycle, so the request is cleared
        // when the activity is destroyed.
        Glide.with(this)
                .load(Image)
                .into(imageView);
    }
}
