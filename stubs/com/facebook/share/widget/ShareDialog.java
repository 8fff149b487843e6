/*
 * Stand-in for the Facebook SDK's ShareDialog: hands the video to the Facebook app with an
 * ACTION_SEND intent, or reports a FacebookException when that app is not installed.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareVideoContent;

public final class ShareDialog {

    private final Activity activity;

    private FacebookCallback<?> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> callback) {
        this.callback = callback;
    }

    public void show(ShareVideoContent content, Mode mode) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("video/*")
                .putExtra(Intent.EXTRA_STREAM, content.getVideo().getLocalUrl())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setPackage("com.facebook.katana");
        // A null resolve means no Facebook app is installed. The dialog mode is ignored, and
        // onSuccess and onCancel are never called, unlike the SDK, which reports how the share
        // ended.
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivity(intent);
        } else if (callback != null) {
            callback.onError(new FacebookException("Facebook app not installed"));
        }
    }

    public enum Mode {
        AUTOMATIC
    }
}
