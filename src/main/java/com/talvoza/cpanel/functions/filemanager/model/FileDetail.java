package com.talvoza.cpanel.functions.filemanager.model;

/**
 * The content of one file (Fileman get_file_content) as read by FileDetailParser.
 */
public class FileDetail {
    private String content;
    private String path;
    private String from_charset;
    private String to_charset;
    private String filename;
    private String dir;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setFrom_charset(String from_charset) {
        this.from_charset = from_charset;
    }

    public void setTo_charset(String to_charset) {
        this.to_charset = to_charset;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
