package com.talvoza.cpanel.functions.stats.model;

/**
 * One service row of Serverinfo::servicestatus: its name and its status text.
 */
public class ServerStatsAcct {
    String key;
    String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
