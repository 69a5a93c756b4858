/*
 * Holds one mail account's usage figures as strings filled by EmailAcctLoader, plus a selection
 * flag for list screens. Two pairs of fields look alike but differ. diskquota and percentageUsed
 * hold display text: the human-readable quota, and the percent with a % suffix. totalDiskAlloated
 * and totalPercentageUsed hold the raw quota and the bare percent.
 */
package com.talvoza.cpanel.functions.email.model;

import java.io.Serializable;

public class EmailAcct implements Serializable {
	private static final long serialVersionUID = -4981549830530080508L;
	String diskquota;
	/**
	 * Raw diskquota from the server, unlike diskquota, which receives humandiskquota.
	 */
	String totalDiskAlloated;
	/**
	 * Bare diskusedpercent, such as 42, suitable for numeric parsing.
	 */
	String totalPercentageUsed;
	public String getTotalPercentageUsed() {
		return totalPercentageUsed;
	}

	public void setTotalPercentageUsed(String totalPercentageUsed) {
		this.totalPercentageUsed = totalPercentageUsed;
	}

	public String getTotalDiskAlloated() {
		return totalDiskAlloated;
	}

	public void setTotalDiskAlloated(String totalDiskAlloated) {
		this.totalDiskAlloated = totalDiskAlloated;
	}

	/**
	 * Receives humandiskused, so it is display text rather than a number.
	 */
	String diskused;
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	boolean isSelected=false;
	String domain;
	/**
	 * Percent with a trailing %, such as 42%.
	 */
	String percentageUsed;
	String email;
	String user;
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPercentageUsed() {
		return percentageUsed;
	}

	public void setPercentageUsed(String percentageUsed) {
		this.percentageUsed = percentageUsed;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDiskused() {
		return diskused;
	}

	public void setDiskused(String diskused) {
		this.diskused = diskused;
	}

	public String getDiskquota() {
		return diskquota;
	}

	public void setDiskquota(String diskquota) {
		this.diskquota = diskquota;
	}
	

}
