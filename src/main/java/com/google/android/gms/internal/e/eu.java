/*
 * Fluent builder for an ev message. Each method runs the guard that calls F() and clears b when b
 * is set, then hands the ev held in field a to one static ev.access$ method and returns this for
 * chaining. No-argument methods pass only the message, int methods pass the int, and Iterable
 * methods pass the Iterable unchanged.
 */
package com.google.android.gms.internal.e;

public final class eu extends ik {
    private eu() {
        super(ev.zza);
    }

    public final eu a() {
        if (this.b) {
            F();
            this.b = false;
        }
        ev.access$1000((ev) this.a);
        return this;
    }

    public final eu a(int i) {
        if (this.b) {
            F();
            this.b = false;
        }
        ev.access$400((ev) this.a, i);
        return this;
    }

    /**
     * The Iterable is passed as given; this method neither copies it nor checks it for null.
     */
    public final eu a(Iterable iterable) {
        if (this.b) {
            F();
            this.b = false;
        }
        ev.access$1100((ev) this.a, iterable);
        return this;
    }

    public final eu b() {
        if (this.b) {
            F();
            this.b = false;
        }
        ev.access$700((ev) this.a);
        return this;
    }

    public final eu b(int i) {
        if (this.b) {
            F();
            this.b = false;
        }
        ev.access$800((ev) this.a, i);
        return this;
    }

    public final eu b(Iterable iterable) {
        if (this.b) {
            F();
            this.b = false;
        }
        ev.access$900((ev) this.a, iterable);
        return this;
    }

    public final eu c() {
        if (this.b) {
            F();
            int i = 0 | 0;
            this.b = false;
        }
        ev.access$1200((ev) this.a);
        return this;
    }

    public final eu c(Iterable iterable) {
        if (this.b) {
            F();
            this.b = false;
        }
        ev.access$1300((ev) this.a, iterable);
        return this;
    }

    public final eu d() {
        if (this.b) {
            F();
            this.b = false;
        }
        ev.access$300((ev) this.a);
        return this;
    }

    public final eu d(Iterable iterable) {
        if (this.b) {
            F();
            this.b = false;
        }
        ev.access$500((ev) this.a, iterable);
        return this;
    }

    /**
     * The byte argument is ignored; this package-visible constructor lets same-package code create
     * the builder, which the private constructor does not.
     */
    eu(byte marker) {
        super(ev.zza);
    }
}
