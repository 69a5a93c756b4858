/*
 * Parses a server reply into a Vector of DefaultEmailItem, each pairing a domain with its default
 * address. Each parseDefaultEmails call replaces the earlier result, and getItems exposes it.
 */
package com.talvoza.cpanel.functions.email.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultEmailLoader {

	
	Vector items = new Vector();

	public DefaultEmailLoader() {

	}

	public void parseDefaultEmails(String text) {
		try {
			items = new Vector();
			JSONObject obj = new JSONObject(text);
			// Strict getString reads: a missing domain or defaultaddress in any entry ends the
			// loop, keeping only entries parsed before it.
			JSONArray defaultEmails = new JSONArray(obj.getJSONObject("cpanelresult").getString("data"));
			for (int i = 0; i < defaultEmails.length(); i++) {
				DefaultEmailItem ai = new DefaultEmailItem();
				ai.setDomain(defaultEmails.getJSONObject(i).getString("domain"));
				ai.setDefaultaddress(defaultEmails.getJSONObject(i).getString("defaultaddress"));
				items.add(ai);
			}

		} catch (Exception e) {
			// Failures are logged, not rethrown.
			Logger.logError(""+e.getMessage());
		}
	}

	public Vector getItems() {
		return items;
	}


}
