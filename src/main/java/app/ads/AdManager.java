/*
 * Loads and shows Audience Network and Google Mobile Ads banners, interstitials and native ads
 * through one shared instance returned by getInstance. Each load method requests an ad and keeps
 * the result in an instance field, which the matching show method reads later. Native loads fill
 * the given FrameLayout from their load callback through populateAdmobNativeView or
 * populateFacebookNativeView. The show methods for native ads either reuse the stored ad or start
 * a new load. Interstitials are requested again after use: the AdMob one straight after it is
 * shown, the Facebook one when it is dismissed.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.free.videoeditor.videomaker.videocutter.R;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.f;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.k;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.o;
import com.google.android.gms.ads.u;
import com.google.android.gms.ads.z.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Banners are not kept. Every other format keeps one ad per network, and a new load of the same
 * kind replaces the previous ad, destroying it first where the code calls destroy.
 */
public class AdManager {

    // Strings for logging Ad callbacks.
    private static String FB_TAG = "Facebook Ad";
    private static String ADMOB_TAG = "Admob Ad";

    /**
     * Created when the class loads, so getInstance can return it without locking.
     */
    private static AdManager instance = new AdManager();

    private InterstitialAd facebookInterstitial;
    /**
     * Null until a load succeeds. It is set back to null when a load fails and when the ad is
     * shown.
     */
    private com.google.android.gms.ads.a0.a_2 admobInterstitial;

    /**
     * Read by populateFacebookNativeView. Each loadFacebookNative call destroys the current ad and
     * puts a new one here.
     */
    public NativeAd facebookNativeAd;
    /**
     * Set by the load callback in loadAdmobNative. populateAdmobNativeView reads it, so that
     * method must not run while this is null.
     */
    public com.google.android.gms.ads.nativead.b_2 admobNativeAd;

    /**
     * Public and static, so they are shared across the process. Within this class they are only
     * ever set to true, on a successful native load.
     */
    public static boolean facebookNativeLoaded = false;
    public static boolean admobNativeLoaded = false;
    /**
     * The loader from the latest loadAdmobNative call. showAdmobNative checks it to decide between
     * loading again and reusing the stored ad.
     */
    public e_2 admobAdLoader;

