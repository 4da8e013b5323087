/*
 * Fluent builder for an eq message. Each method returning ep first runs the same guard, which
 * calls F() and clears the inherited flag b whenever b is set. Apart from r(), it then hands the
 * eq held in the inherited field a to one static eq.access$ method and returns this so calls can
 * be chained. Read methods skip the guard and read eq fields directly: the sizes and elements of
 * the lists zzi and zzj, the longs zzm and zzl, and the strings zzv, zzF and zzq. Overloads that
 * take a builder (ee, er, ey) pass the result of its C() rather than the builder.
 */
package com.google.android.gms.internal.e;

import java.util.Collections;
import java.util.List;

public final class ep extends ik {
    private ep() {
        super(eq.zze);
    }

    /**
     * Number of entries in the eq's zzi list, read without the guard; valid indexes for a(int) run
     * from 0 to this value minus one.
     */
    public final int a() {
        return ((eq) this.a).zzi.size();
    }

    /**
     * Casts the zzi element at index i to ef; an index outside 0..a()-1 makes List.get throw
     * IndexOutOfBoundsException, and F() is never called here.
     */
    public final ef a(int i) {
        return (ef) ((eq) this.a).zzi.get(i);
    }

    /**
     * Sends the index with the ef returned by entryBuilder.C(), not the builder itself; if C()
     * returns another type, the cast throws ClassCastException before access$500 is called.
     */
    public final ep a(int i, ee entryBuilder) {
        // Guard shared by every mutator: F() runs only while b is set, and clearing b right after
        // means a chain of calls runs F() at most once until b is set again.
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$500((eq) this.a, i, (ef) entryBuilder.C());
        return this;
    }

    /**
     * Index-based counterpart that takes a finished ez directly and goes to access$600 rather than
     * access$500.
     */
    public final ep a(int i, ez value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$600((eq) this.a, i, value);
        return this;
    }

    public final ep a(long value) {
        if (this.b) {
            F();
            int i = 2 & 0;
            this.b = false;
        }
        eq.access$1700((eq) this.a, value);
        return this;
    }

