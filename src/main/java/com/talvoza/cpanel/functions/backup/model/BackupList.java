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

	/**
	 * items is replaced before parsing, so a parse failure leaves only the entries read before the
	 * error.
	 */
	public void parseBackups(String paramString) {
		try {
			this.items = new Vector<BackupItem>();

			JSONObject localJSONObject = new JSONObject(paramString);

			// data holds the array as a JSON string, so it is parsed again.
			JSONArray localJSONArray = new JSONArray(localJSONObject.getJSONObject("cpanelresult")
					.getString("data"));

			for (int i = 0; i < localJSONArray.length(); i++) {
				BackupItem localBackupItem = new BackupItem();

				// Every entry must have status, file, time and localtime. A missing key stops
				// parsing at that entry.
				localBackupItem.setStatus(localJSONArray.getJSONObject(i).getString("status"));
				localBackupItem.setFile(localJSONArray.getJSONObject(i).getString("file"));
				localBackupItem.setTime(localJSONArray.getJSONObject(i).getString("time"));
				localBackupItem.setLocaltime(localJSONArray.getJSONObject(i).getString("localtime"));

				this.items.add(localBackupItem);
			}
		} catch (Exception localException) {
			Logger.logError("" + localException.getMessage());
		}
	}

	public Vector<BackupItem> getItems() {
		return items;
	}

}
