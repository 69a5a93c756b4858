/*
 * Extracts a fixed set of usage statistics from a JSON response into UsageItem objects.
 * parseUsages reads the data array and keeps only elements whose id is one of ten listed names.
 * For each one it copies fifteen keys into a new UsageItem and appends it to usages, which
 * getUsages exposes.
 */
package com.talvoza.cpanel.functions.menu;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class UsageListParser {

    /**
     * This list is never cleared, so each parseUsages call adds to the items from earlier calls.
     */
    Vector<UsageItem> usages = new Vector<UsageItem>();

    public Vector<UsageItem> getUsages() {
        return usages;
    }

    public void parseUsages(String strResponse) {

        try {
            JSONObject rootObject = new JSONObject(strResponse);
            // optString gives an empty string when data is missing, and parsing that as an array
            // throws. The error is logged and nothing is added.
            JSONArray dataArray = new JSONArray(rootObject.optString("data"));
            for(int i=0 ; i < dataArray.length() ; i++) {

                // only the listed usage ids are kept
                if(dataArray.getJSONObject(i).optString("id").equals("diskusage") ||
                        dataArray.getJSONObject(i).optString("id").equals("bandwidth") ||
                        dataArray.getJSONObject(i).optString("id").equals("mysqldiskusage") ||
                        dataArray.getJSONObject(i).optString("id").equals("parkeddomains") ||
                        dataArray.getJSONObject(i).optString("id").equals("subdomains") ||
                        dataArray.getJSONObject(i).optString("id").equals("addondomains") ||
                        dataArray.getJSONObject(i).optString("id").equals("ftpaccounts") ||
                        dataArray.getJSONObject(i).optString("id").equals("emailaccounts") ||
                        dataArray.getJSONObject(i).optString("id").equals("sqldatabases") ||
                        dataArray.getJSONObject(i).optString("id").equals("bandwidthusage")) {

                    UsageItem item = new UsageItem();
                    // optString fills missing keys with empty strings instead of throwing, so a
                    // partial record is still kept.
                    item.setMaxed(dataArray.getJSONObject(i).optString("_maxed"));
                    item.setCount(dataArray.getJSONObject(i).optString("count"));
                    item.setId(dataArray.getJSONObject(i).optString("id"));
                    item.setItem(dataArray.getJSONObject(i).optString("item"));
                    item.setLangKey(dataArray.getJSONObject(i).optString("langkey"));
                    item.setMax(dataArray.getJSONObject(i).optString("max"));
                    item.setModule(dataArray.getJSONObject(i).optString("module"));
                    item.setName(dataArray.getJSONObject(i).optString("name"));
                    item.setPercent(dataArray.getJSONObject(i).optString("percent"));
                    item.setPercent10(dataArray.getJSONObject(i).optString("percent10"));
                    item.setPercent20(dataArray.getJSONObject(i).optString("percent20"));
                    item.setPercent5(dataArray.getJSONObject(i).optString("percent5"));
                    item.setValue(dataArray.getJSONObject(i).optString("value"));
                    item.setCountRaw(dataArray.getJSONObject(i).optString("_count"));
                    item.setMaxRaw(dataArray.getJSONObject(i).optString("_max"));
                    usages.add(item);
                }
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage() + "");
        }
    }
}
