/*
 * Single-method callback that receives a picked server row as one string.
 */
package com.valtavo.free.ui.vpn.servers;

/**
 * Hears a picked row: JSON with its "img" and "text", or a telegram row's link.
 */
public interface ServerEventListener {
    void onEvent(String event);
}
