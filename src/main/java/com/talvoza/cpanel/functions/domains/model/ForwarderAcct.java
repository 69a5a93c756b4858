/*
 * Holds one forwarder entry as plain fields: the forward address and its dest. The html_ and uri_
 * variants of each are filled by ForwarderAcctList only when it loads in non-simple mode, and stay
 * null otherwise.
 */
package com.talvoza.cpanel.functions.domains.model;

import java.io.Serializable;

public class ForwarderAcct implements Serializable {
	private static final long serialVersionUID = -4981549830530080508L;

	String dest;
	String forward;
	String uri_dest;
	String html_dest;
	String html_forward;
	String uri_forward;
	/**
	 * Selection flag for list screens; it starts false, and loadForwarders never changes it.
	 */
	boolean isSelected = false;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getUri_dest() {
		return uri_dest;
	}

	public void setUri_dest(String uri_dest) {
		this.uri_dest = uri_dest;
	}

	public String getHtml_dest() {
		return html_dest;
	}

	public void setHtml_dest(String html_dest) {
		this.html_dest = html_dest;
	}

	public String getHtml_forward() {
		return html_forward;
	}

	public void setHtml_forward(String html_forward) {
		this.html_forward = html_forward;
	}

	public String getDest() {
		return dest;
	}

	public void setDest(String dest) {
		this.dest = dest;
	}

	public String getUri_forward() {
		return uri_forward;
	}

	public void setUri_forward(String uri_forward) {
		this.uri_forward = uri_forward;
	}

	public String getForward() {
		return forward;
	}

	public void setForward(String forward) {
		this.forward = forward;
	}
}
