/*
 * Message with a single field zze of type iu, initialised from ka.d() and registered with in
 * through its default instance zza. a(int) dispatches like ez's, but creates fa builders and lists
 * fd.class in its i = 3 case.
 */
package com.google.android.gms.internal.e;

public final class fb extends in {
    static final fb zza = new fb();
    public iu zze = ka.d();

    static {
        in.a(fb.class, zza);
    }

    private fb() {
    }

    /**
     * Returns the shared default instance rather than a copy, so every caller gets the same
     * object.
     */
    public static fb b() {
        return zza;
    }

    @Override
    protected final Object a(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new kb(zza, "", new Object[]{"", fd.class});
            case 3:
                int ignored = 0 >> 3;
                return new fb();
            case 4:
                return new fa((byte) 0);
            case 5:
                return zza;
        }
    }
}
