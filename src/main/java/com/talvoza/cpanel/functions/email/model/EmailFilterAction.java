package com.talvoza.cpanel.functions.email.model;

import java.io.Serializable;

/**
 * One action of a mail filter. action holds the id sent to the server, actionName the text shown.
 */
public class EmailFilterAction implements Serializable {
	private static final long serialVersionUID = 4523239129148442699L;
	String action;
	String actionName;
	String value;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
