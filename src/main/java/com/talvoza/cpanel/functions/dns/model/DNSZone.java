package com.talvoza.cpanel.functions.dns.model;

import java.io.Serializable;

/**
 * One record of a domain's DNS zone, as read by ZoneList
 *
 */
public class DNSZone implements Serializable {
    private static final long serialVersionUID = 1L;
    String name;
    String type;
    String ttl;
    String record;
    String line;
    boolean selected;
    String preference;
    String totalLine;
    String class1;
    String exchange;
    String minimum;
    String raw;
    String serial;
    String mname;
    String retry;
    String refresh;
    String rname;
    String expire;
    String nsdname;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getTtl() {
        return ttl;
    }

    public void setTtl(final String ttl) {
        this.ttl = ttl;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(final String record) {
        this.record = record;
    }

    public String getLine() {
        return line;
    }

    public void setLine(final String line) {
        this.line = line;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public void setPreference(final String preference) {
        this.preference = preference;
    }

    public void setTotalLine(final String totalLine) {
        this.totalLine = totalLine;
    }

    public void setClass1(final String class1) {
        this.class1 = class1;
    }

    public void setExchange(final String exchange) {
        this.exchange = exchange;
    }

    public void setMinimum(final String minimum) {
        this.minimum = minimum;
    }

    public void setRaw(final String raw) {
        this.raw = raw;
    }

    public void setSerial(final String serial) {
        this.serial = serial;
    }

    public void setMname(final String mname) {
        this.mname = mname;
    }

    public void setRetry(final String retry) {
        this.retry = retry;
    }

    public void setRefresh(final String refresh) {
        this.refresh = refresh;
    }

    public void setRname(final String rname) {
        this.rname = rname;
    }

    public void setExpire(final String expire) {
        this.expire = expire;
    }

    public void setNsdname(final String nsdname) {
        this.nsdname = nsdname;
    }
}
