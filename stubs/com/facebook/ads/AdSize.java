/* Stand-in for Facebook Audience Network's AdSize: the one banner size the app uses. */
package com.facebook.ads;

public final class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
