package com.talvoza.cpanel.functions.postrges.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * One PostgreSQL user with the databases it can use. isSelected is UI state only.
 */
public class PostgresUserAcct implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean isSelected = false;
	private String username;
	private Vector<String> dbNames = new Vector<String>();

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Vector<String> getDbNames() {
		return dbNames;
	}
}
