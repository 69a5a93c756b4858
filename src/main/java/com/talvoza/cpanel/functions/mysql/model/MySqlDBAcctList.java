/*
 * Turns a JSON database listing into MySqlDBAcct objects and also serves as a case-insensitive
 * name Comparator for them. parseJson walks the "data" array inside "cpanelresult". It copies each
 * entry's name, size, user count and raw user list, and expands that user list into MySqlUserAcct
 * entries. getDbAccounts hands out the live Vector.
 */
package com.talvoza.cpanel.functions.mysql.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySqlDBAcctList implements Comparator {
	Vector<MySqlDBAcct> dbAccounts = new Vector<MySqlDBAcct>();
	String prefix = "";
	
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareDbName((MySqlDBAcct)lhs, (MySqlDBAcct)rhs);
	}

	/**
	 * @return the dbAccounts
	 */
	public Vector<MySqlDBAcct> getDbAccounts() {
		return dbAccounts;
	}

	/**
	 * Parses the cPanel database listing into dbAccounts.
	 */
	public void parseJson(String result) {
		try {
			// A new Vector on each call, so an error mid-loop leaves only the accounts read before
			// it, never ones from an earlier call.
			dbAccounts = new Vector<MySqlDBAcct>();
			JSONObject cpPanelResult = new JSONObject(result);
			JSONObject cResult = cpPanelResult.getJSONObject("cpanelresult");
			JSONArray data = new JSONArray(cResult.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				MySqlDBAcct acct = new MySqlDBAcct();
				acct.setDbName(data.getJSONObject(i).getString("db"));
				acct.setSelected(false);
				acct.setSizeInMB(data.getJSONObject(i).getString("sizemeg"));
				acct.setUserCount(data.getJSONObject(i).getString("usercount"));
				acct.setUsersArray(data.getJSONObject(i).getString("userlist"));
				// The user list is kept as raw text and also parsed into one MySqlUserAcct per
				// element, named from its "user" field.
				JSONArray users = new JSONArray(data.getJSONObject(i).getString("userlist"));
				for (int j = 0; j < users.length(); j++) {
					MySqlUserAcct userAcct = new MySqlUserAcct();
					userAcct.setUsername(users.getJSONObject(j).getString("user"));
					acct.getUserList().add(userAcct);
				}
				dbAccounts.add(acct);
			}
		} catch (Exception ex) {
			// A missing key or malformed JSON ends parsing here; the exception is logged, not
			// thrown, and appending "" turns a null message into the text null.
			Logger.logError(ex.getMessage() + "");
		}
	}
	
	/**
	 * Ignores case, so "Blog" sorts before "cart"; both names must be non-null.
	 */
	public int compareDbName(MySqlDBAcct x, MySqlDBAcct y) {
		String xName= x.getDbName();
		String yName = y.getDbName();

		return xName.compareToIgnoreCase(yName);
	}

}