    private g getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp. For example, 1080 px at density 2.75 gives 392.7, and the cast truncates
        // this to 392 rather than rounding it.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return g.a(activity, adWidth);
    }

    /**
     * Every caller gets the same instance, so ads loaded from one screen are seen by the show
     * calls of another.
     */
    public static AdManager getInstance() {
        if (instance != null) {
            return instance;
        } else return instance = new AdManager();

    }


    /**
     * Needs a non-null admobNativeAd. The root of layoutId must be a NativeAdView containing every
     * ad_ id looked up below; otherwise the cast or a later setter call on a null view throws.
     */
    private void populateAdmobNativeView(Context context, FrameLayout frameLayout, int layoutId) {
        // Inflated with no parent, so the root's XML layout params are dropped and the FrameLayout
        // applies its defaults when the view is added.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(layoutId, null);

        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(admobNativeAd.e());

        // These assets may be missing, so check before trying to display them.
        if (admobNativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(admobNativeAd.c());
        }

        if (admobNativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(admobNativeAd.d());
        }

        if (admobNativeAd.f() == null) {
            // A missing icon uses GONE, so its space collapses. The other missing assets use
            // INVISIBLE and keep their place in the layout.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    admobNativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (admobNativeAd.g() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(admobNativeAd.g());
        }

        if (admobNativeAd.i() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(admobNativeAd.i());
        }

        if (admobNativeAd.h() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(admobNativeAd.h().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (admobNativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(admobNativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(admobNativeAd);

        // Video options are built here but not applied to the ad.
        u.a_2 videoOptionsBuilder = new u.a_2();
        videoOptionsBuilder.b(false);
        videoOptionsBuilder.a();

        // The old contents are removed first, so repeated calls for the same container leave a
        // single ad view.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        frameLayout.setVisibility(View.VISIBLE);

    }

    private void populateFacebookNativeView(Context context, FrameLayout frameLayout, int layoutId) {
        // The same ad can be populated again through showFacebookNative. Its earlier view
        // registration is therefore cleared before registerViewForInteraction binds the new views
        // at the end.
        facebookNativeAd.unregisterView();

        // Only passed to AdOptionsView below. It is not added to the container.
        NativeAdLayout adView = new NativeAdLayout(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Add the Ad view into the ad container.
        View nativeAdView = inflater.inflate(layoutId, frameLayout, false);
        frameLayout.removeAllViews();
        frameLayout.addView(nativeAdView);
        frameLayout.setVisibility(View.VISIBLE);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, facebookNativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        com.facebook.ads.MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(facebookNativeAd.getAdvertiserName());
        nativeAdBody.setText(facebookNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(facebookNativeAd.getAdSocialContext());
        // The button text is set below even when the button is hidden.
        nativeAdCallToAction.setVisibility(facebookNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(facebookNativeAd.getAdCallToAction());
        sponsoredLabel.setText(facebookNativeAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        facebookNativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Audience Network is initialized before o.a is called. The callback given to o.a has an empty
     * body.
     */
    public void initAds(Context applicationContext) {
        // Initialize Facebook Audience Network SDK
        AudienceNetworkAds
                .initialize(applicationContext);
        o.a(applicationContext, new c_2() {
            @Override
            public void a(com.google.android.gms.ads.z.b_2 initializationStatus) {

            }
        });
    }

    // ALL Ads Admob and Facebook Interstitial Code!

    public void loadAdmobInterstitial(Context context) {
        f adRequest = new f.a_2().c();

        // The result arrives later through one of the two overrides below. Until then
        // admobInterstitial keeps its current value, which showAdmobInterstitial sets to null
        // before it calls this method.
        com.google.android.gms.ads.a0.a_2.a(context, AdUnitIds.admobInterstitialId, adRequest,
                new com.google.android.gms.ads.a0.b_2() {
                    @Override
                    public void a(m loadAdError) {
                        super.a(loadAdError);

                        // Handle the error
                        admobInterstitial = null;
                        Log.d("TAG", "onAdFailedToLoad: " + loadAdError.c());

                    }

                    @Override
                    public void b(com.google.android.gms.ads.a0.a_2 interstitialAd) {
                        super.b(interstitialAd);

                        // From here on, showAdmobInterstitial can show this ad.
                        admobInterstitial = interstitialAd;
                    }
                });

    }

    /**
     * Each call builds a new loader and replaces admobAdLoader. The listener captures context,
     * frameLayout and layoutId, so the loaded ad fills the container given to this particular
     * call.
     */
    public void loadAdmobNative(Context context, FrameLayout frameLayout, int layoutId) {
        e_2.a_2 builder = new e_2.a_2(context, AdUnitIds.admobNativeId);

        builder.c(new com.google.android.gms.ads.nativead.b_2.c_2() {
            @Override
            public void a(com.google.android.gms.ads.nativead.b_2 nativeAd) {
                // Destroy the previous ad before replacing it.
                if (admobNativeAd != null) {
                    admobNativeAd.a();
                }

                admobNativeAd = nativeAd;
                // Set but not read anywhere in this class.
                admobNativeLoaded = true;

            }
        });
        // These video options reach the builder only through adOptions below.
        u videoOptions = new u.a_2()
                .b(true)
                .a();

        com.google.android.gms.ads.w.e_2 adOptions = new com.google.android.gms.ads.w.e_2.a_2()
                .h(videoOptions)
                .a();

        builder.f(adOptions);

        builder.e(new com.google.android.gms.ads.c_2() {

            @Override
            public void p() {
                super.p();
                Log.e("AdmobNativeLoaded", "onAdLoaded: ");
                // Reads admobNativeAd, so it relies on the callback above having already stored
                // the new ad.
                populateAdmobNativeView(context, frameLayout, layoutId);
            }
        });

        // admobAdLoader is assigned before the request starts, so showAdmobNative sees this loader
        // even while the ad is still pending.
        admobAdLoader = builder.a();
        admobAdLoader.b(new f.a_2().c());

    }

    //    Load a Facebook interstitial ad:

    public void loadFacebookInterstitial(Context context) {


        // Create the interstitial unit with a placement ID. The previous one is destroyed first.
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        // context is kept by the listener below and reused for every reload that a dismissal
        // triggers.
        facebookInterstitial = new InterstitialAd(context, AdUnitIds.facebookInterstitialId);

        // Set a listener to get notified on changes or when the user interact with the ad.
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(FB_TAG, "Facebook Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
                Log.d(FB_TAG, "Facebook Interstitial ad clicked!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {


                Log.d(FB_TAG, "Facebook Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.d(FB_TAG, "Facebook Interstitial ad dismissed.");
                // Reloads only on dismissal. A failed load in onError is not retried here.
                loadFacebookInterstitial(context);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.d(FB_TAG, "Facebook Interstitial ad displayed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged callback
                Log.d(FB_TAG, "Facebook Interstitial ad impression logged!");
            }
        };


        // The listener is attached through the load config. showFacebookInterstitial later checks
        // the result with isAdLoaded.
        facebookInterstitial.loadAd(
                facebookInterstitial.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());

    }

    //    Load a Facebook NATIVE ad:

    public void loadFacebookNative(Context context, FrameLayout frameLayout, int layoutId) {
        // Instantiate a NativeAd object. The previous one is destroyed first.
        if (facebookNativeAd != null) {
            facebookNativeAd.destroy();
        }
        facebookNativeAd = new NativeAd(context, AdUnitIds.facebookNativeId);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.d(FB_TAG, "Facebook Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.d(FB_TAG, "Facebook Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                facebookNativeLoaded = true;
                // Runs on each successful load and replaces the contents of the captured container
                // with the new ad.
                populateFacebookNativeView(context, frameLayout, layoutId);
                // Native ad is loaded and ready to be displayed
                Log.d(FB_TAG, "Facebook Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(FB_TAG, "Facebook Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(FB_TAG, "Facebook Native ad impression logged!");
            }
        };

        // Request an ad
        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * The container's current children are kept, and each call appends one more banner view.
     */
    public void loadAdmobBanner(Activity activity, FrameLayout frameLayout) {
        k mAdView = new i(activity);

        // Size and unit id are set before the request call further down.
        mAdView.setAdSize(getAdSize(activity));
        mAdView.setAdUnitId(AdUnitIds.admobBannerId);
        frameLayout.addView(mAdView);

        f adRequest = new f.a_2().c();

        mAdView.b(adRequest);
        // The listener is set after the request call, and its only action is to log.
        mAdView.setAdListener(new com.google.android.gms.ads.c_2() {
            @Override
            public void p() {
                Log.e(ADMOB_TAG, "onAdLoaded");
                super.p();
            }
        });
    }

    public void showAdmobInterstitial(Activity activity) {
        // Null until a load succeeds, and again after a failed load. In that case this only logs.
        // A shown ad is spent, so the next one is loaded in its place.
        if (admobInterstitial != null) {
            admobInterstitial.d(activity);
            admobInterstitial = null;
            // activity serves as the context for the next load.
            loadAdmobInterstitial(activity);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }


    /**
     * MediaListAdapter calls this on every bind of an ad row. The common case therefore
     * re-populates the stored ad instead of loading again.
     */
    public void showAdmobNative(Context context, FrameLayout frameLayout, int layoutId) {
        // A new load starts when no loader exists, or when no ad is stored and a() (still loading)
        // is false. Otherwise the stored ad, if any, is shown again.
        if (admobAdLoader == null || (!admobAdLoader.a() && admobNativeAd == null)) {
            loadAdmobNative(context, frameLayout, layoutId);
        } else if (admobNativeAd != null) {
            populateAdmobNativeView(context, frameLayout, layoutId);
        }

    }

    public void showFacebookInterstitial(Context context) {
        try {

            // Shows nothing when no ad is loaded. This method never loads, so
            // loadFacebookInterstitial must have run first; later ads come from its dismissal
            // callback.
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            }
        } catch (Exception e) {
        }
    }

    public void showFacebookNative(Context context, FrameLayout frameLayout, int layoutId) {
        // Not loaded means a fresh load, and so does loaded but invalidated. Otherwise the
        // stored ad is populated again.
        if (facebookNativeAd == null || !facebookNativeAd.isAdLoaded() || facebookNativeAd.isAdInvalidated()) {
            loadFacebookNative(context, frameLayout, layoutId);
        } else {
            // populateFacebookNativeView unregisters the ad from its earlier views before binding
            // it to this container.
            populateFacebookNativeView(context, frameLayout, layoutId);
        }

    }

    public void loadFacebookBanner(Context context, FrameLayout frameLayout) {
        // The view is not stored in a field, so the container holds the only reference to it here.
        // It loads once, with no listener.
        AdView adView = new AdView(context, AdUnitIds.facebookBannerId, AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        frameLayout.addView(adView);

        // Request an ad
        adView.loadAd();
    }
}
