/*
 * Turns a cPanel JSON response into MX record items and orders them by host name. parseMxItems
 * walks cpanelresult, then the entries of each data element, and builds one MxItem per entry into
 * a fresh Vector that getItems exposes. The same object also serves as a Comparator over those
 * items.
 */
package com.talvoza.cpanel.functions.email.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * compare is a raw Comparator that casts both arguments to MxItem, so sorting a collection that
 * holds any other type throws ClassCastException.
 */
public class MxItemList implements Comparator {

    String sortKey = "";
    Vector mxItems = new Vector();

    @Override
    public int compare(Object o1, Object o2) {

        return compareByMx((MxItem)o1, (MxItem)o2);
    }

    public Vector getItems() {
        return mxItems;
    }

    /**
     * Replaces the list instead of appending to it. If any step throws, the error is logged and
     * the list keeps only the items built before the failure.
     */
    public void parseMxItems(String jsonString) {

        try {
            mxItems = new Vector();

            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject rootObject = jsonObject.getJSONObject("cpanelresult");
            // The data value, and each entries value, is read as text and parsed again as a JSON
            // array.
            JSONArray dataArray = new JSONArray(rootObject.getString("data"));

            for(int i=0 ; i < dataArray.length() ; i++) {
                JSONArray itemArray = new JSONArray(dataArray.getJSONObject(i).getString("entries"));
                for(int k=0 ; k < itemArray.length() ; k++) {
                    MxItem mxItem = new MxItem();
                    mxItem.setEntrycount(itemArray.getJSONObject(k).getString("entrycount"));
                    mxItem.setRow(itemArray.getJSONObject(k).getString("row"));
                    mxItem.setMx(itemArray.getJSONObject(k).getString("mx"));
                    mxItem.setDomain(itemArray.getJSONObject(k).getString("domain"));
                    mxItem.setPriority(itemArray.getJSONObject(k).getString("priority"));
                    mxItem.setSelected(false);

                    mxItems.add(mxItem);
                }
            }


        } catch (Exception e) {
            Logger.logError(e.getMessage() + "");
        }


    }

    /**
     * Compares the mx strings without regard to case, so "Mail" and "mail" compare as 0.
     */
    public int compareByMx(MxItem mxItem, MxItem mxItem1) {
        return ((MxItem)mxItem).getMx().compareToIgnoreCase(((MxItem)mxItem1).getMx());
    }
}
