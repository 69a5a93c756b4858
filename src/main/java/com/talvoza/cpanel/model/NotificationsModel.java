package com.talvoza.cpanel.model;

import java.io.Serializable;

/**
 * One announcement from the app maker's API or a push message.
 */
public class NotificationsModel implements Serializable {
	private static final long serialVersionUID = 1L;

	String id, title, description, date, messageBy, location, status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMessageBy() {
		return messageBy;
	}

	public void setMessageBy(String messageBy) {
		this.messageBy = messageBy;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
