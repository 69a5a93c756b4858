/*
 * One month's label together with its formatted BandwidthEntry items, filled in by
 * MonthlyUsageParser.
 */
package com.talvoza.cpanel.functions.bandwidth.model;

import java.util.Vector;

public class MonthlyUsage {
	String month;

	Vector entries = new Vector();

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public Vector getEntries() {
		return entries;
	}
}
