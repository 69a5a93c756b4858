package com.talvoza.cpanel.model;

import com.talvoza.cpanel.util.Logger;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * External links for the side drawer, parsed from the listexternalinks reply:
 * {"is_success":1,"links":[{"name":...,"link":...}]}.
 */
public class ExternalLinkList {

	Vector<Links> links = new Vector<Links>();

	/**
	 * Bad or empty JSON leaves the list as it is.
	 */
	public void parse(String json) {
		try {
			JSONArray array = new JSONObject(json).optJSONArray("links");
			for (int i = 0; array != null && i < array.length(); i++) {
				links.add(new Links(array.getJSONObject(i).optString("name"), array.getJSONObject(i).optString("link")));
			}
		} catch (Exception e) {
			Logger.logError("" + e.getMessage());
		}
	}

	public Vector<Links> getLinks() {
		return links;
	}

	public static class Links {
		final String name, link;

		Links(String name, String link) {
			this.name = name;
			this.link = link;
		}

		public String getName() {
			return name;
		}

		public String getLink() {
			return link;
		}
	}
}
