/* Stand-in for an AdMob SDK marker type: u's package-private constructor takes it (always null). */
package com.google.android.gms.ads;

public final class h0 {

    private h0() {
    }
}
