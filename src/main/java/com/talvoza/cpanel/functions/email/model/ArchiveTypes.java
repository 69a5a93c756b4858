package com.talvoza.cpanel.functions.email.model;

/**
 * One archiving type: its key, its label, and the retention and enabled values loaded for it.
 */
public class ArchiveTypes {
	String enabled;
	String key;
	String retention_period;
	String value;

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getRetention_period() {
		return retention_period;
	}

	public void setRetention_period(String retention_period) {
		this.retention_period = retention_period;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
