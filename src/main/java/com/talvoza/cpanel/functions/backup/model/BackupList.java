/*
 * Turns a cpanel JSON reply into a Vector of BackupItem, taking status, file, time and localtime
 * from each entry of cpanelresult's data, whose text is parsed again as an array.
 */
package com.talvoza.cpanel.functions.backup.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackupList {
	Vector<BackupItem> items;

	public BackupList() {
		this.items = new Vector<BackupItem>();
	}

	public void parseBackups(String response) {
		try {
			// Cleared before parsing: on any error, such as a missing key at getString, the list
			// keeps just the entries added before it and none of the previous ones.
			this.items = new Vector<BackupItem>();

			JSONObject json = new JSONObject(response);

			JSONArray data = new JSONArray(json.getJSONObject("cpanelresult")
					.getString("data"));

			for (int i = 0; i < data.length(); i++) {
				BackupItem item = new BackupItem();

				item.setStatus(data.getJSONObject(i).getString("status"));
				item.setFile(data.getJSONObject(i).getString("file"));
				item.setTime(data.getJSONObject(i).getString("time"));
				item.setLocaltime(data.getJSONObject(i).getString("localtime"));

				this.items.add(item);
			}
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	public Vector<BackupItem> getItems() {
		return items;
	}

}
