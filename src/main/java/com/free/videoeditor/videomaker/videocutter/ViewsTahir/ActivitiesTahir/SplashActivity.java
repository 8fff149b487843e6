/*
 * Launch screen that starts loading interstitial ads early so they are ready later, fills the
 * banner and native ad slots, and hides the action bar. Tapping start opens MainActivity, finishes
 * the splash so back from the home screen does not return to it, and only then asks for the
 * interstitial to be shown.
 */
package com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import support.ui.effects.ClickEffect;

import com.free.videoeditor.videomaker.videocutter.R;

import java.util.Objects;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity_tahir);

        AdManager.getInstance().loadAdmobInterstitial(this);
        AdManager.getInstance().loadFacebookInterstitial(this);

        FrameLayout frameLayoutFBBanner = findViewById(R.id.fb_banner);
        AdManager.getInstance().loadFacebookBanner(this, frameLayoutFBBanner);

        FrameLayout frameLayoutFbNative = findViewById(R.id.fb_native);
        AdManager.getInstance().showFacebookNative(this, frameLayoutFbNative, R.layout.fb_native_splash);

        // requireNonNull makes a theme without an action bar fail here instead of with a bare null
        // dereference.
        Objects.requireNonNull(getSupportActionBar()).hide();
        TextView start_btn = findViewById(R.id.btn_start_splash);
        start_btn.setOnClickListener(this::onStartClick);
        new ClickEffect(start_btn);
    }

    private void onStartClick(View view) {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
        // Runs after finish has been requested, still passing this finishing activity as the
        // context.
        AdManager.getInstance().showFacebookInterstitial(this);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

}
