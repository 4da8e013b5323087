/*
 * Wraps one boolean as a q value. It converts the boolean to Boolean, to Double (1.0 for true, 0.0
 * for false) and to String, copies itself through a(), and accepts only toString as a callable
 * name. equals and hashCode compare by the stored boolean alone.
 */
package com.google.android.gms.internal.e;

import java.util.Iterator;
import java.util.List;

public final class g implements q {
    private final boolean a;

    /**
     * A null Boolean is stored as false.
     */
    public g(Boolean value) {
        boolean z = false;
        if (value != null) {
            z = value.booleanValue();
        }
        this.a = z;
    }

    @Override
    public final q a() {
        return new g(Boolean.valueOf(this.a));
    }

    @Override
    public final q a(String str, en environment, List list) {
        // toString is the only name accepted; any other str throws IllegalArgumentException, so
        // str "foo" on true gives the message "true.foo is not a function."
        if ("toString".equals(str)) {
            return new u(Boolean.toString(this.a));
        }
        int i = 0 << 1;
        Object[] args = {Boolean.toString(this.a), str};
        String format = String.format("%s.%s is not a function.", args);
        throw new IllegalArgumentException(format);
    }

    @Override
    public final Boolean b() {
        return Boolean.valueOf(this.a);
    }

    @Override
    public final Double c() {
        return Double.valueOf(true != this.a ? 0.0d : 1.0d);
    }

    @Override
    public final String d() {
        return Boolean.toString(this.a);
    }

    @Override
    public final Iterator e() {
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof g)) {
            return false;
        }
        g other = (g) obj;
        if (this.a == other.a) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses Boolean's hash, so two g values that are equal also hash alike, as equals requires.
        return Boolean.valueOf(this.a).hashCode();
    }

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
