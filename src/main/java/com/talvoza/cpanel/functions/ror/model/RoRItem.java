package com.talvoza.cpanel.functions.ror.model;

import java.io.Serializable;

/**
 * One Ruby on Rails application from RoR::listapps. Serializable: it travels in a Bundle as "item".
 */
public class RoRItem implements Serializable {
    private static final long serialVersionUID = 1L;
    boolean selected = false;
    String env;
    String running;
    String name;
    String pid;
    String port;
    String production;
    String path;
    String loadonboot;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getRunning() {
        return running;
    }

    public void setRunning(String running) {
        this.running = running;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLoadonboot() {
        return loadonboot;
    }

    public void setLoadonboot(String loadonboot) {
        this.loadonboot = loadonboot;
    }
}
