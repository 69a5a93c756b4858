package com.talvoza.cpanel.functions.greylisting.model;

import android.content.Context;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The grey list data that should be displayed on the screen
 */
public class GreyListData {

    // List of greylist domains
    Vector items = new Vector();

    /**
     * Get the items list
     * @return All the items from the server
     */
    public Vector getItems() {
        return items;
    }

    public GreyListData(Context context) {}

    /**
     * Parse the json data into the model so we can show it accordingly
     *
     * @param unparsedData The unparsed input from the server
     */
    public void parseJson(String unparsedData) {
        // Entries are appended to items, so a second call on the same instance keeps the earlier
        // entries. A malformed entry stops parsing at that point; domains added before it remain,
        // and the error is only logged.
        try {
            // Parse into json object for easy access
            JSONObject json = new JSONObject(unparsedData);

            // If it has data element, then process it
            if(json.has("data")) {
                // First extract all the domains
                JSONArray domains = new JSONArray(json.optString("data"));

                // Iterate through domains and parse dependencies
                for(int i=0; i < domains.length(); i++) {
                    GreyListDomain domain = new GreyListDomain();
                    domain.setDomain(domains.optJSONObject(i).optString("domain"));
                    // Only the exact string "1" means enabled. A missing key yields "" and counts
                    // as disabled.
                    domain.setEnabled(domains.optJSONObject(i).optString("enabled").equals("1"));

                    // A missing dependencies key yields "", which fails to parse. Parsing then
                    // stops before this domain is added.
                    JSONArray dependencies = new JSONArray(domains.optJSONObject(i).optString("dependencies"));

                    for(int j=0; j < dependencies.length(); j++) {
                        GreyListDependency dependency = new GreyListDependency();
                        dependency.setName(dependencies.optString(j));

                        domain.getDependencies().add(dependency);
                    }

                    // Finally add the domain
                    items.add(domain);
                }
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage() + "");
        }
    }

}
