/* Stand-in for the AdMob SDK's AdSize: only the adaptive-banner factory the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

public final class g {

    private g() {
    }

    /** The adaptive banner size for a width in dp (the blank banner ignores it). */
    public static g a(Context context, int width) {
        return new g();
    }
}
