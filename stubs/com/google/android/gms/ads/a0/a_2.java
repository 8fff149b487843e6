/* Stand-in for the AdMob SDK's InterstitialAd: no network; a load succeeds at once, show does nothing. */
package com.google.android.gms.ads.a0;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.f;

public class a_2 {

    private a_2() {
    }

    /** Loads: the callback gets a blank interstitial right away. */
    public static void a(Context context, String adUnitId, f request, b_2 callback) {
        callback.b(new a_2());
    }

    /** Shows the blank ad, which closes at once. */
    public void d(Activity activity) {
    }
}
