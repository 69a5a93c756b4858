/*
 * Builds a Vector of ArchiveTypes from a server reply listing archive kinds, then lets later
 * replies fill in each type's retention period and enabled flag by key. parseArchiveTypes must run
 * first: applyRetentionData and applyArchiveSettings only update types already in the Vector and
 * never add any. applyRetentionData matches entries by their direction field. applyArchiveSettings
 * builds field names from each key; for key incoming it reads archive_incoming and
 * archive_incoming_retain_days.
 */
package com.talvoza.cpanel.functions.email.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArchiveTypesLoader implements Comparator {

	String text="";
	Vector types=new Vector();
	public ArchiveTypesLoader() {
		
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		MailingItem p1 = (MailingItem) o1;
		MailingItem p2 = (MailingItem) o2;
		return compareByList(p1, p2);
	}

	public Vector getTypes() {
		return types;
	}

	public void parseArchiveTypes(String text) {
		try {
			// Resets the list so repeated calls do not pile up duplicate types.
			types = new Vector();
			JSONObject obj = new JSONObject(text);
			// If data is absent, optString gives an empty string, which JSONArray rejects. That
			// ends in the catch with no types.
			JSONArray archives = new JSONArray(obj.getJSONObject("cpanelresult").optString("data"));
			for (int i = 0; i < archives.length(); i++) {
				// Every key of every object becomes its own type, so {"a":"x","b":"y"} yields two
				// entries: key a with value x, and key b with value y.
				Iterator<String> keys = archives.getJSONObject(i).keys();
				while(keys.hasNext()) {
					ArchiveTypes at = new ArchiveTypes();
					String key = keys.next();
					at.setKey(key);
					try {
					    // A non-string value throws ClassCastException at the cast. This inner
					    // catch does not handle it, so the outer catch ends the whole parse.
					    Object value = archives.getJSONObject(i).get(key);
					    at.setValue((String)value);
					    // Blank placeholders until one of the apply methods fills them.
					    at.setRetention_period("");
					    at.setEnabled("");
					    types.add(at);
					} catch (JSONException e) {
					    // Skip keys whose value cannot be read
					}
					
				}				
			}

		} catch (Exception e) {
			Logger.logError(""+e.getMessage());
		}
	}
	public void applyRetentionData(String text) {
		try {
			JSONObject obj = new JSONObject(text);
			JSONArray archives = new JSONArray(obj.getJSONObject("cpanelresult").optString("data"));
			for (int i = 0; i < archives.length(); i++) {
				// direction names the type key this entry describes. Entries whose direction
				// matches no key change nothing.
				String key = archives.getJSONObject(i).optString("direction");
				for(int j=0;j<types.size();j++){
					// Exact, case-sensitive match on the key.
					if(((ArchiveTypes)types.get(j)).getKey().equals(key)){
						((ArchiveTypes)types.get(j)).setRetention_period(archives.getJSONObject(i).optString("retention_period"));
						((ArchiveTypes)types.get(j)).setEnabled(archives.getJSONObject(i).optString("enabled"));

					}
				}
				
			}
		} catch (Exception e) {
			Logger.logError(""+e.getMessage());
		}
	}
	
	public void applyArchiveSettings(String text) {
		try {
			JSONObject obj = new JSONObject(text);
			// Unlike the other two parsers, this uses getString, so a missing data field throws
			// and no type is updated.
			JSONArray archives = new JSONArray(obj.getJSONObject("cpanelresult").getString("data"));
			// Every entry writes to every type, so with several entries the last one's values
			// remain. Missing fields become empty strings and overwrite earlier values.
			for (int i = 0; i < archives.length(); i++) {
				for(int j=0;j<types.size();j++){
					// For key outgoing this reads archive_outgoing_retain_days and
					// archive_outgoing.
					String key=((ArchiveTypes)types.get(j)).getKey();
					((ArchiveTypes)types.get(j)).setRetention_period(archives.optJSONObject(i).optString("archive_"+key+"_retain_days"));
					((ArchiveTypes)types.get(j)).setEnabled(archives.optJSONObject(i).optString("archive_"+key));
				}
			}
		} catch (Exception e) {
			Logger.logError(""+e.getMessage());
		}
	}
	
	/**
	 * Orders MailingItem objects by list name, ignoring case.
	 */
	public int compareByList(MailingItem sp1, MailingItem sp2) {
		return sp1.getList().compareToIgnoreCase(sp2.getList());
	}
}
