/*
 * Each check compares the Uri's authority with a fixed provider authority; calling equals on the
 * constant makes a Uri with no authority give false instead of throwing, though the Uri itself
 * must not be null.
 */
package support.video.editor.tools.common.util;

import android.net.Uri;

/**
 * Tells which documents provider a picked document Uri comes from.
 */
public class DocumentUris {
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
