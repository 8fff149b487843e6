/* Stand-in for the AdMob SDK's OnInitializationCompleteListener. */
package com.google.android.gms.ads.z;

public interface c_2 {

    void a(b_2 status);
}
