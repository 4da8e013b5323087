// Stand-in for the V2Ray module, which can't be had here (README): the profile store keeps the
// imported profiles in memory; the tunnel is a device, so its service sets up no interface.
package com.v2ray.ang.dto;

/** One stored profile: a share link, or a custom config parsed from its JSON. */
public final class ServerConfig {
    public static final Companion Companion = new Companion();

    private final EConfigType configType;
    private String remarks = "";
    private String shareLink;
    private V2rayConfig fullConfig;

    private ServerConfig(EConfigType configType) {
        this.configType = configType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setFullConfig(V2rayConfig fullConfig) {
        this.fullConfig = fullConfig;
    }

    public static final class Companion {
        public ServerConfig create(EConfigType configType) {
            return new ServerConfig(configType);
        }
    }
}
