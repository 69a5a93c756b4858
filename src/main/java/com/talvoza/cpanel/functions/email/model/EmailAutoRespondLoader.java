/*
 * Reads a server reply listing autoresponders into a typed Vector of EmailAutoRespondAcct, keeping
 * only each entry's email and subject. Used as a Comparator, it orders them by email, ignoring
 * case.
 */
package com.talvoza.cpanel.functions.email.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmailAutoRespondLoader implements Comparator {

	String text="";
	/**
	 * Replaced with a fresh Vector on every parseAutoRespond call.
	 */
	Vector<EmailAutoRespondAcct> items=new Vector();
	public EmailAutoRespondLoader() {
		
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		EmailAutoRespondAcct p1 = (EmailAutoRespondAcct) o1;
		EmailAutoRespondAcct p2 = (EmailAutoRespondAcct) o2;
		return compareByEmail(p1, p2);
	}

	public Vector<EmailAutoRespondAcct> getItems() {
		return items;
	}

	public void parseAutoRespond(String text) {
		try {
			items = new Vector();
			JSONObject obj = new JSONObject(text);
			// getString fails on a missing email or subject, which ends parsing with only the
			// earlier entries kept.
			JSONArray emailAccts = new JSONArray(obj.getJSONObject("cpanelresult").getString("data"));
			for (int i = 0; i < emailAccts.length(); i++) {
				EmailAutoRespondAcct ai = new EmailAutoRespondAcct();
				ai.setEmail(emailAccts.getJSONObject(i).getString("email"));
				ai.setSubject(emailAccts.getJSONObject(i).getString("subject"));
				items.add(ai);
			}

		} catch (Exception e) {
			Logger.logError(""+e.getMessage());
		}
	}

	
	public int compareByEmail(EmailAutoRespondAcct sp1, EmailAutoRespondAcct sp2) {
		// A null email throws NullPointerException while sorting.
		return sp1.getEmail().compareToIgnoreCase(sp2.getEmail());
	}
}
