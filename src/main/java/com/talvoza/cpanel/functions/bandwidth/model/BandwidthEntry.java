/*
 * Name and formatted value of one bandwidth figure, as stored in a MonthlyUsage by
 * MonthlyUsageParser.
 */
package com.talvoza.cpanel.functions.bandwidth.model;

public class BandwidthEntry {
	String value;
	String name;
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
