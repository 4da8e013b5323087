/*
 * Message whose int zze holds presence bits: 1 for zzf, 2 for zzg, 4 for zzh, 8 for zzi and 0x20
 * for zzk. The static access$ methods, called by the builder ey, either store a value and OR in
 * its bit, or mask the bit out and restore the field's default.
 */
package com.google.android.gms.internal.e;

public final class ez extends in {
    static final ez zza = new ez();
    public int zze;
    public long zzi;
    public double zzk;
    private float zzj;
    public String zzh = "";
    public String zzg = "";
    public long zzf;

    static {
        in.a(ez.class, zza);
    }

    private ez() {
    }

    public static ey a() {
        return (ey) zza.h();
    }

    static void access$300(ez message) {
        // Restores zzh from the default instance zza; for example, zze 0b110 becomes 0b010.
        message.zze &= ~4;
        message.zzh = zza.zzh;
    }

    static void access$400(ez message, double value) {
        message.zze |= 0x20;
        message.zzk = value;
    }

    static void access$500(ez message, long value) {
        message.zze |= 1;
        message.zzf = value;
    }

    static void access$600(ez message, String value) {
        // getClass() on a null value throws NullPointerException before zze changes, so a failed
        // call leaves the message untouched.
        value.getClass();
        message.zze |= 2;
        message.zzg = value;
    }

    static void access$800(ez message) {
        message.zze &= ~8;
        message.zzi = 0L;
    }

    static void access$900(ez message, long value) {
        message.zze |= 8;
        message.zzi = value;
    }

    static void access$1000(ez message, String value) {
        value.getClass();
        message.zze |= 4;
        message.zzh = value;
    }

    static void access$1100(ez message) {
        message.zze &= ~0x20;
        message.zzk = 0.0;
    }

    @Override
    protected final Object a(int i) {
        // Switches on i - 1: i = 1 returns 1, i = 4 a fresh ez, i = 5 a new ey builder and i = 6
        // the shared default zza, while i = 2 and unknown values return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                int ignored = 7 >> 0;
                return new kb(zza, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new ez();
            case 4:
                return new ey((byte) 0);
            case 5:
                return zza;
        }
    }
}
