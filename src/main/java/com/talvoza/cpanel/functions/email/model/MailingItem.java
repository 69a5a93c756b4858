/*
 * Holds one mailing list's fields as strings, filled by MailingListLoader, plus a selection flag
 * for list screens. Every field is copied verbatim from the same-named JSON key. Flags such as
 * advertised and archive_private stay as the server's text. Sizes appear both raw (diskused) and
 * formatted (humandiskused). The loaders' comparators order these by list name.
 */
package com.talvoza.cpanel.functions.email.model;

import java.io.Serializable;

public class MailingItem implements Serializable {
	/**
	 * Shares its value with EmailAcct; Java serialization still tells the two apart by class name.
	 */
	private static final long serialVersionUID = -4981549830530080508L;
	String accesstype;
	public String getListadmin() {
		return listadmin;
	}

	public void setListadmin(String listadmin) {
		this.listadmin = listadmin;
	}
	String listadmin;
	public String getHumandiskused() {
		return humandiskused;
	}

	public void setHumandiskused(String humandiskused) {
		this.humandiskused = humandiskused;
	}
	/**
	 * Display form of the size; diskused holds the raw figure.
	 */
	String humandiskused;
	public String getSubscribe_policy() {
		return subscribe_policy;
	}

	public void setSubscribe_policy(String subscribe_policy) {
		this.subscribe_policy = subscribe_policy;
	}

	public String getArchive_private() {
		return archive_private;
	}

	public void setArchive_private(String archive_private) {
		this.archive_private = archive_private;
	}

	String subscribe_policy;
	String archive_private;
	String desthost;
	public String getDesthost() {
		return desthost;
	}

	public void setDesthost(String desthost) {
		this.desthost = desthost;
	}

	String advertised;
	public String getAdvertised() {
		return advertised;
	}

	public void setAdvertised(String advertised) {
		this.advertised = advertised;
	}

	/**
	 * Sort key for the comparators; compareToIgnoreCase throws if it is null.
	 */
	String list;
	String diskused;
	String listid;
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Starts false and is never filled from server data.
	 */
	boolean isSelected=false;
	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public String getDiskused() {
		return diskused;
	}

	public void setDiskused(String diskused) {
		this.diskused = diskused;
	}

	public String getAccesstype() {
		return accesstype;
	}

	public void setAccesstype(String accesstype) {
		this.accesstype = accesstype;
	}

	public String getListid() {
		return listid;
	}

	public void setListid(String listid) {
		this.listid = listid;
	}
	

}
