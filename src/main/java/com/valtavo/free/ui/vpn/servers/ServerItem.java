/*
 * Immutable holder for one server row, with name, country, link, type, id and signal all fixed in
 * the constructor. Nothing is validated, so nulls and any int values are stored exactly as passed.
 */
package com.valtavo.free.ui.vpn.servers;

/**
 * One row of the server list. The link is the connection's address.
 */
public final class ServerItem {
    public final String name;
    public final String country;
    public final String link;
    public final String type;
    public final int id;
    public final int signal;

    public ServerItem(String name, String country, String link, String type, int id, int signal, String no) {
        this.name = name;
        this.country = country;
        this.link = link;
        this.type = type;
        this.id = id;
        this.signal = signal;
    }
}
