/* Stand-in for the AdMob SDK's banner base view: no network; a load succeeds at once and shows nothing. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class k extends View {

    private c_2 listener;

    public k(Context context) {
        super(context);
        // A blank banner 50 dp high, the height of a phone banner.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(50 * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdSize(g size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loads the blank banner. onAdLoaded is posted, so a listener set right after this call
     * (as AdManager does) still hears it.
     */
    public void b(f request) {
        post(() -> {
            if (listener != null) {
                listener.p();
            }
        });
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }
}
