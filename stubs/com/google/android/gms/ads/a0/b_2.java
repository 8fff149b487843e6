/* Stand-in for the AdMob SDK's InterstitialAdLoadCallback: both callbacks do nothing unless overridden. */
package com.google.android.gms.ads.a0;

import com.google.android.gms.ads.m;

public abstract class b_2 {

    /** The load failed. */
    public void a(m error) {
    }

    /** The load succeeded. */
    public void b(a_2 ad) {
    }
}
