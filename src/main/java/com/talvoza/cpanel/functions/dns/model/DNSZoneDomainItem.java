package com.talvoza.cpanel.functions.dns.model;

import java.io.Serializable;

/**
 * Domain item model for the DNS zone domain list
 *
 */
public class DNSZoneDomainItem implements Serializable {
	/**
	 * Fixed serialization id; changing it makes previously serialized items fail to deserialize.
	 */
	private static final long serialVersionUID = 3502760649679351682L;
	String domain;

	/**
	 * Returns the domain of this item
	 * 
	 * @return the domain
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * Sets the domain of this item
	 * 
	 * @param domain
	 *            The domain of this item
	 */
	public void setDomain(final String domain) {
		this.domain = domain;
	}
}
