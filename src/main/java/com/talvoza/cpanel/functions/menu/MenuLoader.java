/*
 * Builds the app's function menu from the raw JSON resource named functions. The constructor reads
 * the resource into menuJson and then parses it, and this order is required because parseMenus
 * reads menuJson. Each element of the top-level data array becomes a MenuGroup, which gets
 * MenuSubItems when hassubitem is true.
 */
package com.talvoza.cpanel.functions.menu;

import android.content.Context;
import android.content.res.Resources;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MenuLoader {
    Vector<MenuGroup> menus = new Vector<MenuGroup>();
    String menuJson;

    public Vector<MenuGroup> getMenus() {
        return menus;
    }

    public MenuLoader(Context mContext) {
        readRawMenu(mContext);
        parseMenus();
    }

    /**
     * Appends to menus, so a second call adds every group again. A JSON error stops parsing at
     * that point and is logged; groups already added stay in the list.
     */
    public void parseMenus() {
        try {
            JSONObject rootJsonObject = new JSONObject(menuJson);
            // Without a data key the menu stays empty.
            if(rootJsonObject.has("data")) {
                JSONArray dataArray = rootJsonObject.getJSONArray("data");
                for(int i=0 ; i < dataArray.length() ; i++) {
                    MenuGroup group = new MenuGroup();
                    group.setName(dataArray.getJSONObject(i).getString("name"));
                    group.setHasSubItem(dataArray.getJSONObject(i).getBoolean("hassubitem"));
                    // optString returns an empty string when tag is missing, while getString on
                    // name and getBoolean on hassubitem throw instead.
                    group.setTag(dataArray.getJSONObject(i).optString("tag"));
                    if(group.isHasSubItem()) {
                        // subitem is read as text and parsed again as an array.
                        JSONArray subItemArray = new JSONArray(dataArray.getJSONObject(i).getString("subitem"));
                        for (int k = 0; k < subItemArray.length(); k++) {
                            MenuSubItem subItem = new MenuSubItem();
                            subItem.setName(subItemArray.getJSONObject(k).getString("name"));
                            subItem.setTag(subItemArray.getJSONObject(k).optString("tag"));
                            group.getSubItems().add(subItem);
                        }
                    }
                    // A group is kept whether or not it has sub items.
                    menus.add(group);
                }
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage()+"");
        }
    }


    void readRawMenu(Context mContext) {
        Resources resources = mContext.getResources();
        InputStream inputStream = resources.openRawResource(R.raw.functions);
        Writer writer = new StringWriter();

        // Copies the resource into a StringWriter through a 1024-character buffer, decoding it as
        // UTF-8. read returns -1 at the end of the stream.
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            inputStream.close();
            menuJson = writer.toString();

        } catch (Exception e) {
            Logger.logError(e.getMessage()+"");
            // On a read failure menuJson is set empty, so the parse that follows fails, logs, and
            // leaves menus empty.
            menuJson = "";
        }
    }
}
