/*
 * Abstract base class whose subclasses must implement nine abstract methods over views, a
 * ViewGroup container, positions and Parcelable state. It supplies default bodies for e, d and k.
 */
package b.u.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    /**
     * Gives 1.0F for every position unless a subclass overrides it.
     */
    public float e(int position) {
        return 1.0F;
    }

    public a_2() {
        // The observable is created but not kept.
        new DataSetObservable();
    }

    public abstract int c();

    public abstract boolean g(View view, Object object);

    public abstract void l(ViewGroup container);

    public abstract Object f(ViewGroup container, int position);

    public abstract void a(ViewGroup container, int position, Object object);

    public abstract void j(ViewGroup container, int position, Object object);

    public abstract void b(ViewGroup container);

    public abstract Parcelable i();

    public abstract void h(Parcelable state, ClassLoader loader);

    /**
     * Gives -1 for any object unless a subclass overrides it.
     */
    public int d(Object object) {
        return -1;
    }

    // Only synchronizes; the observer is not stored.
    void k(DataSetObserver observer) {
        synchronized(this){}
    }

}
