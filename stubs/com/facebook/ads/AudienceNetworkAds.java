/* Stand-in for Facebook Audience Network's AudienceNetworkAds: nothing to initialize. */
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here; the SDK starts its ad services.
     */
    public static void initialize(Context context) {
    }
}
