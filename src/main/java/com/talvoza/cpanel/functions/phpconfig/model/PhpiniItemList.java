/*
 * Parses a cPanel JSON reply into a Vector of PhpiniItem sections, each carrying its
 * PhpiniInfoItem directives. loadFromJson replaces items with a new vector and fills it from
 * cpanelresult.data. compare lets the list act as a Comparator that orders sections by name,
 * ignoring case.
 */
package com.talvoza.cpanel.functions.phpconfig.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhpiniItemList implements Comparator {

    Vector items;
    Vector infoItems;
    String filter = "";

    public PhpiniItemList() {
        // items starts empty, so getItems() returns an empty vector before any load.
        items = new Vector();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareSections((PhpiniItem) lhs, (PhpiniItem) rhs);
    }

    public Vector getItems() {
        return items;
    }


    public void loadFromJson(String json) {
        JSONObject jObject;
        JSONArray limitArray;
        JSONArray infoArray;
        try {
            PhpiniItem item;
            PhpiniInfoItem infoItem;
            // items is replaced before parsing. A failure part-way through leaves only the
            // sections read before it, and a failure in the outer parse leaves an empty list.
            items = new Vector();
            jObject = new JSONObject(json);
            // data and each dirlist are read as text and then parsed again into arrays.
            limitArray = new JSONArray(jObject.getJSONObject("cpanelresult").getString("data"));
            for (int i = 0; i < limitArray.length(); i++) {
                item = new PhpiniItem();
                // optString gives "" for a missing key, so sections read here are never null.
                item.setSection(limitArray.getJSONObject(i).optString("section"));
                infoArray = new JSONArray(limitArray.getJSONObject(i).optString("dirlist"));
                // A new vector for each section keeps sections from sharing directive lists, even
                // though infoItems is a field.
                infoItems = new Vector();
                for (int j = 0; j < infoArray.length(); j++) {
                    infoItem = new PhpiniInfoItem();
                    infoItem.setValue(infoArray.getJSONObject(j).optString("value"));
                    infoItem.setDirective(infoArray.getJSONObject(j).optString("directive"));
                    infoItem.setSection(infoArray.getJSONObject(j).optString("section"));
                    infoItem.setCommented(infoArray.getJSONObject(j).optString("commented"));
                    infoItem.setInfo(infoArray.getJSONObject(j).optString("info"));
                    infoItem.setSubsection(infoArray.getJSONObject(j).optString("subsection"));
                    infoItems.add(infoItem);
                }
                item.setvPhpInfoItem(infoItems);
                items.add(item);
            }

        } catch (Exception e) {
            // Errors are only logged; callers get no signal that parsing stopped.
            Logger.logError(e.getMessage() + "");
        }
    }

    public int compareSections(PhpiniItem item1, PhpiniItem item2) {
        // Example: "date" sorts before "Session" because case is ignored, whereas plain compareTo
        // would put "Session" first.
        return (item1.getSection().compareToIgnoreCase(item2.getSection()));
    }
}
