/* Stand-in for an AdMob SDK internal: its logger. */
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class mk0 {

    private mk0() {
    }

    /** Logs an error. */
    public static void d(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
