/*
 * Turns a server reply into a Vector of MailingItem, one per list. Used as a Comparator, it orders
 * lists by name, ignoring case. Each parseMailingLists call discards the old Vector, and getItems
 * returns the latest one.
 */
package com.talvoza.cpanel.functions.email.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MailingListLoader implements Comparator {

	String text="";
	Vector items=new Vector();
	public MailingListLoader() {
		
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		MailingItem p1 = (MailingItem) o1;
		MailingItem p2 = (MailingItem) o2;
		return compareByList(p1, p2);
	}

	public Vector getItems() {
		return items;
	}

	public void parseMailingLists(String text) {
		try {
			items = new Vector();
			JSONObject obj = new JSONObject(text);
			// data is JSON text, parsed a second time into the array.
			JSONArray mailingList = new JSONArray(obj.getJSONObject("cpanelresult").getString("data"));
			for (int i = 0; i < mailingList.length(); i++) {
				MailingItem ai = new MailingItem();
				// Ten strict getString reads follow; any missing key throws, ending the loop and
				// keeping only earlier lists.
				ai.setListadmin(mailingList.getJSONObject(i).getString("listadmin"));
				ai.setHumandiskused(mailingList.getJSONObject(i).getString("humandiskused"));
				ai.setSubscribe_policy(mailingList.getJSONObject(i).getString("subscribe_policy"));
				ai.setArchive_private(mailingList.getJSONObject(i).getString("archive_private"));
				ai.setDesthost(mailingList.getJSONObject(i).getString("desthost"));
				ai.setAdvertised(mailingList.getJSONObject(i).getString("advertised"));
				ai.setList(mailingList.getJSONObject(i).getString("list"));
				ai.setDiskused(mailingList.getJSONObject(i).getString("diskused"));
				ai.setAccesstype(mailingList.getJSONObject(i).getString("accesstype"));
				ai.setListid(mailingList.getJSONObject(i).getString("listid"));
				items.add(ai);
			}

		} catch (Exception e) {
			// Logged only; callers judge success by the Vector's contents.
			Logger.logError(""+e.getMessage());
		}
	}

	
	public int compareByList(MailingItem sp1, MailingItem sp2) {
		// A null list name throws NullPointerException while sorting.
		return sp1.getList().compareToIgnoreCase(sp2.getList());
	}
}
