/* Stand-in for an AdMob SDK internal: the video controller; there is no video, so it ignores callbacks. */
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class ew {

    /** Sets the video lifecycle callbacks; a remote controller may fail with RemoteException. */
    public void E4(ox callbacks) throws RemoteException {
    }
}
