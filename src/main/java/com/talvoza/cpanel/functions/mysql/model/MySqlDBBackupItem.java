package com.talvoza.cpanel.functions.mysql.model;

import java.io.Serializable;

/**
 * One database name offered for backup, as the server listed it.
 */
public class MySqlDBBackupItem implements Serializable {

	private static final long serialVersionUID = -8606838132436967139L;
	String db;

	/**
	 * @return the db
	 */
	public String getDb() {
		return db;
	}

	/**
	 * @param db
	 *            the db to set
	 */
	public void setDb(String db) {
		this.db = db;
	}
}
