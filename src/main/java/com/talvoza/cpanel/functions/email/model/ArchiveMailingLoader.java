/*
 * Turns a server reply into a Vector of ArchiveMailingItem, one per archive entry. The entries are
 * found in cpanelresult.data, which holds a JSON array encoded as a string. getItems returns an
 * empty Vector until parseArchives has run. Each parse replaces the Vector, so a caller holding
 * the old reference keeps the old list. The class also serves as a Comparator that orders
 * MailingItem objects by list name.
 */
package com.talvoza.cpanel.functions.email.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArchiveMailingLoader implements Comparator {

	String text="";
	/**
	 * Starts empty, so getItems never returns null before parsing.
	 */
	Vector items=new Vector();
	public ArchiveMailingLoader() {
		
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments must be MailingItem instances; anything else throws ClassCastException.
		MailingItem p1 = (MailingItem) o1;
		MailingItem p2 = (MailingItem) o2;
		return compareByList(p1, p2);
	}

	public Vector getItems() {
		return items;
	}

	public void parseArchives(String text) {
		try {
			// Replaced before parsing starts. Older results are discarded even if this parse then
			// fails, and a failure part-way keeps only the entries read so far.
			items = new Vector();
			JSONObject obj = new JSONObject(text);
			// data is itself JSON text, so it is parsed a second time. getString throws if
			// cpanelresult or data is missing, which lands in the catch with an empty list.
			JSONArray archives = new JSONArray(obj.getJSONObject("cpanelresult").getString("data"));
			for (int i = 0; i < archives.length(); i++) {
				ArchiveMailingItem item = new ArchiveMailingItem();
				// optString yields an empty string for absent keys, so a sparse entry still
				// produces an item.
				item.setArchive_incoming(archives.getJSONObject(i).optString("archive_incoming"));
				item.setHas_archive(archives.getJSONObject(i).optString("has_archive"));
				item.setDomain(archives.getJSONObject(i).optString("domain"));
				item.setArchive_outgoing(archives.getJSONObject(i).optString("archive_outgoing"));
				item.setArchive_mailman(archives.getJSONObject(i).optString("archive_mailman"));
				item.setDiskused(archives.getJSONObject(i).optString("diskused"));
				item.setArchive_incoming_retain_days(archives.getJSONObject(i).optString("archive_incoming_retain_days"));
				item.setArchive_outgoing_retain_days(archives.getJSONObject(i).optString("archive_outgoing_retain_days"));
				item.setArchive_mailman_retain_days(archives.getJSONObject(i).optString("archive_mailman_retain_days"));
				items.add(item);
			}

		} catch (Exception e) {
			// Errors are only logged and the caller sees no exception, so it must judge success by
			// the Vector's size. The concatenation turns a null message into the text null.
			Logger.logError(""+e.getMessage());
		}
	}

	
	public int compareByList(MailingItem sp1, MailingItem sp2) {
		// Case-insensitive; a null list name throws NullPointerException.
		return sp1.getList().compareToIgnoreCase(sp2.getList());
	}
}
