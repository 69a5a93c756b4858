/*
 * Turns the JSON response that lists domains into ModSecurityDomain objects. They are kept in a
 * vector that the adapter reads directly. parseDomains appends to that vector, so a second call on
 * the same instance adds the entries again. A parse error is logged and ends the loop, and domains
 * added before the error are kept.
 */
package com.talvoza.cpanel.functions.modsecurity.model;

import android.content.Context;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModSecurityList {

    Vector<ModSecurityDomain> domains = new Vector<ModSecurityDomain>();

    /**
     * The context argument is ignored.
     */
    public ModSecurityList(Context context) {
    }

    public Vector<ModSecurityDomain> getDomains() {
        return domains;
    }

    public void parseDomains(String response) {
        try {
            JSONObject responseObj = new JSONObject(response);
            if (responseObj.has("data")) {
                // "data" is read as text and parsed again as an array. When "data" is missing, the
                // list stays empty.
                JSONArray domains = new JSONArray(responseObj.optString("data"));
                for (int i = 0; i < domains.length(); i++) {
                    ModSecurityDomain domain = new ModSecurityDomain();
                    domain.setDomain(domains.optJSONObject(i).optString("domain"));
                    // A domain is enabled only when the field reads "1". A missing field gives ""
                    // and so false.
                    domain.setEnabled(domains.optJSONObject(i).optString("enabled").equals("1"));
                    // A missing "dependencies" field gives "", and parsing that throws. The loop
                    // stops at that domain.
                    JSONArray dependencies = new JSONArray(domains.optJSONObject(i).optString("dependencies"));
                    for (int j = 0; j < dependencies.length(); j++) {
                        ModSecurityDependency dependency = new ModSecurityDependency();
                        dependency.setName(dependencies.optString(j));
                        domain.getDependencies().add(dependency);
                    }
                    this.domains.add(domain);
                }
            }

        } catch (Exception e) {
            // Appending "" turns a null message into the text "null".
            Logger.logError(e.getMessage() + "");
        }
    }
}
