/* Stand-in for the AdMob SDK's MobileAds: initialization completes at once. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.z.b_2;
import com.google.android.gms.ads.z.c_2;

public final class o {

    private o() {
    }

    /** Initializes and calls the listener right away. */
    public static void a(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
