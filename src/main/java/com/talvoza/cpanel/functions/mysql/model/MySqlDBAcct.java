package com.talvoza.cpanel.functions.mysql.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * One database from the cPanel listing. Size and user count stay as the strings the server sent.
 * usersArray keeps the raw user-list JSON, while userList holds the parsed MySqlUserAcct entries.
 */
public class MySqlDBAcct implements Serializable {

	private static final long serialVersionUID = -4981549830530080508L;
	/**
	 * UI selection state. Parsing always starts it false.
	 */
	private boolean isSelected = false;
	private String dbName;
	private String userCount;
	private String sizeInMB;
	private String usersArray;
	/**
	 * Starts empty rather than null, so the parser can append users to it directly.
	 */
	private Vector<MySqlUserAcct> userList = new Vector<MySqlUserAcct>();

	/**
	 * @return the userList
	 */
	public Vector<MySqlUserAcct> getUserList() {
		return userList;
	}

	/**
	 * @param userList
	 *            the userList to set
	 */
	public void setUserList(Vector<MySqlUserAcct> userList) {
		this.userList = userList;
	}

	/**
	 * @return the usersArray
	 */
	public String getUsersArray() {
		return usersArray;
	}

	/**
	 * @param usersArray
	 *            the usersArray to set
	 */
	public void setUsersArray(String usersArray) {
		this.usersArray = usersArray;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * @return the userCount
	 */
	public String getUserCount() {
		return userCount;
	}

	/**
	 * @param userCount
	 *            the userCount to set
	 */
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}

	/**
	 * @return the sizeInMB
	 */
	public String getSizeInMB() {
		return sizeInMB;
	}

	/**
	 * @param sizeInMB
	 *            the sizeInMB to set
	 */
	public void setSizeInMB(String sizeInMB) {
		this.sizeInMB = sizeInMB;
	}

	/**
	 * @return the dbName
	 */
	public String getDbName() {
		return dbName;
	}

	/**
	 * @param dbName
	 *            the dbName to set
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
}
