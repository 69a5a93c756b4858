/*
 * Turns a JSON reply into a list of FileDir entries, one per element of the data array, with every
 * field copied as a string and each entry starting unselected. parse replaces the list before
 * reading, so getDirs returns only the result of the latest call. If parsing stops midway, the
 * list holds the entries built up to that point.
 */
package com.talvoza.cpanel.functions.filemanager.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileDirListing {

    String path = "";
    Vector<FileDir> dirs = new Vector<FileDir>();

    public Vector<FileDir> getDirs() {
        return dirs;
    }

    public void parse(String content) {
        try {
            dirs = new Vector();
            JSONObject jsonObject = new JSONObject(content);
            // data is read as text and parsed again, so this works whether data is an array or a
            // string holding one. A missing data gives an empty string, which JSONArray rejects,
            // leaving the list empty.
            JSONArray dataArray = new JSONArray(jsonObject.optString("data"));

            for (int x = 0;x < dataArray.length();x++ ) {
                FileDir dir = new FileDir();
                dir.setSize(dataArray.optJSONObject(x).optString("size"));
                dir.setType(dataArray.optJSONObject(x).optString("type"));
                dir.setNicemode(dataArray.optJSONObject(x).optString("nicemode"));
                dir.setMtime(dataArray.optJSONObject(x).optString("mtime"));
                dir.setHumansize(dataArray.optJSONObject(x).optString("humansize"));
                dir.setAbsdir(dataArray.optJSONObject(x).optString("absdir"));
                dir.setMode(dataArray.optJSONObject(x).optString("mode"));
                dir.setExists(dataArray.optJSONObject(x).optString("exists"));
                dir.setPath(dataArray.optJSONObject(x).optString("path"));
                dir.setCtime(dataArray.optJSONObject(x).optString("ctime"));
                dir.setUid(dataArray.optJSONObject(x).optString("uid"));
                dir.setFile(dataArray.optJSONObject(x).optString("file"));
                dir.setGid(dataArray.optJSONObject(x).optString("gid"));
                dir.setFullpath(dataArray.optJSONObject(x).optString("fullpath"));
                dir.setSelected(false);
                dirs.add(dir);
            }
        } catch (Exception e) {
            Logger.logError("Error Parse:"+e.getMessage().toString());
        }
    }
}
