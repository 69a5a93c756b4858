package com.talvoza.cpanel.functions.ssl.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class SslCrtsAccountList.
 *
 */
public class SslCrtsAccountList implements Comparator {

	/** The name. */
	String name = "";
	
	/** The accounts. */
	Vector<SSLCRTSAcct> accounts = new Vector<SSLCRTSAcct>();

	/*
	 * (non-Javadoc)
	 *
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments are cast, so anything other than SSLCRTSAcct throws ClassCastException.
		return compareDomains((SSLCRTSAcct) o1, (SSLCRTSAcct) o2);
	}

	/**
	 * Gets the accounts.
	 *
	 * @return the accounts
	 */
	public Vector<SSLCRTSAcct> getAccounts() {
		return accounts;
	}

	/**
	 * Parses the accounts.
	 *
	 * @param jsonString
	 *            the json string
	 */
	public void parseAccounts(String jsonString) {
		try {
			// The vector is replaced first, so a failure partway leaves only the accounts read so
			// far.
			accounts = new Vector();
			JSONObject obj = new JSONObject(jsonString);
			JSONObject listJson = obj.getJSONObject("cpanelresult");
			// The data value is taken as text and parsed again, so it may hold an array or its
			// JSON text.
			String dataJsonstr = listJson.getString("data");
			JSONArray accDataArray = new JSONArray(dataJsonstr);
			for (int i = 0; i < accDataArray.length(); i++) {
				SSLCRTSAcct tmp = new SSLCRTSAcct();
				// optString returns an empty string for absent keys, so a missing field never
				// stops parsing.
				tmp.setDomain(accDataArray.getJSONObject(i).optString("host"));
				tmp.setExpiredate((accDataArray.getJSONObject(i).optString(
						"expiredate")));
				tmp.setIssuer((accDataArray.getJSONObject(i)
						.optString("issuer")));
				tmp.setSsltxt(accDataArray.getJSONObject(i).optString("ssltxt"));
				accounts.add(tmp);
			}
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	/**
	 * Compare domains.
	 *
	 * @param tmp1
	 *            the tmp1
	 * @param tmp2
	 *            the tmp2
	 * @return the int
	 */
	public int compareDomains(SSLCRTSAcct tmp1, SSLCRTSAcct tmp2) {
		// The comparison ignores case, so "Example.com" and "example.com" compare as equal.
		return tmp1.getDomain().compareToIgnoreCase(tmp2.getDomain());
	}

}
