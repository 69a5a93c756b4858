package com.talvoza.cpanel.util;

import java.util.Hashtable;

/**
 * Texts shown for the client's own codes and for HTTP statuses.
 */
public class ErrorMessages {

	Hashtable<Integer, String> messages = new Hashtable<Integer, String>();

	public ErrorMessages() {
		messages.put(10011, "No internet connection. Please check your network settings and try again.");
		messages.put(9999, "Something went wrong. Please try again later. Code: ");
		messages.put(8888, "The server sent a reply that could not be read.");
		messages.put(1020, "The connection to the server timed out. Please try again.");
		messages.put(1021, "The server did not respond in time or refused the connection. Please try again.");
		messages.put(400, "Bad request.");
		messages.put(401, "Login failed: the username or password is not correct.");
		messages.put(403, "Access denied.");
		messages.put(404, "The requested page or file was not found on the server.");
		messages.put(500, "Internal server error.");
		messages.put(502, "Bad gateway.");
		messages.put(503, "The service is unavailable. Please try again later.");
	}

	public Hashtable<Integer, String> getMessages() {
		return messages;
	}
}
