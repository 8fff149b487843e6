/* Stand-in for the AdMob SDK's AdView (banner): an empty view, see k. */
package com.google.android.gms.ads;

import android.content.Context;

public final class i extends k {

    public i(Context context) {
        super(context);
    }
}
