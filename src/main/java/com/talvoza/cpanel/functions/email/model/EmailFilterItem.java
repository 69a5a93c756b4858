/*
 * Holds one mail filter as filled by EmailFilterLoader. It keeps the filter's name, enabled flag
 * and unescaped text as strings, and two Vectors of EmailFilterAction and EmailFilterRule in
 * server order. A selection flag serves list screens.
 */
package com.talvoza.cpanel.functions.email.model;

import java.io.Serializable;
import java.util.Vector;

public class EmailFilterItem implements Serializable {
	private static final long serialVersionUID = -1000363363483264608L;
	/**
	 * Kept as the server's string, not converted to a boolean.
	 */
	String enabled;
	String filtername;
	String unescaped;
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	boolean isSelected=false;
	/**
	 * Holds EmailFilterAction elements; it is a raw Vector, so callers cast on read.
	 */
	Vector vemailFilterActionItem;
	public Vector getVemailFilterActionItem() {
		return vemailFilterActionItem;
	}

	public void setVemailFilterActionItem(Vector vemailFilterActionItem) {
		this.vemailFilterActionItem = vemailFilterActionItem;
	}

	public Vector getVemailFilterRulesItem() {
		return vemailFilterRulesItem;
	}

	public void setVemailFilterRulesItem(Vector vemailFilterRulesItem) {
		this.vemailFilterRulesItem = vemailFilterRulesItem;
	}
	/**
	 * Holds EmailFilterRule elements in server order.
	 */
	Vector vemailFilterRulesItem;
	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getFiltername() {
		return filtername;
	}

	public void setFiltername(String filtername) {
		this.filtername = filtername;
	}

	public String getUnescaped() {
		return unescaped;
	}

	public void setUnescaped(String unescaped) {
		this.unescaped = unescaped;
	}

	

}
