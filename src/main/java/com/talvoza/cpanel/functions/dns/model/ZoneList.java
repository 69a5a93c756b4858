/*
 * Parses a cPanel JSON zone response into DNSZone records and orders them by name. parse walks
 * cpanelresult.data and each entry's record array, copying every field with optString. It keeps
 * only records whose type is A, CNAME or TXT. Any parse failure is logged, and records added
 * before the failure stay in the list. compare casts both arguments to DNSZone, so this object can
 * serve as the comparator when sorting the zones.
 */
package com.talvoza.cpanel.functions.dns.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Zone List Model for the zone list Store
 *
 */
public class ZoneList implements Comparator {
    String source = "";
    Vector zones  = new Vector();

    /**
     * Returns the parsed zones of this list
     * 
     * @return
     */
    public Vector getZones() {
        return zones;
    }

    /**
     * Parses a cPanel zone response, keeping only A, CNAME and TXT records
     */
    public void parse(final String jsonString) {
        try {
            // The list is reset first so that a second parse replaces earlier results instead of
            // appending to them.
            zones = new Vector();
            final JSONObject json = new JSONObject(jsonString);
            // get the cpanelresult object of the response
            final JSONObject result = json.optJSONObject("cpanelresult");

            // data is read as a string and re-parsed as an array; a missing cpanelresult leaves
            // result null, and the resulting exception is caught below, leaving an empty list.
            final JSONArray dataArray = new JSONArray(result.optString("data"));
            for (int z = 0; z < dataArray.length(); z++) {
                final JSONArray detailsArray = new JSONArray(dataArray.optJSONObject(z).optString("record"));

                for (int u = 0; u < detailsArray.length(); u++) {
                    final DNSZone zone = new DNSZone();
                    zone.setTtl(detailsArray.optJSONObject(u).optString("ttl"));
                    zone.setName(detailsArray.optJSONObject(u).optString("name"));
                    zone.setPreference(detailsArray.optJSONObject(u).optString("preference"));
                    zone.setRecord(detailsArray.optJSONObject(u).optString("record"));
                    // The capitalised "Line" key feeds the total line, and the lowercase "line"
                    // key below feeds the line that DeleteZonesClickListener sends to identify a
                    // record.
                    zone.setTotalLine(detailsArray.optJSONObject(u).optString("Line"));
                    zone.setType(detailsArray.optJSONObject(u).optString("type"));
                    zone.setClass1(detailsArray.optJSONObject(u).optString("class"));
                    zone.setExchange(detailsArray.optJSONObject(u).optString("exchange"));
                    zone.setLine(detailsArray.optJSONObject(u).optString("line"));
                    zone.setMinimum(detailsArray.optJSONObject(u).optString("minimum"));
                    zone.setRaw(detailsArray.optJSONObject(u).optString("raw"));
                    zone.setSerial(detailsArray.optJSONObject(u).optString("serial"));
                    zone.setMname(detailsArray.optJSONObject(u).optString("mname"));
                    zone.setRetry(detailsArray.optJSONObject(u).optString("retry"));
                    zone.setRefresh(detailsArray.optJSONObject(u).optString("refresh"));
                    zone.setRname(detailsArray.optJSONObject(u).optString("rname"));
                    zone.setExpire(detailsArray.optJSONObject(u).optString("expire"));
                    zone.setNsdname(detailsArray.optJSONObject(u).optString("nsdname"));
                    // The zone is built before this check; a record with no type key matches none
                    // of the three values and is dropped.
                    if (detailsArray.optJSONObject(u).optString("type").toString().equals("A") || detailsArray.optJSONObject(u).optString("type").toString().equals("CNAME") || detailsArray.optJSONObject(u).optString("type").toString().equals("TXT")) {
                        zones.add(zone);
                    }
                }
                // Logs the running total once per data entry, through the error logger.
                Logger.logError("model size============" + zones.size());

            }
        } catch (final Exception ex) {
            Logger.logError("" + ex.getMessage());
        }
    }

    public int compareZones(final DNSZone z1, final DNSZone z2) {
        // Case-insensitive, so "www" and "WWW" compare as 0 and keep no fixed order between them.
        return z1.getName().compareToIgnoreCase(z2.getName());
    }

    @Override
    public int compare(final Object lhs, final Object rhs) {
        // Any element that is not a DNSZone throws ClassCastException here.
        return compareZones((DNSZone) lhs, (DNSZone) rhs);
    }
}
