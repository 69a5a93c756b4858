/*
 * Turns a JSON reply into CloudLinuxItem rows. parseJson reads cpanelresult.data as text, parses
 * that text again as a JSON array and maps each element's keys onto one item. getItems returns the
 * same vector parseJson filled, not a copy.
 */
package com.talvoza.cpanel.functions.cloudlinux.model;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudLinuxItemParser {
    private java.lang.String rawResponse = "";
    private Vector<CloudLinuxItem> items = new Vector<CloudLinuxItem>();

    public Vector<CloudLinuxItem> getItems() {
        return items;
    }

    public void parseJson(String response) {

        try {
            CloudLinuxItem item = null;
            JSONObject json = null;
            JSONArray array = null;
            // The vector is replaced on every call, so earlier results are dropped even when this
            // call fails. An exception partway through the loop leaves only the rows added before
            // it.
            items = new Vector();
            json = new JSONObject(response);
            // A missing data key makes optString return an empty string. The JSONArray constructor
            // then throws, and the catch leaves the vector empty.
            array = new JSONArray(json.getJSONObject("cpanelresult").optString("data"));

            for (int i = 0; i < array.length(); i++) {
                item = new CloudLinuxItem();

                item.setCpu_usage(CommonUtils.parseDouble(array.getJSONObject(i).optString("mcpu"), 0) + "/" + CommonUtils.parseDouble(array.getJSONObject(i).optString("lcpu"), 0));
                item.setEntry_process(CommonUtils.parseDouble(array.getJSONObject(i).optString("aep"), 0) + "/" + CommonUtils.parseDouble(array.getJSONObject(i).optString("lep"), 0));
                item.setFrom(array.getJSONObject(i).optString("from"));
                item.setOut_memory_errors(array.getJSONObject(i).optString("VMemF"));
                item.setOut_process_erros(array.getJSONObject(i).optString("EPf"));
                item.setTo(array.getJSONObject(i).optString("to"));
                // The account name comes from AppConfig, not from the row.
                item.setUsername(AppConfig.username);
                item.setVirtual_memory(CommonUtils.parseDouble(array.getJSONObject(i).optString("aVMem"), 0) + "/" + CommonUtils.parseDouble(array.getJSONObject(i).optString("mVmem"), 0));


                items.add(item);
            }
        }catch (Exception ex)
        {
            Logger.logError(ex.getMessage() + "");
        }
    }
}
