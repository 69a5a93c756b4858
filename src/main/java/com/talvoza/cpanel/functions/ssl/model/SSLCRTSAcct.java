package com.talvoza.cpanel.functions.ssl.model;

import java.io.Serializable;

/**
 * One certificate on the server, as read by SslCrtsAccountList.
 *
 */
public class SSLCRTSAcct implements Serializable {

	private static final long serialVersionUID = 1L;

	String domain;
	String expiredate;
	String issuer;
	String ssltxt;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getExpiredate() {
		return expiredate;
	}

	public void setExpiredate(String expiredate) {
		this.expiredate = expiredate;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public void setSsltxt(String ssltxt) {
		this.ssltxt = ssltxt;
	}
}
