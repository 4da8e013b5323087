/*
 * Looks up the country value of the connection at the given index through ServerConfig2's static
 * accessor.
 */
package com.valtavo.free.util;

/**
 * Names the server of a connection by its country, which the home screen turns into a flag.
 */
public final class ServerNameResolver {

    public final String getServerName(int index, ServerConfig2 config) {
        return ServerConfig2.getConnectionValue(index, "country");
    }
}
