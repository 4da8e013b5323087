// Stand-in for the V2Ray module, which can't be had here (README): the profile store keeps the
// imported profiles in memory; the tunnel is a device, so its service sets up no interface.
package com.v2ray.ang.dto;

public enum EConfigType {
    VMESS("vmess"),
    CUSTOM(""),
    SHADOWSOCKS("ss"),
    VLESS("vless"),
    TROJAN("trojan");

    /** The scheme of the share links of this type. */
    public final String scheme;

    EConfigType(String scheme) {
        this.scheme = scheme;
    }
}
