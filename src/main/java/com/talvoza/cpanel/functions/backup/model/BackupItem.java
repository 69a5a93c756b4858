package com.talvoza.cpanel.functions.backup.model;

/**
 * One full backup from Backups::listfullbackups; time is epoch seconds as text.
 */
public class BackupItem {
	String status;
	String file;
	String time;
	String localtime;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setLocaltime(String localtime) {
		this.localtime = localtime;
	}
}
