// Stand-in for the V2Ray module, which can't be had here (README): the profile store keeps the
// imported profiles in memory; the tunnel is a device, so its service sets up no interface.
package com.v2ray.ang.service;

import android.content.Context;
import android.content.Intent;

public final class V2RayServiceManager {
    public static final V2RayServiceManager INSTANCE = new V2RayServiceManager();

    /** The running service, set while it lives. */
    V2RayVpnService service;

    private V2RayServiceManager() {
    }

    public void startV2Ray(Context context) {
        context.startService(new Intent(context, V2RayVpnService.class));
    }

    public void stopV2rayPoint() {
        if (service != null) {
            service.stopSelf();
        }
    }

    public boolean isRunnig(Context context) {
        return service != null;
    }
}
