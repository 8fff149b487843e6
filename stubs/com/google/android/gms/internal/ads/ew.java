/* Stand-in for an AdMob SDK internal: the video controller; there is no video, so it ignores callbacks. */
package com.google.android.gms.internal.ads;

public class ew {

    /** Sets the video lifecycle callbacks. */
    public void E4(ox callbacks) {
    }
}
