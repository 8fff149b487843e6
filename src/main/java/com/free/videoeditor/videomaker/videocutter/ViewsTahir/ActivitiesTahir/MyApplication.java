/*
 * Application entry point that prepares process-wide state before any activity runs: it
 * initializes AdManager and stores the default SharedPreferences and one shared editor in
 * AppState. It then looks up the signing certificates of a package given by name and logs a Base64
 * SHA digest of each one; a missing package or an unavailable digest algorithm is only logged and
 * does not stop startup.
 */
package com.free.videoeditor.videomaker.videocutter.ViewsTahir.ActivitiesTahir;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import app.ads.AdManager;
import common.app.shared.core.util.state.AppState;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MyApplication extends Application {

    @Override
    @SuppressLint({"CommitPrefEdits"})
    public void onCreate() {
        super.onCreate();
        AdManager.getInstance().initAds(this);
        AppState.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The editor is created once here and kept in AppState, so writes from elsewhere go
        // through this one shared instance.
        AppState.editor = AppState.sharedPreferences.edit();

        try {
            @SuppressLint("WrongConstant") PackageInfo info = getPackageManager().getPackageInfo("com.videoeditor.videomaker.videocutter", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("hash", "onCreate: " + e.getMessage());
        } catch (NoSuchAlgorithmException e2) {
            Log.e("hash", "onCreate2: " + e2.getMessage());
        }
    }

}
