/*
 * MediaControllerTahir implements it: it disables its controls between onStart and onFinish and
 * shows the other two as toasts.
 */
package common.app.shared.core.util.listeners;

import android.net.Uri;

/**
 * Hears the editor's edit process: started, finished, failed, or skipped because the whole video
 * was selected and the source is returned unchanged.
 */
public interface ProcessCallback {
    void onStart();

    void onFinish();

    void onError(String message);

    void onUnchanged(Uri source);
}
