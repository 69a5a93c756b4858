/*
 * Holds one database entry as parsed from a server reply: its name, its size and user count as
 * text, the raw user-list text, the parsed users, and a selection flag that the list adapter
 * toggles.
 */
package com.talvoza.cpanel.functions.postrges.model;

import java.io.Serializable;
import java.util.Vector;

public class PostgresDBAcct implements Serializable{
	/**
	 * A fixed serial id keeps serialized instances readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -4981549830530080508L;
	private String dbName;
	/**
	 * Kept as text; the adapter appends " MB" when it displays the size.
	 */
	private String sizeInMB;
	private String userCount;
	/**
	 * Raw JSON text of the user list, kept alongside the parsed userList.
	 */
	private String usersArray;
	private Vector<PostgresUserAcct> userList;
	private boolean isSelected=false;
	public PostgresDBAcct() {
		// Created at construction so the loader can append users without a null check.
		userList = new Vector<PostgresUserAcct>();
	}
	


	public Vector<PostgresUserAcct> getUserList() {
		return userList;
	}



	public void setUserList(Vector<PostgresUserAcct> userList) {
		this.userList = userList;
	}



	public String getUsersArray() {
		return usersArray;
	}

	public void setUsersArray(String usersArray) {
		this.usersArray = usersArray;
	}

	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	public String getUserCount() {
		return userCount;
	}
	
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}
	
	public String getSizeInMB() {
		return sizeInMB;
	}
	
	public void setSizeInMB(String sizeInMB) {
		this.sizeInMB = sizeInMB;
	}
	
	public String getDbName() {
		return dbName;
	}
	
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
	
	
}
