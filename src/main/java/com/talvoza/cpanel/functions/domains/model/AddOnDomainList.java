/*
 * Parses a JSON reply whose cpanelresult.data holds add-on domains into a Vector of AddOnDomain.
 * It also acts as a Comparator that orders those records by domain name, ignoring case.
 * loadDomains replaces the list on every call, so getDomains reflects only the latest parse and
 * hands out the live Vector itself.
 */
package com.talvoza.cpanel.functions.domains.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddOnDomainList implements Comparator {
	String searchText = "";
	Vector domains = new Vector();

	public AddOnDomainList() {

	}

	@Override
	public int compare(Object obj1, Object obj2) {
		AddOnDomain first = (AddOnDomain) obj1;
		AddOnDomain second = (AddOnDomain) obj2;

		return compareDomains(first, second);
	}

	public void loadDomains(String content) {
		try {
			// The list is reset before parsing, so a failed parse leaves it empty, or holding only
			// the entries built before the error.
			domains = new Vector();
			JSONObject resp = new JSONObject(content);
			JSONObject result = resp.getJSONObject("cpanelresult");
			// optString turns a missing data key into "", which the JSONArray constructor rejects;
			// the catch logs the error and the list stays empty. Missing keys inside an entry
			// likewise become "" rather than null.
			JSONArray data = new JSONArray(result.optString("data"));
			for (int i = 0; i < data.length(); i++) {
				AddOnDomain domain = new AddOnDomain();
				domain.setDomain(data.getJSONObject(i).optString("domain"));
				domain.setBasedir(data.getJSONObject(i).optString("basedir"));
				domain.setDir(data.getJSONObject(i).optString("dir"));
				domain.setReldir(data.getJSONObject(i).optString("reldir"));
				domain.setStatus(data.getJSONObject(i).optString("status"));
				domain.setDomainKey(data.getJSONObject(i).optString("domainkey"));
				domain.setSubDomain(data.getJSONObject(i).optString("subdomain"));
				domain.setRootDomain(data.getJSONObject(i).optString("rootdomain"));
				domain.setSelected(false);
				domains.add(domain);
			}
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	public Vector<AddOnDomain> getDomains() {
		return domains;
	}

	/**
	 * Orders by domain without regard to case. For example, "alpha.com" against "Beta.com"
	 * compares 'a' with 'b' and returns a negative number, so alpha.com sorts first.
	 */
	public int compareDomains(AddOnDomain x, AddOnDomain y) {
		String name1 = "";
		String name2 = "";
		name1 = x.getDomain();
		name2 = y.getDomain();
		return name1.compareToIgnoreCase(name2);
	}
}
