/*
 * Stand-in for Facebook Audience Network's NativeAd: no network; a load succeeds at once with a
 * blank test ad whose advertiser name is "Test Ad" and which has no other asset.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {

    private boolean loaded;

    public NativeAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Loads and calls onAdLoaded right away. */
    public void loadAd(LoadConfig config) {
        loaded = true;
        // Runs before loadAd returns, and onMediaDownloaded is never called; the SDK reports the
        // load later, after a network fetch.
        config.listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false here; the SDK reports true once a loaded ad has gone stale.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    /** Releases the ad: it is no longer loaded. */
    public void destroy() {
        loaded = false;
    }

    public void unregisterView() {
    }

    /**
     * Registers nothing, so onAdClicked and onLoggingImpression never fire; the SDK tracks clicks
     * and impressions on these views.
     */
    public void registerViewForInteraction(View adView, MediaView media, MediaView icon,
            List<View> clickableViews) {
    }

    public String getAdvertiserName() {
        return "Test Ad";
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    public static final class LoadConfigBuilder {

        private NativeAdListener listener;

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static final class LoadConfig {

        private final NativeAdListener listener;

        private LoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
