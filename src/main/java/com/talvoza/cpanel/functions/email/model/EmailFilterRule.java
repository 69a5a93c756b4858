package com.talvoza.cpanel.functions.email.model;

import java.io.Serializable;

/**
 * One rule of a mail filter. condition and header hold the ids sent to the server, conditionName
 * and headerName the texts shown.
 */
public class EmailFilterRule implements Serializable {
	private static final long serialVersionUID = 3747187088593651017L;
	String condition;
	String conditionName;
	String header;
	String headerName;
	String option;
	String value;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getConditionName() {
		return conditionName;
	}

	public void setConditionName(String conditionName) {
		this.conditionName = conditionName;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getHeaderName() {
		return headerName;
	}

	public void setHeaderName(String headerName) {
		this.headerName = headerName;
	}

	public String getOption() {
		return option;
	}

	public void setOption(String option) {
		this.option = option;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
