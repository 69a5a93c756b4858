/*
 * Fills the public detail object from a JSON reply whose fields sit under a data object, copying
 * each field as a string; org.json's optString gives an empty string for any absent key.
 */
package com.talvoza.cpanel.functions.filemanager.model;

import com.talvoza.cpanel.util.Logger;

import org.json.JSONObject;

public class FileDetailParser {

    public FileDetail detail = new FileDetail();

    public void parse(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optJSONObject returns null when data is missing, so the setters below throw and
            // detail keeps its earlier values.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            detail.setContent(dataObject.optString("content"));
            detail.setPath(dataObject.optString("path"));
            detail.setFrom_charset(dataObject.optString("from_charset"));
            detail.setTo_charset(dataObject.optString("to_charset"));
            detail.setFilename(dataObject.optString("filename"));
            detail.setDir(dataObject.optString("dir"));
        } catch (Exception e) {
            Logger.logError("Error Parse:"+e.getMessage().toString());
        }
    }
}
