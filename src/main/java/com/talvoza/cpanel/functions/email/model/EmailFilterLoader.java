/*
 * Parses a server reply listing mail filters into EmailFilterItem objects, each carrying Vectors
 * of actions and rules. Raw ids from the server become display names by position. An id found at
 * index x of an id string array in the app resources takes the name at index x of the paired name
 * array. A Context is therefore required at construction, and each id array and its name array
 * must stay the same length and order. Each parseFilters call rebuilds the list that getItems
 * returns.
 */
package com.talvoza.cpanel.functions.email.model;

import android.content.Context;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.util.Logger;

import java.util.Comparator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmailFilterLoader implements Comparator {

	String text="";
	Vector items=new Vector();
	Context context;
	/**
	 * The Context is kept only to read string arrays during parsing.
	 */
	public EmailFilterLoader(Context context) {
		this.context=context;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		EmailFilterItem p1 = (EmailFilterItem) o1;
		EmailFilterItem p2 = (EmailFilterItem) o2;
		return compareByFilterName(p1, p2);
	}

	public Vector getItems() {
		return items;
	}

	public void parseFilters(String text) {
		try {
			// Reset first, so a failed parse leaves only the filters finished in this call.
			items = new Vector();

			JSONObject obj = new JSONObject(text);

			// A missing cpanelresult makes optJSONObject return null, and the next call throws
			// NullPointerException. A missing data yields an empty string that JSONArray rejects.
			// Both end in the catch.
			JSONArray filterItem = new JSONArray(obj.optJSONObject("cpanelresult").optString("data"));
			for (int i = 0; i < filterItem.length(); i++) {
				EmailFilterItem fi = new EmailFilterItem();
				fi.setEnabled(filterItem.optJSONObject(i).optString("enabled"));
				fi.setFiltername(filterItem.optJSONObject(i).optString("filtername"));
				fi.setUnescaped(filterItem.optJSONObject(i).optString("unescaped"));
				// optString returns the text of any value, so this works whether the server sends
				// an array or a string holding one. An absent key gives an empty string, which
				// throws and stops the whole parse.
				JSONArray actions=new JSONArray(filterItem.optJSONObject(i).optString("actions"));
				JSONArray rules=new JSONArray(filterItem.optJSONObject(i).optString("rules"));
				Vector filterActions=new Vector();
				Vector filterRules=new Vector();
				for(int j=0;j<actions.length();j++){
					EmailFilterAction efa=new EmailFilterAction();
					efa.setValue(actions.optJSONObject(j).optString("dest"));
					efa.setAction(actions.optJSONObject(j).optString("action"));
					// Linear search for the action id; if none matches, actionName is left unset.
					for(int x=0;x<context.getResources().getStringArray(R.array.email_filter_rule_action_id).length;x++){
						if(context.getResources().getStringArray(R.array.email_filter_rule_action_id)[x].equals(efa.getAction())){
							// Takes the name at the same index: an id at position 2 gets the name
							// at position 2. A name array shorter than the id array therefore
							// throws here.
							efa.setActionName(context.getResources().getStringArray(R.array.email_filter_rule_action_name)[x]);
							break;
						}
					}
					filterActions.add(efa);
				}
				fi.setVemailFilterActionItem(filterActions);
				
				for(int j=0;j<rules.length();j++){
					EmailFilterRule efr=new EmailFilterRule();
					// The server keys match, opt, part and val map to condition, option, header
					// and value.
					efr.setCondition(rules.optJSONObject(j).optString("match"));
					efr.setOption(rules.optJSONObject(j).optString("opt"));
					efr.setHeader(rules.optJSONObject(j).optString("part"));
					efr.setValue(rules.optJSONObject(j).optString("val"));
					
					// Condition id to display name, by the same index pairing as the actions; no
					// match leaves conditionName unset.
					for(int x=0;x<context.getResources().getStringArray(R.array.email_filter_rule_condition_id).length;x++){
						if(context.getResources().getStringArray(R.array.email_filter_rule_condition_id)[x].equals(efr.getCondition())){
							efr.setConditionName(context.getResources().getStringArray(R.array.email_filter_rule_condition_name)[x]);
							break;
						}
					}
					
					// Header id to display name in the same way; no match leaves headerName unset.
					for(int x=0;x<context.getResources().getStringArray(R.array.email_filter_rule_header_id).length;x++){
						if(context.getResources().getStringArray(R.array.email_filter_rule_header_id)[x].equals(efr.getHeader())){
							efr.setHeaderName(context.getResources().getStringArray(R.array.email_filter_rule_header_name)[x]);
							break;
						}
					}
					
					filterRules.add(efr);
				}
				fi.setVemailFilterRulesItem(filterRules);
				items.add(fi);
			}

		} catch (Exception e) {
			
			// Any failure stops parsing of all remaining filters; filters completed earlier stay
			// in items.
			Logger.logError("Error::"+e.getMessage());

		}
	}

	
	public int compareByFilterName( EmailFilterItem sp1,  EmailFilterItem sp2) {
		// Names set by parseFilters come from optString and so are never null.
		return sp1.getFiltername().compareToIgnoreCase(sp2.getFiltername());
	}
}
