/*
 * Robolectric tests that start the main and splash activities and check the native and banner ads
 * they lay out, then drive AdManager's shared instance directly. The interstitial checks read the
 * manager's private fields with ReflectionHelpers, because showing an interstitial swaps in a
 * freshly loaded object inside the manager, and only identity tells the two apart.
 */
package com.free.videoeditor.videomaker.videocutter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
        // setup() runs create, start and resume, so the ad views are laid out before they are
        // read.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View nativeAd = main.findViewById(R.id.fb_native);
        assertEquals("Test Ad", ((TextView) nativeAd.findViewById(R.id.ad_headline)).getText().toString());
        // The main screen's native layout keeps the body's space but hides it, while the icon is
        // removed from the layout entirely.
        assertEquals(View.INVISIBLE, nativeAd.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, nativeAd.findViewById(R.id.ad_app_icon).getVisibility());
        // The banner container holds exactly one ad view.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fb_banner)).getChildCount());

        // A shown interstitial is spent: the next one is loaded in its place.
        AdManager ads = AdManager.getInstance();
        // Clearing the private field makes the load create a new interstitial instead of reusing
        // one.
        ReflectionHelpers.setField(ads, "admobInterstitial", null);
        ads.loadAdmobInterstitial(main);
        Object shown = ReflectionHelpers.getField(ads, "admobInterstitial");
        assertNotNull(shown);
        ads.showAdmobInterstitial(main);
        Object next = ReflectionHelpers.getField(ads, "admobInterstitial");
        assertNotNull(next);
        // assertNotSame compares identity, so it passes only if a new object was created, not if
        // the same one was reloaded.
        assertNotSame(shown, next);

        // A failed native load leaves a loader and no ad: the next show loads again.
        ads.admobNativeAd = null;
        FrameLayout container = new FrameLayout(main);
        // The container starts empty, so the headline can only come from the layout this call
        // inflates.
        ads.showAdmobNative(main, container, R.layout.admob_native_splash);
        assertEquals("Test Ad", ((TextView) container.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void facebookNativeAndInterstitial() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View nativeAd = splash.findViewById(R.id.fb_native);
        assertEquals("Test Ad", ((TextView) nativeAd.findViewById(R.id.native_ad_title)).getText().toString());

        // Shown again in the same container, the ad replaces its view there.
        AdManager ads = AdManager.getInstance();
        // The container is the splash screen's own native ad view, which already holds the first
        // ad.
        ads.showFacebookNative(splash, (FrameLayout) nativeAd, R.layout.fb_native_splash);
        assertEquals(1, ((ViewGroup) nativeAd).getChildCount());

        ads.loadFacebookInterstitial(splash);
        InterstitialAd shown = ReflectionHelpers.getField(ads, "facebookInterstitial");
        assertTrue(shown.isAdLoaded());
        ads.showFacebookInterstitial(splash);
        // The same object is checked after show: showing it used up its loaded ad.
        assertFalse(shown.isAdLoaded());
        // Its dismissal loaded the next one.
        InterstitialAd next = ReflectionHelpers.getField(ads, "facebookInterstitial");
        assertNotSame(shown, next);
        assertTrue(next.isAdLoaded());
    }
}
