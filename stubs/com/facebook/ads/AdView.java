/* Stand-in for Facebook Audience Network's AdView (banner): no network; an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

    /**
     * The placement ID and size are ignored; the SDK requests an ad for that placement.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // A blank banner 50 dp high, the height of a phone banner.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(50 * context.getResources().getDisplayMetrics().density)));
    }

    /** Loads the blank banner. */
    public void loadAd() {
    }
}
