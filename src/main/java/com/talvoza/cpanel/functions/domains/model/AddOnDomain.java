/*
 * Holds one add-on domain record as plain get/set fields. AddOnDomainList.loadDomains fills it
 * from the matching keys of each server entry, mapping domainkey to domainKey, subdomain to
 * subDomain and rootdomain to rootDomain. It is Serializable, so the serialVersionUID must stay
 * fixed for already serialized instances to read back.
 */
package com.talvoza.cpanel.functions.domains.model;

import java.io.Serializable;

public class AddOnDomain implements Serializable {
	private static final long serialVersionUID = -4981549830530080508L;

	String domain;
	String dir;
	String reldir;
	String status;
	String basedir;
	String subDomain;
	String rootDomain;
	String domainKey;
	/**
	 * Selection flag for list screens. It starts false, and loadDomains sets it to false again for
	 * every entry it builds.
	 */
	boolean isSelected = false;

	public String getSubDomain() {
		return subDomain;
	}

	public void setSubDomain(String subDomain) {
		this.subDomain = subDomain;
	}

	public String getRootDomain() {
		return rootDomain;
	}

	public void setRootDomain(String rootDomain) {
		this.rootDomain = rootDomain;
	}

	public String getDomainKey() {
		return domainKey;
	}

	public void setDomainKey(String domainKey) {
		this.domainKey = domainKey;
	}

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

	public String getReldir() {
		return reldir;
	}

	public void setReldir(String reldir) {
		this.reldir = reldir;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBasedir() {
		return basedir;
	}

	public void setBasedir(String basedir) {
		this.basedir = basedir;
	}
}
