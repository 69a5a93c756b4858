package com.talvoza.cpanel.functions.filemanager.model;

import java.io.Serializable;

/**
 * One entry of a directory listing (Fileman list_files), passed between screens in a Bundle.
 */
public class FileDir implements Serializable {
    private String size;
    private String type;
    private String nicemode;
    private String mtime;
    private String humansize;
    private String absdir;
    private String mode;
    private String exists;
    private String path;
    private String ctime;
    private String uid;
    private String file;
    private String gid;
    private String fullpath;
    private boolean selected;

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setNicemode(String nicemode) {
        this.nicemode = nicemode;
    }

    public void setMtime(String mtime) {
        this.mtime = mtime;
    }

    public String getHumansize() {
        return humansize;
    }

    public void setHumansize(String humansize) {
        this.humansize = humansize;
    }

    public void setAbsdir(String absdir) {
        this.absdir = absdir;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setExists(String exists) {
        this.exists = exists;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getFullpath() {
        return fullpath;
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
