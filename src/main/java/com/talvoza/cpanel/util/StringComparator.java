/*
 * Orders strings with String.compareTo, which is case-sensitive, so uppercase names sort before
 * lowercase ones.
 */
package com.talvoza.cpanel.util;

import java.util.Comparator;

class StringComparator implements Comparator {
	final FileBrowser browser;

	StringComparator(FileBrowser browser) {
		this.browser = browser;
	}

	public int compare(Object first, Object second) {
		// Both arguments are cast to String, so any other element type throws ClassCastException.
		return compareStrings((String)first, (String)second);     	
	}
	public int compareStrings(String first, String second) {
		return first.compareTo(second);
	}
}
