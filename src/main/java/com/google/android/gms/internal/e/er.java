/*
 * Builder for an et message with one mutator, which runs the b/F() guard and then passes the eh
 * built by the given eg's C() to et.access$300.
 */
package com.google.android.gms.internal.e;

public final class er extends ik {
    private er() {
        super(et.zza);
    }

    public final er a(eg hintBuilder) {
        if (this.b) {
            F();
            int i = 7 >> 0;
            this.b = false;
        }
        et.access$300((et) this.a, (eh) hintBuilder.C());
        return this;
    }

    er(byte marker) {
        super(et.zza);
    }
}
