/*
 * Loads parked-domain records (ParkDomain) from the data array of a cpanelresult JSON reply. It
 * also serves as a Comparator that orders them by domain name, ignoring case. Each
 * loadParkedDomains call replaces the list that getParkedDomains returns.
 */
package com.talvoza.cpanel.functions.domains.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkDomainList implements Comparator {
	String searchText = "";
	Vector parkedDomains = new Vector();

	@Override
	public int compare(Object obj1, Object obj2) {

		ParkDomain first = (ParkDomain) obj1;
		ParkDomain second = (ParkDomain) obj2;

		return compareDomains(first, second);
	}

	public ParkDomainList() {

	}

	public Vector<ParkDomain> getParkedDomains() {
		return parkedDomains;
	}

	public void loadParkedDomains(String content) {
		try {
			// Reset first, so after a failure the list holds only entries parsed before the error.
			parkedDomains = new Vector();
			JSONObject resp = new JSONObject(content);
			JSONObject result = resp.getJSONObject("cpanelresult");
			// Unlike AddOnDomainList, this uses getString throughout. A missing data key, or an
			// entry without domain, basedir, dir, reldir or status, stops the loop at that entry.
			JSONArray data = new JSONArray(result.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				ParkDomain domain = new ParkDomain();
				domain.setDomain(data.getJSONObject(i).getString("domain"));
				domain.setBasedir(data.getJSONObject(i).getString("basedir"));
				domain.setDir(data.getJSONObject(i).getString("dir"));
				domain.setReldir(data.getJSONObject(i).getString("reldir"));
				domain.setStatus(data.getJSONObject(i).getString("status"));
				domain.setSelected(false);
				parkedDomains.add(domain);
			}
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	/**
	 * Case-insensitive order by domain: "Zeta.net" against "alpha.org" compares 'z' with 'a' and
	 * returns a positive number, so alpha.org comes first.
	 */
	public int compareDomains(ParkDomain x, ParkDomain y) {
		String name1 = "";
		String name2 = "";
		name1 = x.getDomain();
		name2 = y.getDomain();
		return name1.compareToIgnoreCase(name2);
	}
}
