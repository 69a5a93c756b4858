/*
 * Turns a JSON bandwidth response into a flat list of name-value records. It makes one record per
 * key of each data element's bw object. Records accumulate across parse calls, because the vector
 * is never cleared.
 */
package com.talvoza.cpanel.functions.bandwidth.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BandwidthParser {

	Vector<BandwidthRecord> records = new Vector<BandwidthRecord>();

	/**
	 * @return the records
	 */
	public Vector<BandwidthRecord> getRecords() {
		return records;
	}

	public void parse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);

			// data is read as a string and reparsed as an array, so it must hold array JSON text.
			// A missing cpanelresult throws, and the outer catch logs it.
			if (jsonObject.getJSONObject("cpanelresult").has("data")) {
				JSONArray jArray = new JSONArray(jsonObject
						.getJSONObject("cpanelresult").getString("data"));

				for (int i = 0; i < jArray.length(); i++) {
					// An element without a bw object throws outside the inner try, so parsing
					// stops there and the records already added are kept.
					Iterator it = jArray.getJSONObject(i)
							.getJSONObject("bw").keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						try {
							BandwidthRecord entry = new BandwidthRecord();
							entry.setName(key);
							entry.setValue(jArray.getJSONObject(i).getJSONObject("bw")
									.getString(key));
							Logger.logError("value ==" + key);

							records.add(entry);
						} catch (JSONException e) {
							// Skip entries that cannot be read
						}
					}
				}
			}

		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}
}
