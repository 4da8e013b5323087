// Stand-in for the V2Ray module, which can't be had here (README): the profile store keeps the
// imported profiles in memory; the tunnel is a device, so its service sets up no interface.
package com.v2ray.ang.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.v2ray.ang.dto.EConfigType;
import com.v2ray.ang.dto.ServerConfig;
import com.v2ray.ang.dto.V2rayConfig;

public final class AngConfigManager {
    public static final AngConfigManager INSTANCE = new AngConfigManager();

    private AngConfigManager() {
    }

    /** Imports one share link, or a custom config in JSON. Returns 0, or -1 when neither reads. */
    public int importConfig(String str, String subid, ServerConfig removedSelectedServer) {
        ServerConfig config = fromShareLink(str);
        if (config == null) {
            V2rayConfig fullConfig;
            try {
                fullConfig = new Gson().fromJson(str, V2rayConfig.class);
            } catch (JsonSyntaxException e) {
                fullConfig = null;
            }
            if (fullConfig == null) {
                return -1;
            }
            config = ServerConfig.Companion.create(EConfigType.CUSTOM);
            config.setFullConfig(fullConfig);
        }
        MmkvManager.INSTANCE.encodeServerConfig("", config);
        return 0;
    }

    /** Keeps each share link of the text whose scheme is known. Returns how many were kept. */
    public int importBatchConfig(String servers, String subid, boolean append) {
        if (!append) {
            MmkvManager.INSTANCE.removeAllServer();
        }
        int count = 0;
        // Never base64-decodes the text, unlike the module's importer, so an encoded subscription
        // body imports nothing.
        for (String line : servers.split("\\s+")) {
            ServerConfig config = fromShareLink(line);
            if (config != null) {
                MmkvManager.INSTANCE.encodeServerConfig("", config);
                count++;
            }
        }
        return count;
    }

    // The name of a share link follows its "#".
    private static ServerConfig fromShareLink(String link) {
        for (EConfigType type : EConfigType.values()) {
            if (type != EConfigType.CUSTOM && link.startsWith(type.scheme + "://")) {
                ServerConfig config = ServerConfig.Companion.create(type);
                config.setShareLink(link);
                // The name is kept still percent-encoded; the module's importer decodes it.
                config.setRemarks(link.contains("#") ? link.substring(link.indexOf('#') + 1) : "");
                return config;
            }
        }
        return null;
    }
}
