/*
 * Name and raw string value of one bandwidth key, as collected by BandwidthParser.
 */
package com.talvoza.cpanel.functions.bandwidth.model;

public class BandwidthRecord {
	String name;
	String value;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
