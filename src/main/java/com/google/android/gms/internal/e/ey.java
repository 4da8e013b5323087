/*
 * Fluent builder for ez, whose field zze records which fields are set. Each method runs the b/F()
 * guard, then calls one ez.access$ method on the ez in field a and returns this. a(double),
 * a(long), a(String), b(long) and b(String) store a value and set its bit, while a(), b() and c()
 * clear a bit and reset the field.
 */
package com.google.android.gms.internal.e;

public final class ey extends ik {
    private ey() {
        super(ez.zza);
    }

    public final ey a() {
        if (this.b) {
            F();
            this.b = false;
        }
        ez.access$1100((ez) this.a);
        return this;
    }

    public final ey a(double value) {
        if (this.b) {
            F();
            this.b = false;
        }
        ez.access$400((ez) this.a, value);
        return this;
    }

    public final ey a(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        ez.access$900((ez) this.a, value);
        return this;
    }

    /**
     * Sets zzg and bit 2; a null String throws NullPointerException from ez's getClass() check.
     */
    public final ey a(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        ez.access$600((ez) this.a, str);
        return this;
    }

    public final ey b() {
        if (this.b) {
            F();
            this.b = false;
        }
        ez.access$800((ez) this.a);
        return this;
    }

    public final ey b(long value) {
        if (this.b) {
            F();
            this.b = false;
        }
        ez.access$500((ez) this.a, value);
        return this;
    }

    public final ey b(String str) {
        if (this.b) {
            F();
            this.b = false;
        }
        ez.access$1000((ez) this.a, str);
        return this;
    }

    public final ey c() {
        if (this.b) {
            F();
            int i = 1 | 0;
            this.b = false;
        }
        ez.access$300((ez) this.a);
        return this;
    }

    /**
     * ez.a(int) creates builders through this constructor when i is 5; the byte is ignored.
     */
    ey(byte marker) {
        super(ez.zza);
    }
}
