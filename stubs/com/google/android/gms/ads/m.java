/* Stand-in for the AdMob SDK's LoadAdError: a message only. */
package com.google.android.gms.ads;

public class m {

    private final String message;

    public m(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
