/*
 * Builds a fresh Vector of ForwarderAcct from the data array inside a cpanelresult JSON reply.
 * getForwarders exposes that live Vector.
 */
package com.talvoza.cpanel.functions.domains.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForwarderAcctList {
	String searchText = "";
	Vector forwarders = new Vector();

	public void loadForwarders(String content, boolean isSimple) {
		try {
			forwarders = new Vector();
			JSONObject resp = new JSONObject(content);
			JSONObject result = resp.getJSONObject("cpanelresult");
			// getString is strict here. A missing data key, or an entry lacking dest or forward
			// (or an html_/uri_ key when isSimple is false), throws. The catch logs the error, and
			// only the entries added before the failure remain.
			JSONArray data = new JSONArray(result.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				ForwarderAcct acct = new ForwarderAcct();
				acct.setDest(data.getJSONObject(i).getString("dest"));
				acct.setForward(data.getJSONObject(i).getString("forward"));
				// Simple mode reads only dest and forward and leaves the four display fields null.
				if (!isSimple) {
					acct.setHtml_dest(data.getJSONObject(i).getString("html_dest"));
					acct.setHtml_forward(data.getJSONObject(i).getString(
							"html_forward"));
					acct.setUri_dest(data.getJSONObject(i).getString("uri_dest"));
					acct.setUri_forward(data.getJSONObject(i).getString(
							"uri_forward"));
				}
				forwarders.add(acct);
			}
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	public Vector<ForwarderAcct> getForwarders() {
		return forwarders;
	}
}
