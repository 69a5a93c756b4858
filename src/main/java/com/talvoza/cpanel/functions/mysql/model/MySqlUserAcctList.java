/*
 * Parses a JSON list of database users into MySqlUserAcct objects, each with its "dbuser" name and
 * the database names under "dbs". While parsing, it also sets the static
 * MySqlUserListFragment.prefixedUsernames flag from whether user names start with the account-name
 * prefix. compareUsername orders users by name, ignoring case.
 */
package com.talvoza.cpanel.functions.mysql.model;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.functions.mysql.MySqlUserListFragment;
import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySqlUserAcctList implements Comparator {
	Vector<MySqlUserAcct> userAccounts = new Vector<MySqlUserAcct>();
	String prefix = "";

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareUsername((MySqlUserAcct)lhs, (MySqlUserAcct)rhs);
	}

	/**
	 * @return the userAccounts
	 */
	public Vector<MySqlUserAcct> getUserAccounts() {
		return userAccounts;
	}

	public void parseJson(String result) {
		try {
			userAccounts = new Vector<MySqlUserAcct>();
			JSONObject cpPanelResult = new JSONObject(result);
			JSONObject cResult = cpPanelResult.getJSONObject("cpanelresult");
			JSONArray data = new JSONArray(cResult.getString("data"));
			// Records whether any earlier user matched, so the shared flag never drops back to
			// false after a match.
			boolean prefixed = false;
			for (int i = 0; i < data.length(); i++) {
				MySqlUserAcct user = new MySqlUserAcct();
				user.setUsername(data.getJSONObject(i).getString("dbuser"));
				user.setSelected(false);
				// db users are prefixed with at most the first 8 chars of the account name
				String accountPrefix = "";
				// For example, the account name "examplehost" gives the prefix "exampleh", and
				// "shop" is used whole.
				if(AppConfig.username.length() > 8 ) {
					accountPrefix = AppConfig.username.substring(0, 8);
				}
				else {
					accountPrefix = AppConfig.username;
				}
				// Only the user name is lowercased, so an account name containing capitals never
				// matches.
				if(data.getJSONObject(i).getString("dbuser").toLowerCase().startsWith(accountPrefix)) {
					prefixed = true;
					MySqlUserListFragment.prefixedUsernames = true;
				}
				else {
					// Trace with users "exampleh_a" then "other": the first sets the flag true,
					// and the second writes prefixed, which is still true. With no users the flag
					// keeps its previous value.
					MySqlUserListFragment.prefixedUsernames = prefixed;
				}
				// Each entry must hold a "dbs" array; a missing one ends parsing through the
				// catch, dropping this user and all later ones.
				for(int j = 0; j< data.getJSONObject(i).getJSONArray("dbs").length(); j++) {
					user.getDbNames().add(data.getJSONObject(i).getJSONArray("dbs").getString(j));
				}
				userAccounts.add(user);
			}
		} catch (Exception ex) {
			Logger.logError(ex.getMessage() + "");
		}
	}

	public int compareUsername(MySqlUserAcct x, MySqlUserAcct y) {
		String xName = x.getUsername();
		String yName = y.getUsername();
		return xName.compareToIgnoreCase(yName);
	}

}
