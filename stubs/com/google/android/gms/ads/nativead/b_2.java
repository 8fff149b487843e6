/* Stand-in for the AdMob SDK's NativeAd: the blank test ad, headline "Test Ad" and no other asset. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

public class b_2 {

    /** Destroys the ad. */
    public void a() {
    }

    /** Advertiser. */
    public String b() {
        return null;
    }

    /** Body. */
    public String c() {
        return null;
    }

    /** Call to action. */
    public String d() {
        return null;
    }

    /** Headline. */
    public String e() {
        return "Test Ad";
    }

    /** Icon. */
    public a_2 f() {
        return null;
    }

    /** Price. */
    public String g() {
        return null;
    }

    /** Star rating. */
    public Double h() {
        return null;
    }

    /** Store. */
    public String i() {
        return null;
    }

    /** An image asset. */
    public abstract static class a_2 {

        public abstract Drawable a();
    }

    /** Hears a loaded native ad. */
    public interface c_2 {

        void a(b_2 nativeAd);
    }
}
