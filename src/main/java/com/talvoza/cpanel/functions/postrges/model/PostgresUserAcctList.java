package com.talvoza.cpanel.functions.postrges.model;

import com.talvoza.cpanel.common.AppConfig;
import com.talvoza.cpanel.functions.postrges.PostgresUserListFragment;
import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sorting with this comparator orders users by name, ignoring case.
 */
public class PostgresUserAcctList implements Comparator<PostgresUserAcct>{

	String source="";
	Vector<PostgresUserAcct> accounts;
	public Vector<PostgresUserAcct> getAccounts() {
		return accounts;
	}

	public PostgresUserAcctList()  {
		accounts = new Vector<PostgresUserAcct>();
		
	}

	/**
	 * The old list is replaced before parsing. On any error the message is logged and only the
	 * entries parsed so far are kept.
	 */
	public void loadFromJson(String jsonBody ){
		try{
			this.accounts = new Vector<PostgresUserAcct>();
			JSONObject jResults = new JSONObject(jsonBody);
			JSONArray jarr = new JSONArray(jResults.getJSONObject("cpanelresult").getString("data"));
			
				for(int i=0;i<jarr.length();i++){
					PostgresUserAcct acct = new PostgresUserAcct();
					acct.setUsername(jarr.getJSONObject(i).getString("user"));
					acct.setSelected(false);
					String accountPrefix ="";

					// compare against at most the first 8 characters of the account name
					if(AppConfig.username.length()>8){
						// For example, "abcdefghij" gives "abcdefgh".
						accountPrefix = AppConfig.username.substring(0, 8);
					}else{
						accountPrefix = AppConfig.username;
					}


					// Only the server's user name is lowercased; the prefix is compared as stored.
					// The flag is reset at the first entry, so after the loop it tells whether any
					// user matches.
					if(jarr.getJSONObject(i).getString("user").toLowerCase().startsWith(accountPrefix)){
						PostgresUserListFragment.prefixedUsernames = true;
					}else{
						PostgresUserListFragment.prefixedUsernames = i > 0 && PostgresUserListFragment.prefixedUsernames;
					}

					// "dblist" is a real JSON array here, unlike the string-encoded userlist of
					// the database list.
					for(int j=0;j<jarr.getJSONObject(i).getJSONArray("dblist").length();j++){
						acct.getDbNames().add(jarr.getJSONObject(i).getJSONArray("dblist").getString(j));
					}
					accounts.add(acct);
				}
				
		}catch(Exception ex){
			Logger.logError(ex.getMessage()+"");
		}
	}
	
	public int compareByUsername(PostgresUserAcct acct1, PostgresUserAcct acct2){
		return acct1.getUsername().compareToIgnoreCase(acct2.getUsername());
	}

@Override
public int compare(PostgresUserAcct lhs, PostgresUserAcct rhs) {
	return compareByUsername(lhs,rhs);
}
		

}
