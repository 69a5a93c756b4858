package com.talvoza.cpanel.functions.stats.model;

import java.io.Serializable;

/**
 * One domain row of a statistics program listing. Serializable: it travels in a Bundle as "item".
 */
public class StatsAcct implements Serializable {
    private static final long serialVersionUID = 1L;
    String dir;
    String domain;
    String lang;
    String ssl;
    String txt;
    String user;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getSsl() {
        return ssl;
    }

    public void setSsl(String ssl) {
        this.ssl = ssl;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
