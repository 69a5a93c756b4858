/*
 * Mutable holder for one call made by ServiceClient: URL parts, method, optional Basic
 * credentials, up to three body forms and flags for how the reply is judged.
 */
package com.talvoza.cpanel.util;

import java.util.List;

import org.json.JSONObject;

public class ServiceRequest {
	
    /**
     * The client joins baseUrl and path with nothing between them, so one of them must carry the
     * slash.
     */
    String baseUrl;
	String path;
	JSONObject jsonBody = null;
	/**
	 * Raw file bytes, sent only when multipart is true, with fileName and fieldName naming the
	 * part.
	 */
	byte[] body;
	/**
	 * Copied onto responses only by sendHttps.
	 */
	int requestId;
    String method;
    boolean secure = false;
    /**
     * When true, a 200 reply succeeds only if its JSON is_success is 1; when false, any 200 reply
     * succeeds.
     */
    boolean rawResponse;
    boolean multipart=false;
    String fileName;
    String fieldName;
	/**
	 * NameValuePair form fields; null sends none.
	 */
	List params = null;
	String username;
	String password; 

	
	public String getBaseUrl() {
		return baseUrl;
	}
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
    
	public boolean isSecure() {
		return secure;
	}
	public void setSecure(boolean secure) {
		this.secure = secure;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public JSONObject getJsonBody() {
		return jsonBody;
	}
	public List getParams() {
		return params;
	}
	public void setParams(List params) {
		this.params = params;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}	
	public int getRequestId() {
		return requestId;
	}
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	public boolean isRawResponse() {
		return rawResponse;
	}
	public void setRawResponse(boolean rawResponse) {
		this.rawResponse = rawResponse;
	}
	public boolean isMultipart() {
		return multipart;
	}
	public void setMultipart(boolean multipart) {
		this.multipart = multipart;
	}
	public byte[] getBody() {
		return body;
	}
	public void setBody(byte[] body) {
		this.body = body;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	} 
	
	
}
