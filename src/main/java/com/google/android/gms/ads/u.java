/*
 * Immutable set of three flags, filled from the a_2 builder or from a px object. The getters cross
 * over: a() returns field c and c() returns field a.
 */
package com.google.android.gms.ads;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.ads.px;

public final class u {

    private final boolean a;

    private final boolean b;

    private final boolean c;

    // called from a_2.a()
    u(a_2 builder, h0 marker) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
    }

    public boolean a() {
        return this.c;
    }

    public boolean b() {
        return this.b;
    }

    public boolean c() {
        return this.a;
    }

    public u(px source) {
        this.a = source.c;
        this.b = source.d;
        this.c = source.e;
    }

    public static final class a_2 {

        private boolean a = true;

        private boolean b = false;

        private boolean c = false;

        @RecentlyNonNull
        public u a() {
            return new u(this, null);
        }

        /**
         * Sets only field a, which u.c() reports; b and c keep their false defaults, so any u
         * built here returns false from a() and b().
         */
        @RecentlyNonNull
        public a_2 b(boolean value) {
            this.a = value;
            return this;
        }
    }
}
