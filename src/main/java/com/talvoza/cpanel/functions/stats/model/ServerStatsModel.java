/*
 * Turns an HTML fragment of table rows into ServerStatsAcct key and value pairs held in a Vector.
 */
package com.talvoza.cpanel.functions.stats.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Acts as its own comparator so service rows can be sorted by key, ignoring case.
 */
public class ServerStatsModel implements Comparator {

    Vector services = new Vector();

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareKeys((ServerStatsAcct) lhs, (ServerStatsAcct) rhs);
    }

    public Vector getServices() {
        return this.services;
    }

    public void parseServices(String serviceRows) {
           try {
            // The rows are wrapped in a table so the HTML parser keeps the tr elements rather than
            // dropping them as stray tags outside a table.
            Document doc = Jsoup.parse("<html><body><table>" + serviceRows + "</table></body></html>");
            Elements tds = doc.select("tr");
            ServerStatsAcct tmpAcct;
            for ( Element td: tds ) {
                tmpAcct = new ServerStatsAcct();
                // The first two child elements of each row give the key and value. A row with
                // fewer throws, and the catch stops parsing but keeps the rows already added.
                // Services accumulate across calls.
                tmpAcct.setKey(td.child(0).text());
                tmpAcct.setValue(td.child(1).text());
                services.add(tmpAcct);
            }
        } catch (Exception e) {
            Logger.logError("" + e.getMessage());
        }
    }

    // This to sort list according to its key!
    public int compareKeys(ServerStatsAcct acct0, ServerStatsAcct acct1) {
        return acct0.getKey().compareToIgnoreCase(acct1.getKey());
    }
}
