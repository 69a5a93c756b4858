/*
 * Parses a server reply into a Vector of database accounts and orders them by name when it is used
 * as a Comparator. The reply's "data" field holds JSON array text that is parsed a second time,
 * and each entry's "userlist" is parsed again into user objects.
 */
package com.talvoza.cpanel.functions.postrges.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostgresDBAcctList implements Comparator<PostgresDBAcct>{
	String source="";
	Vector<PostgresDBAcct> accounts;

	public Vector<PostgresDBAcct> getAccounts() {
		return accounts;
	}

	public PostgresDBAcctList()  {
		accounts = new Vector<PostgresDBAcct>();
		
	}

	

	public void loadFromJson(String jsonBody ){
		try{
			// A new Vector is created before parsing, so on an error the list keeps only the
			// entries added before the failure.
			this.accounts = new Vector<PostgresDBAcct>();
			JSONObject jResults = new JSONObject(jsonBody);
			// "data" is read as a string and then parsed, so it must contain JSON array text.
			JSONArray jarr = new JSONArray(jResults.getJSONObject("cpanelresult").getString("data"));
			
				for(int i=0;i<jarr.length();i++){
					PostgresDBAcct acct = new PostgresDBAcct();
					acct.setDbName(jarr.getJSONObject(i).getString("db"));
					acct.setSelected(false);
					acct.setSizeInMB(jarr.getJSONObject(i).getString("sizemeg"));
					acct.setUserCount(jarr.getJSONObject(i).getString("usercount"));
					acct.setUsersArray(jarr.getJSONObject(i).getString("userlist"));
					
					// The same "userlist" text is parsed again so that each element's "user"
					// becomes a user object on the account.
					JSONArray arr = new JSONArray(jarr.getJSONObject(i).getString("userlist"));
					for(int j=0;j<arr.length();j++){
							PostgresUserAcct user = new PostgresUserAcct();
							user.setUsername(arr.getJSONObject(j).getString("user"));
							acct.getUserList().add(user);
					}
					accounts.add(acct);
				}
				
		}catch(Exception ex){
			// Catches every exception and only logs it; appending "" turns a null message into the
			// text "null".
			Logger.logError(ex.getMessage()+"");
		}
	}
	
	/**
	 * Compares names ignoring case, so "Sales" against "archive" is positive because 's' sorts
	 * after 'a'.
	 */
	public int compareByName(PostgresDBAcct acct1, PostgresDBAcct acct2){
		return acct1.getDbName().compareToIgnoreCase(acct2.getDbName());
	}



	@Override
	public int compare(PostgresDBAcct acct1, PostgresDBAcct acct2) {
		return compareByName(acct1, acct2);
	}
}
