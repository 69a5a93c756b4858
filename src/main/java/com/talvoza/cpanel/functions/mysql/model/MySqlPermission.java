package com.talvoza.cpanel.functions.mysql.model;

/**
 * One MySQL privilege: its name as the server shows it and its tag (the name without spaces).
 */
public class MySqlPermission {

	private boolean isSelected = false;
	private String name;
	private String tag;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
