package com.talvoza.cpanel.functions.email.model;

import java.io.Serializable;

/**
 * One domain with its default address.
 */
public class DefaultEmailItem implements Serializable {
	private static final long serialVersionUID = 8876502275434935733L;
	String defaultaddress;
	String domain;

	public String getDefaultaddress() {
		return defaultaddress;
	}

	public void setDefaultaddress(String defaultaddress) {
		this.defaultaddress = defaultaddress;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
}