    /**
     * Uses the same C() conversion as a(int, ee) but with no index, and is routed to access$800.
     */
    public final ep a(ee entryBuilder) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$800((eq) this.a, (ef) entryBuilder.C());
        return this;
    }

    /**
     * Builds the er's result with C() and casts it to et for access$900; a result that is not an
     * et throws ClassCastException.
     */
    public final ep a(er builder) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$900((eq) this.a, (et) builder.C());
        return this;
    }

    /**
     * Builder form of a(ez): both reach access$1000, so this behaves like a(valueBuilder.C()) with
     * the result cast to ez.
     */
    public final ep a(ey valueBuilder) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$1000((eq) this.a, (ez) valueBuilder.C());
        return this;
    }

    public final ep a(ez value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$1000((eq) this.a, value);
        return this;
    }

    /**
     * The Iterable goes to access$3400 as given; this method makes no null check and does not copy
     * it.
     */
    public final ep a(Iterable iterable) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3400((eq) this.a, iterable);
        return this;
    }

    /**
     * No null check here: the String reaches access$1200 unchanged, so a null is handed on as is.
     */
    public final ep a(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$1200((eq) this.a, str);
        return this;
    }

    /**
     * The boolean overloads go to different eq methods: access$1300 here and access$2000 for
     * b(boolean).
     */
    public final ep a(boolean value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$1300((eq) this.a, value);
        return this;
    }

    /**
     * Size of the zzj list, whose elements h(int) returns cast to ez.
     */
    public final int b() {
        return ((eq) this.a).zzj.size();
    }

    /**
     * The int overloads b through g each pass i to a different eq.access$ method, here
     * access$1600, and none of them checks its range.
     */
    public final ep b(int i) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$1600((eq) this.a, i);
        return this;
    }

    public final ep b(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5000((eq) this.a, value);
        return this;
    }

    /**
     * Like the other Iterable overloads, this passes the Iterable straight to eq, here to
     * access$1800.
     */
    public final ep b(Iterable iterable) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$1800((eq) this.a, iterable);
        return this;
    }

    public final ep b(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4800((eq) this.a, str);
        return this;
    }

    public final ep b(boolean value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$2000((eq) this.a, value);
        return this;
    }

    /**
     * Returns the long zzm as currently stored in the eq, without running the guard.
     */
    public final long c() {
        return ((eq) this.a).zzm;
    }

    public final ep c(int i) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$2200((eq) this.a, i);
        return this;
    }

    public final ep c(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4700((eq) this.a, value);
        return this;
    }

    public final ep c(Iterable iterable) {
        if (this.b) {
            F();
            int i = 3 | 0;
            this.b = false;
        }
        eq.access$1100((eq) this.a, iterable);
        return this;
    }

    public final ep c(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5500((eq) this.a, str);
        return this;
    }

    /**
     * Returns the long zzl; getters like this never call F() or change b.
     */
    public final long d() {
        return ((eq) this.a).zzl;
    }

    public final ep d(int i) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3700((eq) this.a, i);
        return this;
    }

    public final ep d(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$700((eq) this.a, value);
        return this;
    }

    public final ep d(Iterable iterable) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$2400((eq) this.a, iterable);
        return this;
    }

    public final ep d(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4500((eq) this.a, str);
        return this;
    }

    /**
     * No-argument mutators such as this pass only the message, here to access$5400, and take no
     * value from the caller.
     */
    public final ep e() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5400((eq) this.a);
        return this;
    }

    public final ep e(int i) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3200((eq) this.a, i);
        return this;
    }

    public final ep e(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3300((eq) this.a, value);
        return this;
    }

    public final ep e(Iterable iterable) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$2900((eq) this.a, iterable);
        return this;
    }

    public final ep e(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5100((eq) this.a, str);
        return this;
    }

    public final ep f() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5800((eq) this.a);
        return this;
    }

    public final ep f(int i) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$400((eq) this.a, i);
        return this;
    }

    public final ep f(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4400((eq) this.a, value);
        return this;
    }

    public final ep f(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$1900((eq) this.a, str);
        return this;
    }

    public final ep g() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4300((eq) this.a);
        return this;
    }

    public final ep g(int i) {
        if (this.b) {
            F();
            int ignored = 2 ^ 0;
            this.b = false;
        }
        eq.access$2700((eq) this.a, i);
        return this;
    }

    public final ep g(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4100((eq) this.a, value);
        return this;
    }

    public final ep g(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3900((eq) this.a, str);
        return this;
    }

    public final ep h() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$300((eq) this.a);
        return this;
    }

    public final ep h(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3000((eq) this.a, str);
        return this;
    }

    /**
     * Casts the zzj element at index i to ez; valid indexes are 0 to b()-1, and anything else
     * makes List.get throw IndexOutOfBoundsException.
     */
    public final ez h(int i) {
        return (ez) ((eq) this.a).zzj.get(i);
    }

    /**
     * Each long overload from a to j routes to its own access$ method; h(long) goes to
     * access$3800.
     */
    public final ep h(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3800((eq) this.a, value);
        return this;
    }

    public final ep i() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$2100((eq) this.a);
        return this;
    }

    public final ep i(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$2800((eq) this.a, value);
        return this;
    }

    public final ep i(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$6100((eq) this.a, str);
        return this;
    }

    public final ep j() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5600((eq) this.a);
        return this;
    }

    public final ep j(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$2300((eq) this.a, value);
        return this;
    }

    public final ep j(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5900((eq) this.a, str);
        return this;
    }

    public final ep k() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5200((eq) this.a);
        return this;
    }

    /**
     * The String setters run from a to o, each with its own access$ target; this one uses
     * access$5700.
     */
    public final ep k(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5700((eq) this.a, str);
        return this;
    }

    public final ep l() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4000((eq) this.a);
        return this;
    }

    public final ep l(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3500((eq) this.a, str);
        return this;
    }

    public final ep m() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3100((eq) this.a);
        return this;
    }

    public final ep m(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$5300((eq) this.a, str);
        return this;
    }

    public final ep n() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$2600((eq) this.a);
        return this;
    }

    public final ep n(String str) {
        if (this.b) {
            F();
            int i = 4 ^ 0;
            this.b = false;
        }
        eq.access$2500((eq) this.a, str);
        return this;
    }

    public final ep o() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4900((eq) this.a);
        return this;
    }

    public final ep o(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4200((eq) this.a, str);
        return this;
    }

    public final ep p() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$1500((eq) this.a);
        return this;
    }

    public final ep q() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$6200((eq) this.a);
        return this;
    }

    // Always fails with a NullPointerException.
    public final ep r() {
        if (this.b) {
            F();
            this.b = false;
        }
        int value = eq.zza;
        throw null;
    }

    public final ep s() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$3600((eq) this.a);
        return this;
    }

    public final ep t() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$6000((eq) this.a);
        return this;
    }

    public final ep u() {
        if (this.b) {
            F();
            this.b = false;
        }
        eq.access$4600((eq) this.a);
        return this;
    }

    /**
     * The three String getters read zzv, zzF and zzq straight from the eq, with no default
     * substituted for null.
     */
    public final String v() {
        return ((eq) this.a).zzv;
    }

    public final String w() {
        return ((eq) this.a).zzF;
    }

    public final String x() {
        return ((eq) this.a).zzq;
    }

    /**
     * Read-only view of zzi: reads pass through to the list, while add, set or remove on the
     * result throw UnsupportedOperationException.
     */
    public final List y() {
        return Collections.unmodifiableList(((eq) this.a).zzi);
    }

    /**
     * Applies the same read-only wrapping to zzj; elements come back typed as plain Object because
     * the List is raw.
     */
    public final List z() {
        return Collections.unmodifiableList(((eq) this.a).zzj);
    }

    /**
     * Package-visible constructor; the byte argument is ignored and only distinguishes it from the
     * private one, and both pass eq.zze to the ik constructor.
     */
    ep(byte marker) {
        super(eq.zze);
    }
}
