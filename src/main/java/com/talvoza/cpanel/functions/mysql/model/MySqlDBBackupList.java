/*
 * Reads the "data" array of a JSON backup listing into MySqlDBBackupItem objects, keeping only
 * each entry's "db" name.
 */
package com.talvoza.cpanel.functions.mysql.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySqlDBBackupList {
	Vector<MySqlDBBackupItem> backupItems = new Vector<MySqlDBBackupItem>();

	public void parseJson(String result) {
		try {
			// Replaced on each call, so a parse error leaves just the items read before it.
			backupItems = new Vector<MySqlDBBackupItem>();
			JSONObject cpPanelResult = new JSONObject(result);
			JSONObject cResult = cpPanelResult.getJSONObject("cpanelresult");
			JSONArray data = new JSONArray(cResult.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				MySqlDBBackupItem backup = new MySqlDBBackupItem();
				backup.setDb(data.getJSONObject(i).getString("db"));
				backupItems.add(backup);
			}
		} catch (Exception ex) {
			// Errors are logged and swallowed; callers see a shorter or empty list, never an
			// exception.
			Logger.logError(ex.getMessage() + "");
		}
	}

	/**
	 * @return the backupItems
	 */
	public Vector<MySqlDBBackupItem> getBackupItems() {
		return backupItems;
	}
}
