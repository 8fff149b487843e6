/*
 * Stand-in for Facebook Audience Network's InterstitialAd: no network; a load succeeds at once
 * with a blank ad, and show reports it displayed, then dismissed.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    /** Loads and calls onAdLoaded right away. */
    public void loadAd(LoadConfig config) {
        listener = config.listener;
        loaded = true;
        // Runs before loadAd returns. The SDK reports the load later, after a network fetch, and
        // may call onError instead.
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Releases the ad: it is no longer loaded. */
    public void destroy() {
        loaded = false;
    }

    /** Shows the ad once: reports it displayed, then dismissed. */
    public void show() {
        loaded = false;
        // Both run inside show, before it returns, and onLoggingImpression never fires; the SDK
        // reports these as the user sees and closes the ad.
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }

    public static final class LoadConfigBuilder {

        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static final class LoadConfig {

        private final InterstitialAdListener listener;

        private LoadConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
