/*
 * Holds the account list parsed from a JSON reply and doubles as the comparator that sorts that
 * list by domain. parseAccounts replaces the vector, reads cpanelresult.data as a JSON array and
 * copies six text fields from each entry. StatsLoadTask calls parseAccounts and records the call
 * type, and StatsResultHandler sorts the list with a fresh instance.
 */
package com.talvoza.cpanel.functions.stats.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsModel implements Comparator {
    String label = "";
    int callType = 0;
    Vector accounts = new Vector();

    // you need this override methods to sort the results coming from the server
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareDomains((StatsAcct) lhs, (StatsAcct) rhs);
    }

    public Vector getAccounts() {
        return this.accounts;
    }

    public void setCallType(int type) {
        this.callType = type;
    }

    public void parseAccounts(String rawData) {
        try {
            // Replacing the vector first means a failed parse leaves only the entries read before
            // the error, never those from a previous load.
            accounts = new Vector();
            JSONObject collectionJson = new JSONObject(rawData);
            JSONArray accts = new JSONArray(collectionJson.getJSONObject("cpanelresult").getString("data"));
            StatsAcct tmpAcct;
            for (int i = 0; i < accts.length(); i++) {
                tmpAcct = new StatsAcct();
                tmpAcct.setDir(accts.getJSONObject(i).optString("dir"));
                // optString turns a missing field into an empty string, which sorts first and
                // matches only an empty filter.
                tmpAcct.setDomain(accts.getJSONObject(i).optString("domain"));
                tmpAcct.setLang(accts.getJSONObject(i).optString("lang"));
                tmpAcct.setSsl(accts.getJSONObject(i).optString("ssl"));
                tmpAcct.setTxt(accts.getJSONObject(i).optString("txt"));
                tmpAcct.setUser(accts.getJSONObject(i).optString("user"));
                accounts.add(tmpAcct);

            }
        } catch (Exception e) {
            Logger.logError("" + e.getMessage());
        }
    }

    // This to sort list according to its domain!
    public int compareDomains(StatsAcct acct0, StatsAcct acct1) {
        return acct0.getDomain().compareToIgnoreCase(acct1.getDomain());
    }
}
