/* Stand-in for an AdMob SDK internal: wraps the app's video lifecycle callbacks for the controller. */
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.t;

public class ox {

    public ox(t.a_2 callbacks) {
    }
}
