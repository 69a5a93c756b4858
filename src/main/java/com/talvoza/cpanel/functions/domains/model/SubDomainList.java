/*
 * Parses the data array of a cpanelresult JSON reply into a Vector of SubDomain. It also serves as
 * a Comparator that orders subdomains by domain name, ignoring case. Each load replaces the
 * Vector, and getSubDomains returns it directly.
 */
package com.talvoza.cpanel.functions.domains.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubDomainList implements Comparator {
	String searchText = "";
	Vector subDomains = new Vector();

	@Override
	public int compare(Object obj1, Object obj2) {
		SubDomain first = (SubDomain) obj1;
		SubDomain second = (SubDomain) obj2;

		return compareDomains(first, second);
	}

	public SubDomainList() {

	}

	public void loadSubDomains(String content) {
		try {
			// Reset before parsing, so a failed parse leaves either an empty list or the entries
			// built up to the failing one.
			subDomains = new Vector();
			JSONObject resp = new JSONObject(content);
			JSONObject result = resp.getJSONObject("cpanelresult");
			// getString is strict, unlike the optString reads in AddOnDomainList. A missing data
			// key, or an entry lacking any of the eight keys read below, throws into the catch,
			// which logs the message.
			JSONArray data = new JSONArray(result.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				SubDomain domain = new SubDomain();
				domain.setDomain(data.getJSONObject(i).getString("domain"));
				domain.setBasedir(data.getJSONObject(i).getString("basedir"));
				domain.setDir(data.getJSONObject(i).getString("dir"));
				domain.setReldir(data.getJSONObject(i).getString("reldir"));
				domain.setStatus(data.getJSONObject(i).getString("status"));
				domain.setDomainKey(data.getJSONObject(i).getString("domainkey"));
				domain.setSubDomain(data.getJSONObject(i).getString("subdomain"));
				domain.setRootDomain(data.getJSONObject(i).getString("rootdomain"));
				domain.setSelected(false);
				subDomains.add(domain);
			}
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	public Vector<SubDomain> getSubDomains() {
		return subDomains;
	}

	/**
	 * Order by domain, ignoring case. For example, "blog.site.com" against "Api.site.com" compares
	 * 'b' with 'a' and returns a positive number, so Api.site.com sorts first.
	 */
	public int compareDomains(SubDomain x, SubDomain y) {
		String name1 = "";
		String name2 = "";
		name1 = x.getDomain();
		name2 = y.getDomain();
		return name1.compareToIgnoreCase(name2);
	}
}
