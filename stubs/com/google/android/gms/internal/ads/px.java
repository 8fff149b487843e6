/* Stand-in for an AdMob SDK internal: the video options parcel that u is built from. */
package com.google.android.gms.internal.ads;

public class px {

    public boolean c;

    public boolean d;

    public boolean e;
}
