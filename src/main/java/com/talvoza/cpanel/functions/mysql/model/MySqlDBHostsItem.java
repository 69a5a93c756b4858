package com.talvoza.cpanel.functions.mysql.model;

import java.io.Serializable;

/**
 * One remote MySQL host. host and uri_host are copied as-is from the server keys of the same
 * names. isSelected is UI state only.
 */
public class MySqlDBHostsItem implements Serializable {

	private static final long serialVersionUID = -5803043584899595823L;
	private boolean isSelected = false;
	String host;
	String uri_host;

	/**
	 * @return the uri_host
	 */
	public String getUri_host() {
		return uri_host;
	}

	/**
	 * @param uri_host
	 *            the uri_host to set
	 */
	public void setUri_host(String uri_host) {
		this.uri_host = uri_host;
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @param host
	 *            the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
