/*
 * Builds one MonthlyUsage for each element of the response's data array. The element's date
 * becomes a month label, and each key of its bw object becomes an entry whose value is scaled to
 * MB, GB or TB. Results accumulate in usages across parse calls. A failure in the outer structure
 * is logged and stops parsing, keeping the months already added.
 */
package com.talvoza.cpanel.functions.bandwidth.model;

import android.content.Context;

import com.talvoza.cpanel.common.CommonUtils;
import com.talvoza.cpanel.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyUsageParser {

	Vector usages = new Vector();

	/**
	 * @return the monthly usages
	 */
	public Vector getUsages() {
		return usages;
	}

	public MonthlyUsageParser(Context ctx) {
	}

	public void parse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);

			if (jsonObject.getJSONObject("cpanelresult").has("data")) {
				JSONArray jArray = new JSONArray(jsonObject
						.getJSONObject("cpanelresult").getString("data"));

				for (int i = 0; i < jArray.length(); i++) {
					MonthlyUsage month = new MonthlyUsage();
					// A date in yyyy-MM form is reformatted as MMM-yyyy using the default locale.
					// If it cannot be parsed, the month label stays unset but the entries are
					// still read.
					SimpleDateFormat parserSDF = new SimpleDateFormat("yyyy-MM");
					try {
						Date mon = parserSDF.parse(jArray.getJSONObject(i).getString("date"));
						SimpleDateFormat monthFormat = new SimpleDateFormat("MMM-yyyy");
						month.setMonth(monthFormat.format(mon));
					} catch (ParseException e1) {
						e1.printStackTrace();
					}

					Iterator it = jArray.getJSONObject(i)
							.getJSONObject("bw").keys();
					while (it.hasNext()) {
						String key = (String) it.next();
						try {
							BandwidthEntry entry = new BandwidthEntry();
							entry.setName(key);

							// The raw value is divided by 1024 and labelled MB, then divided by
							// 1024 again for each step past 1024. For example, 3145728 gives 3072,
							// which is above 1024, so it becomes 3 and "3.00 GB"; 512 gives "0.50
							// MB".
							double value = (((CommonUtils.parseDouble(jArray.getJSONObject(i).getJSONObject("bw")
									.getString(key), 0)) / 1024.0));
							String sizeUnit = " MB";
							if (value > 1024) {
								value = value / 1024;
								sizeUnit = " GB";
							}

							if (value > 1024) {
								value = value / 1024;
								sizeUnit = " TB";
							}

							// %.2f uses the default locale, so the decimal separator can differ
							// between devices.
							entry.setValue(java.lang.String.format("%.2f", value) + sizeUnit);
							Logger.logError("value ==" + key);

							month.getEntries().add(entry);
						} catch (JSONException e) {
							// Skip entries that cannot be read
						}
					}
					// Each month is added even when it has no entries.
					usages.add(month);
				}
			}

		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}
}
