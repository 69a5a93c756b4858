package com.talvoza.cpanel.util;

import java.util.Comparator;

/**
 * Orders entries with String.compareTo, so the order is case-sensitive and uppercase sorts before
 * lowercase.
 */
class StringComparator implements Comparator {
	final FileBrowser browser;

	StringComparator(FileBrowser browser) {
		this.browser = browser;
	}

	public int compare(Object arg0, Object arg1) {
		return compareStrings((String)arg0, (String)arg1);     	
	}
	public int compareStrings(String arg0, String arg1) {
		return arg0.compareTo(arg1);
	}
}
