/*
 * Stand-in for the hosting panel: bandwidth and statistics (API 2 Stats), server status (API 1
 * Serverinfo::servicestatus), CloudLinux usage (LVEInfo::getUsage), PHP settings
 * (PHPINI::getalloptions) and the UAPI cPGreyList and ModSecurity domain switches. The state is
 * seeded from the "stats" section of stubs/data/panel.json; the account's domains are the main
 * domain plus that section's list. Bandwidth figures are kept in KB, per month, domain and protocol.
 */
package stubs.panel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsModule {

	/** State of one UAPI domain switch (cPGreyList or ModSecurity): available, and the domains it is on for. */
	public static class Switch {
		public boolean installed;
		public final Set<String> on = new LinkedHashSet<>();
	}

	static final Map<Panel, StatsModule> modules = Collections.synchronizedMap(new WeakHashMap<Panel, StatsModule>());

	/** The module state of a panel, for tests. */
	public static StatsModule of(Panel p) {
		return modules.get(p);
	}

	/** The account's domains: the main domain first, then the seed's list; those with SSL. */
	public final List<String> domains = new ArrayList<>();
	public final Set<String> ssl = new LinkedHashSet<>();
	/** Bandwidth in KB: month "yyyy-MM" (newest first) -> domain -> protocol -> KB. */
	public final Map<String, Map<String, Map<String, Long>>> bandwidth = new TreeMap<>(Collections.reverseOrder());
	/** Service -> status text ("up", "down", ...). */
	public final Map<String, String> services = new LinkedHashMap<>();
	/** LVE usage rows and PHP directives, as seeded. */
	public final JSONArray lve, php;
	public final Switch grey = new Switch(), modsec = new Switch();

	StatsModule(Panel p) throws org.json.JSONException {
		JSONObject seed = p.seed("stats");
		domains.add(p.mainDomain);
		domains.addAll(strings(seed.optJSONArray("domains")));
		ssl.addAll(strings(seed.optJSONArray("ssl_domains")));
		JSONObject bw = seed.optJSONObject("bandwidth_kb");
		for (Iterator<String> m = bw == null ? Collections.<String>emptyIterator() : bw.keys(); m.hasNext();) {
			String month = m.next();
			Map<String, Map<String, Long>> byDomain = new LinkedHashMap<>();
			JSONObject md = bw.getJSONObject(month);
			for (Iterator<String> d = md.keys(); d.hasNext();) {
				String domain = d.next();
				Map<String, Long> byProto = new LinkedHashMap<>();
				JSONObject mp = md.getJSONObject(domain);
				for (Iterator<String> k = mp.keys(); k.hasNext();) {
					String proto = k.next();
					byProto.put(proto, mp.getLong(proto));
				}
				byDomain.put(domain, byProto);
			}
			bandwidth.put(month, byDomain);
		}
		JSONObject sv = seed.optJSONObject("services");
		for (Iterator<String> k = sv == null ? Collections.<String>emptyIterator() : sv.keys(); k.hasNext();) {
			String name = k.next();
			services.put(name, sv.getString(name));
		}
		lve = seed.optJSONArray("lve") == null ? new JSONArray() : seed.optJSONArray("lve");
		php = seed.optJSONArray("php") == null ? new JSONArray() : seed.optJSONArray("php");
		JSONObject g = seed.optJSONObject("greylisting"), ms = seed.optJSONObject("modsecurity");
		grey.installed = g != null && g.optBoolean("installed");
		if (g != null)
			grey.on.addAll(strings(g.optJSONArray("enabled_domains")));
		modsec.installed = ms != null && ms.optBoolean("installed");
		modsec.on.addAll(domains);
		if (ms != null)
			modsec.on.removeAll(strings(ms.optJSONArray("disabled_domains")));
	}

	static void register(final Panel p) {
		final StatsModule m;
		try {
			m = new StatsModule(p);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException("stubs/data/panel.json: stats", e);
		}
		modules.put(p, m);
		final List<String> domains = m.domains;
		final Set<String> ssl = m.ssl;
		final Map<String, Map<String, Map<String, Long>>> bandwidth = m.bandwidth;

		// Bandwidth: per month by protocol, per month by domain, this (newest) month by protocol.
		p.api2("Stats", "getmonthlybandwidth", c -> {
			JSONArray rows = new JSONArray();
			for (Map.Entry<String, Map<String, Map<String, Long>>> month : bandwidth.entrySet()) {
				Map<String, Long> sum = new TreeMap<>();
				for (Map<String, Long> byProto : month.getValue().values())
					for (Map.Entry<String, Long> e : byProto.entrySet())
						sum.merge(e.getKey(), e.getValue(), Long::sum);
				rows.put(new JSONObject().put("date", month.getKey()).put("bw", new JSONObject(sum)));
			}
			return rows;
		});
		p.api2("Stats", "getmonthlydomainbandwidth", c -> {
			JSONArray rows = new JSONArray();
			for (Map.Entry<String, Map<String, Map<String, Long>>> month : bandwidth.entrySet()) {
				JSONObject byDomain = new JSONObject();
				for (String domain : domains)
					if (month.getValue().containsKey(domain))
						byDomain.put(domain, total(month.getValue().get(domain)));
				rows.put(new JSONObject().put("date", month.getKey()).put("bw", byDomain));
			}
			return rows;
		});
		p.api2("Stats", "getthismonthsbwusage", c -> {
			Map<String, Long> sum = new TreeMap<>();
			if (!bandwidth.isEmpty())
				for (Map<String, Long> byProto : bandwidth.values().iterator().next().values())
					for (Map.Entry<String, Long> e : byProto.entrySet())
						sum.merge(e.getKey(), e.getValue(), Long::sum);
			JSONObject out = new JSONObject();
			for (Map.Entry<String, Long> e : sum.entrySet())
				out.put(e.getKey(), String.valueOf(e.getValue()));
			return new JSONArray().put(new JSONObject().put("bw", out));
		});
		final JSONObject limits = p.seed("limits");
		p.stat("bandwidthusage", () -> {
			long kb = 0;
			if (!bandwidth.isEmpty())
				for (Map<String, Long> byProto : bandwidth.values().iterator().next().values())
					kb += total(byProto);
			return new double[] { kb / 1024.0, limits.optDouble("bandwidth_mb") };
		});

		// Statistics programs: one row per domain.
		p.api2("Stats", "listwebalizer", c -> {
			JSONArray rows = new JSONArray();
			for (String d : domains)
				rows.put(new JSONObject().put("domain", d).put("txt", "Webalizer statistics for " + d).put("user", p.user)
						.put("dir", p.home + "/tmp/webalizer" + (d.equals(p.mainDomain) ? "" : "/" + d)));
			return rows;
		});
		p.api2("Stats", "listawstats", c -> {
			JSONArray rows = new JSONArray();
			for (String d : domains)
				rows.put(new JSONObject().put("domain", d).put("txt", "Awstats for " + d).put("lang", "en").put("ssl", ssl.contains(d) ? "1" : "0"));
			return rows;
		});
		p.api2("Stats", "listlastvisitors", c -> {
			JSONArray rows = new JSONArray();
			for (String d : domains)
				rows.put(new JSONObject().put("domain", d).put("txt", "Latest visitors of " + d).put("ssl", ssl.contains(d) ? "1" : "0"));
			return rows;
		});
		p.api2("Stats", "listurchin", c -> {
			JSONArray rows = new JSONArray();
			for (String d : domains)
				rows.put(new JSONObject().put("domain", d).put("txt", "Urchin statistics for " + d));
			return rows;
		});
		p.api2("Stats", "listanalog", c -> {
			JSONArray rows = new JSONArray();
			for (String d : domains)
				rows.put(new JSONObject().put("domain", d).put("txt", "Analog statistics for " + d).put("ssl", ssl.contains(d) ? "1" : "0"));
			return rows;
		});

		// Server status: an HTML fragment of table rows (service, status).
		p.api1("Serverinfo", "servicestatus", c -> {
			StringBuilder html = new StringBuilder();
			for (Map.Entry<String, String> e : m.services.entrySet())
				html.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue()).append("</td></tr>");
			return html.toString();
		});

		p.api2("LVEInfo", "getUsage", c -> {
			JSONArray rows = new JSONArray();
			for (int i = 0; i < m.lve.length(); i++)
				rows.put(new JSONObject(m.lve.getJSONObject(i).toString()));
			return rows;
		});

		// PHP settings: the seed's directives grouped by section, in seed order.
		p.api2("PHPINI", "getalloptions", c -> {
			Map<String, JSONArray> sections = new LinkedHashMap<>();
			for (int i = 0; i < m.php.length(); i++) {
				JSONObject d = m.php.getJSONObject(i);
				sections.computeIfAbsent(d.getString("section"), k -> new JSONArray()).put(new JSONObject(d.toString()));
			}
			JSONArray rows = new JSONArray();
			for (Map.Entry<String, JSONArray> e : sections.entrySet())
				rows.put(new JSONObject().put("section", e.getKey()).put("dirlist", e.getValue()));
			return rows;
		});

		switches(p, "cPGreyList", "cPGreyList", m.grey, domains);
		p.uapi("cPGreyList", "has_greylisting_enabled", c -> new JSONObject().put("enabled", m.grey.installed ? 1 : 0));
		switches(p, "ModSecurity", "modsec", m.modsec, domains);
		p.uapi("ModSecurity", "has_modsecurity_installed", c -> new JSONObject().put("installed", m.modsec.installed ? 1 : 0));
	}

	/** list_domains, enable_domains, disable_domains, enable_all_domains, disable_all_domains. */
	static void switches(final Panel p, final String module, final String metaKey, final Switch s, final List<String> domains) {
		p.uapi(module, "list_domains", sync(s, c -> {
			ready(module, s);
			c.metadata.put(metaKey, new JSONObject().put("total_enabled", s.on.size()).put("total_disabled", domains.size() - s.on.size()));
			return rows(s, domains, domains);
		}));
		for (final boolean enable : new boolean[] { true, false }) {
			p.uapi(module, (enable ? "enable" : "disable") + "_domains", sync(s, c -> {
				ready(module, s);
				List<String> picked = new ArrayList<>();
				for (String d : c.need("domains").split(",")) {
					if (!domains.contains(d.trim()))
						throw new Panel.Failure("The domain \u201c" + d.trim() + "\u201d does not belong to this account.");
					picked.add(d.trim());
				}
				for (String d : picked)
					if (enable)
						s.on.add(d);
					else
						s.on.remove(d);
				return rows(s, picked, domains);
			}));
			p.uapi(module, (enable ? "enable" : "disable") + "_all_domains", sync(s, c -> {
				ready(module, s);
				if (enable)
					s.on.addAll(domains);
				else
					s.on.clear();
				return rows(s, domains, domains);
			}));
		}
	}

	/** Requests arrive on threads of their own: the functions that read or change a switch take turns. */
	static Panel.Function sync(final Object lock, final Panel.Function f) {
		return c -> {
			synchronized (lock) {
				return f.run(c);
			}
		};
	}

	static void ready(String module, Switch s) throws Panel.Failure {
		if (!s.installed)
			throw new Panel.Failure(module + " is not available on this server.");
	}

	/** Rows {domain, enabled 1/0, dependencies [www., mail.], type}, in the account's order. */
	static JSONArray rows(Switch s, List<String> which, List<String> domains) throws org.json.JSONException {
		JSONArray rows = new JSONArray();
		for (String d : domains)
			if (which.contains(d))
				rows.put(new JSONObject().put("domain", d).put("enabled", s.on.contains(d) ? 1 : 0)
						.put("dependencies", new JSONArray().put("www." + d).put("mail." + d))
						.put("type", d.equals(domains.get(0)) ? "main" : "addon"));
		return rows;
	}

	static long total(Map<String, Long> byProto) {
		long kb = 0;
		for (long v : byProto.values())
			kb += v;
		return kb;
	}

	static List<String> strings(JSONArray a) {
		List<String> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++)
			out.add(a.optString(i));
		return out;
	}
}
