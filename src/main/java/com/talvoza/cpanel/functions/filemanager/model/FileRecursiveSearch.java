package com.talvoza.cpanel.functions.filemanager.model;

import java.io.Serializable;

/**
 * One result of a recursive file search (Fileman search), passed between screens in a Bundle.
 */
public class FileRecursiveSearch implements Serializable {
    private String mode;
    private String size;
    private String mimeinfo;
    private String file;
    private String user;
    private String type;
    private String mtime;
    private String groupusage;
    private String atime;
    private String ctime;
    private boolean selected;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMimeinfo(String mimeinfo) {
        this.mimeinfo = mimeinfo;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public void setGroupusage(String groupusage) {
        this.groupusage = groupusage;
    }

    public void setAtime(String atime) {
        this.atime = atime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
