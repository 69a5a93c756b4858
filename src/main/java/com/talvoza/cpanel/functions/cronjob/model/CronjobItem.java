package com.talvoza.cpanel.functions.cronjob.model;

import java.io.Serializable;

/**
 * One cron job line from Cron::listcron. Serializable: it travels in a Bundle as "item".
 */
public class CronjobItem implements Serializable {
	private static final long serialVersionUID = 1L;
	boolean selected = false;
	String linekey;
	String minute;
	String hour;
	String day;
	String month;
	String weekday;
	String command;
	String command_htmlsafe;
	String count;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getLinekey() {
		return linekey;
	}

	public void setLinekey(String linekey) {
		this.linekey = linekey;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getWeekday() {
		return weekday;
	}

	public void setWeekday(String weekday) {
		this.weekday = weekday;
	}

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public void setCommand_htmlsafe(String command_htmlsafe) {
		this.command_htmlsafe = command_htmlsafe;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
