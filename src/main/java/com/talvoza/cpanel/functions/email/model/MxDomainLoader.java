/*
 * Wraps each string of a Vector of domain names in an MxDomainItem, in the same order, replacing
 * any earlier list that getItems returned.
 */
package com.talvoza.cpanel.functions.email.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

public class MxDomainLoader {

	Vector items = new Vector();

	public MxDomainLoader() {

	}

	public void parseDomains(Vector domains) {
		try {
			items = new Vector();
			for (int i = 0; i < domains.size(); i++) {
				MxDomainItem mdi = new MxDomainItem();
				// Each element must be a String. A ClassCastException is logged and keeps only the
				// domains before it. A null Vector logs an error and leaves the list empty.
				mdi.setDomain((String) domains.get(i));
				items.add(mdi);
			}

		} catch (Exception e) {
			Logger.logError(""+e.getMessage());
		}
	}

	public Vector getItems() {
		return items;
	}


}
