/*
 * Builds MySqlPermission lists from two JSON response shapes and sorts them by name, ignoring
 * case. parseNames reads "data" as an array of plain strings and makes one unselected permission
 * per string. parseKeys reads the keys of the first "data" object as permissions that are already
 * selected. Both replace the permissions Vector first, so whichever ran last decides what
 * getPermissions returns.
 */
package com.talvoza.cpanel.functions.mysql.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySqlPermissionList implements Comparator {
	Vector<MySqlPermission> permissions = new Vector<MySqlPermission>();
	String prefix = "";

	@Override
	public int compare(Object lhs, Object rhs) {
		return comparePermissionName((MySqlPermission)lhs, (MySqlPermission)rhs);
	}

	/**
	 * @return the permissions
	 */
	public Vector<MySqlPermission> getPermissions() {
		return permissions;
	}


	public void parseNames(String result) {
		try {
			permissions = new Vector<MySqlPermission>();
			JSONObject cpPanelResult = new JSONObject(result);
			JSONObject cResult = cpPanelResult.getJSONObject("cpanelresult");
			JSONArray data = new JSONArray(cResult.getString("data"));
			for (int i = 0; i < data.length(); i++) {
				MySqlPermission permission = new MySqlPermission();
				// The tag is the name with spaces removed, e.g. "CREATE ROUTINE" gives the tag
				// "CREATEROUTINE".
				permission.setName(data.getString(i));
				permission.setSelected(false);
				permission.setTag(data.getString(i).replace(" ", ""));
				permissions.add(permission);
			}
		} catch (Exception ex) {
			Logger.logError(ex.getMessage() + "");
		}
	}
	
	public void parseKeys(String result) {
		try {
			permissions = new Vector();
			JSONObject cpPanelResult = new JSONObject(result);
			JSONObject cResult = cpPanelResult.getJSONObject("cpanelresult");
			JSONArray data = new JSONArray(cResult.getString("data"));
			// An empty data array leaves an empty list; entries after index 0 are never read.
			if(data.length() > 0) {
			// the keys of the first entry are the granted privileges
			JSONObject priv = new JSONObject(data.getJSONObject(0).toString());
			// Only the keys are used and the values are ignored; each key serves as both name and
			// tag.
			Iterator<String> iterator = priv.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				MySqlPermission permission = new MySqlPermission();
				permission.setName(key);
				permission.setSelected(true);
				permission.setTag(key);
				Logger.logError(key + "");
				permissions.add(permission);
			}
			}
		} catch (Exception ex) {
			Logger.logError(ex.getMessage() + "");
		}
		
	}
	


	/**
	 * Names must be non-null; e.g. "alter" and "ALTER" compare equal.
	 */
	public int comparePermissionName(MySqlPermission x, MySqlPermission y) {
		String xName= x.getName();
		String yName = y.getName();

		return xName.compareToIgnoreCase(yName);
	}

}
