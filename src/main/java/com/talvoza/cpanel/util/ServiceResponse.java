/*
 * Outcome of one ServiceClient call. The defaults below (failed, status -1, empty texts and
 * request id 0) stay on any field a send method leaves unset.
 */
package com.talvoza.cpanel.util;

public class ServiceResponse {
	
	boolean success = false;
	/**
	 * Holds an HTTP status or one of the client's own codes, such as 10011, 1020, 1021, 8888 or
	 * 9999.
	 */
	int statusCode = -1;
	String content = "";
	String statusMessage = "";
	String url ="";
	int requestId = 0;
	
	public int getRequestId() {
		return requestId;
	}
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int responseCode) {
		this.statusCode = responseCode;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStatusMessage() {
		return statusMessage;
	}
	public void setStatusMessage(String message) {
		this.statusMessage = message;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
