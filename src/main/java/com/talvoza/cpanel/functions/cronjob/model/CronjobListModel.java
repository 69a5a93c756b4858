/*
 * Holds the cron jobs parsed from a cPanel JSON response and orders them by command, ignoring
 * case. Each call to parseJson replaces the list, reading the array that is stored as a string
 * under cpanelresult.data.
 */
package com.talvoza.cpanel.functions.cronjob.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class CronjobListModel implements Comparator <CronjobItem>{

	String status = "";
	Vector<CronjobItem> items = new Vector<CronjobItem>();

	@Override
	public int compare(CronjobItem a, CronjobItem b) {
		return compareByCommand(a,b);

	}

	public void parseJson(String response) {
		try {
			// The list is reset first, so after a parse error it is empty or holds only the
			// records read before the failure.
			items = new Vector();
			JSONObject jsonObject = new JSONObject(response);
			JSONArray rootsArray = new JSONArray(jsonObject.getJSONObject(
					"cpanelresult").optString("data"));
			for (int i = 0; i < rootsArray.length(); i++) {
				// read each record
				CronjobItem item = new CronjobItem();
				
				// Records whose linekey has fewer than two characters are skipped; for example "7"
				// is dropped and "12" is kept.
				if (rootsArray.getJSONObject(i).optString("linekey").toString().length() > 1) {
					item.setLinekey(rootsArray.getJSONObject(i).optString(
							"linekey"));
					item.setMinute(rootsArray.getJSONObject(i).optString(
							"minute"));
					item.setDay(rootsArray.getJSONObject(i).optString("day"));
					item.setCommand(rootsArray.getJSONObject(i).optString(
							"line"));
					// This second setCommand replaces the "line" value, so the item keeps
					// "command", or an empty string when that key is missing.
					item.setCommand(rootsArray.getJSONObject(i).optString(
							"command"));
					item.setHour(rootsArray.getJSONObject(i).optString("hour"));
					item.setWeekday(rootsArray.getJSONObject(i).optString(
							"weekday"));
					item.setCommand_htmlsafe(rootsArray.getJSONObject(i)
							.optString("command_htmlsafe"));
					item.setMonth(rootsArray.getJSONObject(i).optString("month"));
					item.setCount(rootsArray.getJSONObject(i).optString("count"));
					items.add(item);
				}
			}
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	public Vector<CronjobItem> getItems() {
		return items;
	}

	/**
	 * For example "backup.sh" sorts before "Cleanup.sh". A null command on either item throws
	 * NullPointerException.
	 */
	public int compareByCommand(CronjobItem item1, CronjobItem item2) {
		return item1.getCommand().compareToIgnoreCase(item2.getCommand());
	}
}
