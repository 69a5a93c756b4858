package com.talvoza.cpanel.model;

/**
 * One service row built from id, title, url, icon, version and status strings.
 */
public class ServiceEntry {
    String id;
    String title;
    String url;
    String icon;
    String version;
    String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The constructor does not set this, so it stays false until setChecked is called.
     */
    boolean checked;

    public ServiceEntry(String id,String title, String url, String icon, String version, String status) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.icon = icon;
        this.version = version;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
