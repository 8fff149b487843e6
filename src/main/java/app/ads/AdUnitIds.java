/*
 * Holds the ad unit and placement ids that AdManager passes to each load call. The fields are
 * package-private, so only code in app.ads reads them.
 */
package app.ads;

public class AdUnitIds {
    static String admobBannerId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    static String admobInterstitialId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    static String admobNativeId = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    static String facebookBannerId = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    static String facebookInterstitialId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
    static String facebookNativeId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID"; //Add Native Ad ID Here
}
