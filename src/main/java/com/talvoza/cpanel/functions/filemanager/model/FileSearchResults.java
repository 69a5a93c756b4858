/*
 * Builds a list of FileRecursiveSearch entries from the data array inside a cpanelresult object,
 * copying each field as a string and marking every entry unselected. Each parse starts a fresh
 * list, so getResults reflects only the last call.
 */
package com.talvoza.cpanel.functions.filemanager.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileSearchResults {

    String path = "";
    Vector<FileRecursiveSearch> results = new Vector<FileRecursiveSearch>();

    public Vector<FileRecursiveSearch> getResults() {
        return results;
    }

    public void parse(String content) {
        try {
            results = new Vector();
            JSONObject jsonObject = new JSONObject(content);
            // As in the directory listing, data is taken as text and reparsed into an array. A
            // missing cpanelresult makes this line throw before any entry is added.
            JSONArray dataArray = new JSONArray(jsonObject.optJSONObject("cpanelresult").optString("data"));

            for (int x = 0; x < dataArray.length(); x++) {
                FileRecursiveSearch search = new FileRecursiveSearch();

                // getString throws on an absent key, so one incomplete entry ends the loop and
                // keeps only the entries before it.
                search.setMode(dataArray.getJSONObject(x).getString("mode"));
                search.setSize(dataArray.getJSONObject(x).getString("size"));
                search.setMimeinfo(dataArray.getJSONObject(x).getString("mimeinfo"));
                search.setFile(dataArray.getJSONObject(x).getString("file"));
                search.setUser(dataArray.getJSONObject(x).getString("user"));
                search.setType(dataArray.getJSONObject(x).getString("type"));
                search.setMtime(dataArray.getJSONObject(x).getString("mtime"));
                search.setGroupusage(dataArray.getJSONObject(x).getString("groupusage"));
                search.setAtime(dataArray.getJSONObject(x).getString("atime"));
                search.setCtime(dataArray.getJSONObject(x).getString("ctime"));
                search.setSelected(false);
                results.add(search);
            }
        } catch (Exception e) {
            Logger.logError("" + e.getMessage().toString());
        }
    }
}
