/*
 * Parses a JSON list of database hosts into MySqlDBHostsItem objects, each holding its "host" and
 * "uri_host" values and starting unselected.
 */
package com.talvoza.cpanel.functions.mysql.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySqlDBHostsList {
	Vector<MySqlDBHostsItem> hostItems = new Vector<MySqlDBHostsItem>();

	public void parseJson(String result) {
		try {
			// Replaced on each call, so a parse error leaves just the hosts read before it.
			hostItems = new Vector<MySqlDBHostsItem>();
			JSONObject cpPanelResult = new JSONObject(result);
			JSONObject cResult = cpPanelResult.getJSONObject("cpanelresult");
			JSONArray data = new JSONArray(cResult.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				MySqlDBHostsItem hostItem = new MySqlDBHostsItem();
				hostItem.setUri_host(data.getJSONObject(i).getString("uri_host"));
				hostItem.setHost(data.getJSONObject(i).getString("host"));
				hostItem.setSelected(false);
				hostItems.add(hostItem);
			}
		} catch (Exception ex) {
			// Errors are logged and swallowed; callers see a shorter or empty list, never an
			// exception.
			Logger.logError(ex.getMessage() + "");
		}
	}

	/**
	 * @return the hostItems
	 */
	public Vector<MySqlDBHostsItem> getHostItems() {
		return hostItems;
	}
}
