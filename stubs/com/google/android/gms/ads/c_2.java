/* Stand-in for the AdMob SDK's AdListener: every callback does nothing unless overridden. */
package com.google.android.gms.ads;

public abstract class c_2 {

    /** The ad has loaded. */
    public void p() {
    }
}
