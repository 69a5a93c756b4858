package com.talvoza.cpanel.functions.email.model;

/**
 * One autoresponder row: the address and its subject.
 */
public class EmailAutoRespondAcct {
	String email;
	String subject;
	boolean isSelected;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
