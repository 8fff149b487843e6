/* Stand-in for the AdMob SDK's NativeAdOptions: the blank test ad ignores every option. */
package com.google.android.gms.ads.w;

import com.google.android.gms.ads.u;

public final class e_2 {

    private e_2() {
    }

    public static final class a_2 {

        /** Sets the video options. */
        public a_2 h(u videoOptions) {
            return this;
        }

        public e_2 a() {
            return new e_2();
        }
    }
}
