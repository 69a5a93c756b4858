package com.talvoza.cpanel.model;

import android.content.Context;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the ServerInfo entries parsed from a JSON reply. The Context given to the constructor is
 * not kept.
 */
public class ServerList {
    Vector servers = new Vector();
    public ServerList(Context ctx) {
    }

    public Vector getServers() {
        return servers;
    }


    /**
     * Adds one ServerInfo per element of "serverinfo", each tagged with the given domain, and
     * keeps entries from earlier calls. Absent fields become empty strings. A parse error ends the
     * loop but keeps the entries already added.
     */
    public void parseServers(String output, String domain) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(output);
            JSONArray jsonArray_serverinfo = new JSONArray(jsonObject.optString("serverinfo"));
            for (int i = 0; i < jsonArray_serverinfo.length(); i++) {
                ServerInfo info = new ServerInfo();
                info.setDomain(domain);
                info.setId(jsonArray_serverinfo.getJSONObject(i).optString("id"));
                info.setIpAddress(jsonArray_serverinfo.getJSONObject(i).optString("ip_address"));
                info.setHostAddress(jsonArray_serverinfo.getJSONObject(i).optString("host_address"));
                servers.add(info);
            }
        } catch (Exception e) {

            Logger.logError("" + e.getMessage());
        }
    }


}
