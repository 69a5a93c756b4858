package com.talvoza.cpanel.functions.email.model;

import java.io.Serializable;

/**
 * One MX entry of a domain, as the server lists it.
 */
public class MxItem implements Serializable {
	private static final long serialVersionUID = 578924772919013680L;
	String domain;
	String entrycount;
	String mx;
	String priority;
	String row;
	boolean isSelected;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setEntrycount(String entrycount) {
		this.entrycount = entrycount;
	}

	public String getMx() {
		return mx;
	}

	public void setMx(String mx) {
		this.mx = mx;
	}

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setRow(String row) {
		this.row = row;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
