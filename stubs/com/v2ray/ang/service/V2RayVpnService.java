// Stand-in for the V2Ray module, which can't be had here (README): the profile store keeps the
// imported profiles in memory; the tunnel is a device, so its service sets up no interface.
package com.v2ray.ang.service;

import android.content.Intent;
import android.net.VpnService;

public final class V2RayVpnService extends VpnService {

    @Override
    public void onCreate() {
        super.onCreate();
        V2RayServiceManager.INSTANCE.service = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        V2RayServiceManager.INSTANCE.service = null;
        super.onDestroy();
    }
}
