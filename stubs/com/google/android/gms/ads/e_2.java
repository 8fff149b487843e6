/* Stand-in for the AdMob SDK's AdLoader: no network; each load yields the blank test native ad at once. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.b_2;

public class e_2 {

    private final b_2.c_2 nativeListener;

    private final c_2 adListener;

    private e_2(a_2 builder) {
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    /** Loads: hands a test native ad to the native-ad listener, then reports onAdLoaded. */
    public void b(f request) {
        if (nativeListener != null) {
            nativeListener.a(new b_2());
        }
        if (adListener != null) {
            adListener.p();
        }
    }

    /** Whether a load is running: never, since loads finish inside b(). */
    public boolean a() {
        return false;
    }

    public static class a_2 {

        private b_2.c_2 nativeListener;

        private c_2 adListener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 c(b_2.c_2 listener) {
            this.nativeListener = listener;
            return this;
        }

        public a_2 f(com.google.android.gms.ads.w.e_2 options) {
            return this;
        }

        public a_2 e(c_2 listener) {
            this.adListener = listener;
            return this;
        }

        public e_2 a() {
            return new e_2(this);
        }
    }
}
