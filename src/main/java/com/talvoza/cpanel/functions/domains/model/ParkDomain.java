package com.talvoza.cpanel.functions.domains.model;

import java.io.Serializable;

/**
 * One parked domain row as parsed by ParkDomainList. isSelected is screen-side state only.
 */
public class ParkDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	String domain;
	String dir;
	String reldir;
	String status;
	String basedir;
	boolean isSelected = false;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setReldir(String reldir) {
		this.reldir = reldir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setBasedir(String basedir) {
		this.basedir = basedir;
	}
}
