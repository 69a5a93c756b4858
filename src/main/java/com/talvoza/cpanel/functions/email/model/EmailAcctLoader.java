/*
 * Converts a server reply into a Vector of EmailAcct, one per account. Used as a Comparator, it
 * orders accounts by address, ignoring case. parseEmailAccounts rebuilds the Vector on each call,
 * and getItems returns whatever the last call produced.
 */
package com.talvoza.cpanel.functions.email.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmailAcctLoader implements Comparator {

	String text="";
	Vector items=new Vector();
	public EmailAcctLoader() {
		
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		EmailAcct p1 = (EmailAcct) o1;
		EmailAcct p2 = (EmailAcct) o2;
		return compareByEmail(p1, p2);
	}

	public Vector getItems() {
		return items;
	}

	public void parseEmailAccounts(String text) {
		try {
			items = new Vector();
			JSONObject obj = new JSONObject(text);
			// data holds the array as JSON text, so it is parsed twice. Every field below uses
			// getString, so one missing key stops parsing and keeps only earlier accounts.
			JSONArray emailAccts = new JSONArray(obj.getJSONObject("cpanelresult").getString("data"));
			for (int i = 0; i < emailAccts.length(); i++) {
				EmailAcct ai = new EmailAcct();
				ai.setDiskused(emailAccts.getJSONObject(i).getString("humandiskused"));
				ai.setEmail(emailAccts.getJSONObject(i).getString("email"));
				ai.setDiskquota(emailAccts.getJSONObject(i).getString("humandiskquota"));
				ai.setUser(emailAccts.getJSONObject(i).getString("user"));
				ai.setDomain(emailAccts.getJSONObject(i).getString("domain"));
				ai.setSelected(false);
				// The same diskusedpercent is stored twice: here with % appended (42 becomes 42%),
				// and below unchanged for arithmetic.
				ai.setPercentageUsed(emailAccts.getJSONObject(i).getString("diskusedpercent")+"%");
				
				// Raw quota, kept alongside the human-readable one stored above.
				ai.setTotalDiskAlloated(emailAccts.getJSONObject(i).getString("diskquota"));
				ai.setTotalPercentageUsed(emailAccts.getJSONObject(i).getString("diskusedpercent"));
				items.add(ai);
			}

		} catch (Exception e) {
			Logger.logError(""+e.getMessage());
		}
	}

	
	public int compareByEmail(EmailAcct sp1, EmailAcct sp2) {
		// A null email throws NullPointerException while sorting.
		return sp1.getEmail().compareToIgnoreCase(sp2.getEmail());
	}
}
