/*
 * Holds one domain's mail archive settings, filled by ArchiveMailingLoader.parseArchives from one
 * entry of a server JSON reply, plus a selection flag that the loader leaves at false. Every
 * setting is kept as the raw text of the matching JSON key. Numbers and yes/no values are not
 * converted here.
 */
package com.talvoza.cpanel.functions.email.model;

import java.io.Serializable;

public class ArchiveMailingItem implements Serializable {
	/**
	 * Fixed serialization id. Changing it makes instances serialized under the current value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1663211539334700155L;
	/**
	 * Each string field takes the JSON key of the same name. The loader reads them with optString,
	 * so a missing key arrives as an empty string rather than null.
	 */
	String domain;
	String has_archive;
	String archive_incoming;
	String archive_outgoing;
	String archive_mailman;
	String diskused;
	/**
	 * Retention counts stay as text, so callers must parse them before doing arithmetic. An absent
	 * key shows up as an empty string.
	 */
	String archive_incoming_retain_days;
	String archive_outgoing_retain_days;
	String archive_mailman_retain_days;
	/**
	 * Selection state for list screens. It starts false and never comes from server data.
	 */
	boolean isSelected=false;
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getArchive_incoming() {
		return archive_incoming;
	}

	public void setArchive_incoming(String archive_incoming) {
		this.archive_incoming = archive_incoming;
	}

	public String getHas_archive() {
		return has_archive;
	}

	public void setHas_archive(String has_archive) {
		this.has_archive = has_archive;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getArchive_outgoing() {
		return archive_outgoing;
	}

	public void setArchive_outgoing(String archive_outgoing) {
		this.archive_outgoing = archive_outgoing;
	}

	public String getArchive_mailman() {
		return archive_mailman;
	}

	public void setArchive_mailman(String archive_mailman) {
		this.archive_mailman = archive_mailman;
	}

	public String getDiskused() {
		return diskused;
	}

	public void setDiskused(String diskused) {
		this.diskused = diskused;
	}

	public String getArchive_incoming_retain_days() {
		return archive_incoming_retain_days;
	}

	public void setArchive_incoming_retain_days(String archive_incoming_retain_days) {
		this.archive_incoming_retain_days = archive_incoming_retain_days;
	}

	public String getArchive_outgoing_retain_days() {
		return archive_outgoing_retain_days;
	}

	public void setArchive_outgoing_retain_days(String archive_outgoing_retain_days) {
		this.archive_outgoing_retain_days = archive_outgoing_retain_days;
	}

	public String getArchive_mailman_retain_days() {
		return archive_mailman_retain_days;
	}

	public void setArchive_mailman_retain_days(String archive_mailman_retain_days) {
		this.archive_mailman_retain_days = archive_mailman_retain_days;
	}
	

}
