// Stand-in for the V2Ray module, which can't be had here (README): the profile store keeps the
// imported profiles in memory; the tunnel is a device, so its service sets up no interface.
package com.v2ray.ang.dto;

import java.util.List;
import java.util.Map;

/** A custom config as Gson reads it from its JSON text. */
public final class V2rayConfig {
    public Map<String, Object> log;
    public List<Map<String, Object>> inbounds;
    public List<Map<String, Object>> outbounds;
    public Map<String, Object> routing;
    public Map<String, Object> dns;
}
