/* Stand-in for the AdMob SDK's AdRequest: carries nothing, since no request goes out. */
package com.google.android.gms.ads;

public class f {

    private f() {
    }

    public static class a_2 {

        /** Builds the request. */
        public f c() {
            return new f();
        }
    }
}
