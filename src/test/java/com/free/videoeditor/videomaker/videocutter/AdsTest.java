package com.free.videoeditor.videomaker.videocutter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.MainActivity;
import com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void admobNativeBannerAndInterstitial() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View nativeAd = main.findViewById(R.id.fb_native);
        assertEquals("Test Ad", ((TextView) nativeAd.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.INVISIBLE, nativeAd.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, nativeAd.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fb_banner)).getChildCount());

        // The stand-in's show leaves no trace: the loaded ad kept for it is what shows.
        AdManager ads = AdManager.getInstance();
        ReflectionHelpers.setField(ads, "admobInterstitial", null);
        ads.loadAdmobInterstitial(main);
        assertNotNull(ReflectionHelpers.getField(ads, "admobInterstitial"));
        ads.showAdmobInterstitial(main);
    }

    @Test
    public void facebookNativeAndInterstitial() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View nativeAd = splash.findViewById(R.id.fb_native);
        assertEquals("Test Ad", ((TextView) nativeAd.findViewById(R.id.native_ad_title)).getText().toString());

        AdManager ads = AdManager.getInstance();
        ads.loadFacebookInterstitial(splash);
        InterstitialAd shown = ReflectionHelpers.getField(ads, "facebookInterstitial");
        assertTrue(shown.isAdLoaded());
        ads.showFacebookInterstitial(splash);
        assertFalse(shown.isAdLoaded());
        // Its dismissal loaded the next one.
        InterstitialAd next = ReflectionHelpers.getField(ads, "facebookInterstitial");
        assertNotSame(shown, next);
        assertTrue(next.isAdLoaded());
    }
}
