// Stand-in for the V2Ray module, which can't be had here (README): the profile store keeps the
// imported profiles in memory; the tunnel is a device, so its service sets up no interface.
package com.v2ray.ang.util;

import com.v2ray.ang.dto.ServerConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The profile store, kept in memory: MMKV's native library does not load on the JVM. */
public final class MmkvManager {
    public static final MmkvManager INSTANCE = new MmkvManager();

    private final Map<String, ServerConfig> servers = new LinkedHashMap<>();

    private MmkvManager() {
    }

    /** Stores the profile under guid, or under a new one when guid is empty, and returns it. */
    public synchronized String encodeServerConfig(String guid, ServerConfig config) {
        // A guid of only spaces is stored as given, since only an empty guid gets a new UUID here.
        String key = guid.isEmpty() ? UUID.randomUUID().toString() : guid;
        servers.put(key, config);
        return key;
    }

    public synchronized void removeAllServer() {
        servers.clear();
    }
}
