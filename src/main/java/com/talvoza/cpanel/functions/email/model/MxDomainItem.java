/*
 * Wraps a single domain name so it can be listed and serialized.
 */
package com.talvoza.cpanel.functions.email.model;

import java.io.Serializable;

public class MxDomainItem implements Serializable {
	private static final long serialVersionUID = 6951771916209404335L;
	String domain;
	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}
	

}
