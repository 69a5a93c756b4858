/*
 * Stand-in for the hosting panel: the account-wide functions the login and the dashboard call
 * (DomainLookup::getmaindomain, StatsBar::stat). Counts come from the figures other modules
 * register with Panel.stat, or else from the seed's lists.
 */
package stubs.panel;

import org.json.JSONArray;
import org.json.JSONObject;

class CoreModule {

	static void register(final Panel p) {
		p.api2("DomainLookup", "getmaindomain", c -> new JSONArray().put(new JSONObject().put("main_domain", p.mainDomain)));
		final JSONObject limits = p.seed("limits"), usage = p.seed("usage");
		p.stat("diskusage", () -> new double[] { usage.optDouble("disk_mb"), limits.optDouble("disk_mb") });
		p.stat("bandwidthusage", () -> new double[] { usage.optDouble("bandwidth_mb"), limits.optDouble("bandwidth_mb") });
		p.stat("mysqldiskusage", () -> new double[] { usage.optDouble("mysqldisk_mb"), 0 });
		for (String id : new String[] { "parkeddomains", "subdomains", "addondomains", "ftpaccounts", "emailaccounts", "sqldatabases" })
			p.stat(id, seedCount(p, id, limits));
		p.api2("StatsBar", "stat", c -> {
			JSONArray rows = new JSONArray();
			JSONObject server = p.seed("server");
			for (String id : c.need("display").split("\\|")) {
				JSONObject row = new JSONObject().put("id", id).put("name", id).put("module", "StatsBar").put("langkey", "STATS_" + id.toUpperCase());
				Object figure = p.stats.containsKey(id) ? p.stats.get(id).get() : null;
				if (figure != null)
					fill(row, id, figure);
				else
					row.put("item", id).put("value", server.optString(id, id.equals("hostname") ? "localhost" : ""));
				rows.put(row);
			}
			return rows;
		});
	}

	static java.util.function.Supplier<Object> seedCount(final Panel p, final String id, final JSONObject limits) {
		return () -> new double[] { p.seed("counts").optDouble(id, 0), limits.optDouble(id, 0) };
	}

	/** figure = {count, max}; max 0 means unlimited. Megabyte figures for the usage ids. */
	static void fill(JSONObject row, String id, Object figure) throws org.json.JSONException {
		double[] f = (double[]) figure;
		boolean mb = id.endsWith("usage");
		String count = mb ? String.format("%.2f MB", f[0]) : String.valueOf((long) f[0]);
		String max = f[1] <= 0 ? "\u221e" : mb ? String.format("%.2f MB", f[1]) : String.valueOf((long) f[1]);
		int percent = f[1] <= 0 ? 0 : (int) Math.min(100, Math.round(100 * f[0] / f[1]));
		row.put("item", title(id)).put("count", count).put("max", max).put("_count", mb ? String.valueOf(f[0]) : String.valueOf((long) f[0]))
				.put("_max", f[1] <= 0 ? "unlimited" : String.valueOf(f[1])).put("_maxed", f[1] > 0 && f[0] >= f[1] ? 1 : 0)
				.put("percent", percent).put("percent5", percent / 5 * 5).put("percent10", percent / 10 * 10)
				.put("percent20", percent / 20 * 20).put("value", count);
	}

	static String title(String id) {
		switch (id) {
		case "diskusage": return "Disk Space Usage";
		case "bandwidthusage": return "Monthly Bandwidth Transfer";
		case "mysqldiskusage": return "MySQL Disk Space";
		case "parkeddomains": return "Parked Domains";
		case "subdomains": return "Subdomains";
		case "addondomains": return "Addon Domains";
		case "ftpaccounts": return "FTP Accounts";
		case "emailaccounts": return "Email Accounts";
		case "sqldatabases": return "MySQL Databases";
		default: return id;
		}
	}
}
