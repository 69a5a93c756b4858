/*
 * Holds the FTP accounts parsed from a server JSON reply and acts as a Comparator that orders them
 * by server login, ignoring case. loadFromJson replaces the whole Vector on each call, and every
 * parsed account starts unselected. compare casts its arguments, so it must only be given FTPAcct
 * objects.
 */
package com.talvoza.cpanel.functions.ftp.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountList implements Comparator {
    Vector accounts;
    String filter = "";

    @Override
    public int compare(Object o1, Object o2) {
        return compareByLogin((FTPAcct) o1, (FTPAcct) o2);
    }

    public AccountList() {
        accounts = new Vector();
    }

    public Vector getAccounts() {
        return accounts;
    }

    /**
     * Reads cpanelresult.data as text, parses it as an array, and reads every key used below from
     * each entry.
     */
    public void loadFromJson(String string) {
        try {
            // The Vector is reset before parsing. A failure partway through leaves only the
            // accounts read so far, and a failure at the start leaves the list empty.
            accounts = new Vector();
            JSONObject jo = new JSONObject(string);
            jo = jo.getJSONObject("cpanelresult");
            JSONArray ja = new JSONArray(jo.getString("data"));

            for (int i = 0; i < ja.length(); i++) {
                FTPAcct act = new FTPAcct();
                act.setAcctType(ja.getJSONObject(i).getString("accttype"));
                act.setDir(ja.getJSONObject(i).getString("dir"));
                act.setDiskQuota(ja.getJSONObject(i).getString("diskquota"));
                act.setDiskUsed(ja.getJSONObject(i).getString("diskused"));
                act.setDiskUsedPercent(ja.getJSONObject(i).getString("diskusedpercent"));
                act.setHumanDiskQuota(ja.getJSONObject(i).getString("humandiskquota"));
                act.setHumanDiskUsed(ja.getJSONObject(i).getString("humandiskused"));
                act.setSelected(false);
                act.setServerLogin(ja.getJSONObject(i).getString("serverlogin"));
                act.setUsername(ja.getJSONObject(i).getString("login"));
                accounts.add(act);
            }
        } catch (Exception e) {
            // Any error, such as a missing key, is only logged; callers see whatever accounts were
            // added before it.
            Logger.logError("" + e.getMessage().toString());
        }
    }

    public int compareByLogin(FTPAcct account1, FTPAcct account2) {
        // Returns a negative, zero or positive value as compareToIgnoreCase does, so "alice" and
        // "Alice" compare as equal.
        return account1.getServerLogin().compareToIgnoreCase(account2.getServerLogin());
    }
}
