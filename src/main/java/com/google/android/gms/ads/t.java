/*
 * Pairs a controller object with one set of callbacks under a single lock. It forwards the
 * callbacks to the controller as soon as both are present, whichever of a or b is called first.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.ew;
import com.google.android.gms.internal.ads.mk0;
import com.google.android.gms.internal.ads.ox;

import javax.annotation.concurrent.GuardedBy;

public final class t {

    private final Object a = new Object();

    @GuardedBy("lock")
    private ew b;

    @GuardedBy("lock")
    private a_2 c;

    /**
     * All five methods are empty, so a subclass overrides only the ones it needs and the rest do
     * nothing.
     */
    public static abstract class a_2 {
        public void a() {
        }

        public void b(boolean value) {
        }

        public void c() {
        }

        public void d() {
        }

        public void e() {
        }
    }

    public void a(@RecentlyNonNull a_2 callbacks) {
        Preconditions.checkNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (this.a) {
            this.c = callbacks;
            ew controller = this.b;
            if (controller != null) {
                try {
                    controller.E4(new ox(callbacks));
                } catch (RemoteException e) {
                    mk0.d("Unable to call setVideoLifecycleCallbacks on video controller.", e);
                }
            }
        }
    }

    public final void b(ew controller) {
        synchronized (this.a) {
            this.b = controller;
            a_2 callbacks = this.c;
            if (callbacks != null) {
                // Re-entering a while holding the lock does not block because Java monitors are
                // reentrant; with a null controller the forward is skipped.
                a(callbacks);
            }
        }
    }

    public final ew c() {
        ew controller;
        synchronized (this.a) {
            controller = this.b;
        }
        return controller;
    }
}
