/* Stand-in for the AdMob SDK's InitializationStatus: carries nothing. */
package com.google.android.gms.ads.z;

public final class b_2 {
}
