/*
 * Stand-in for the hosting panel: the e-mail functions (Email mailboxes, default addresses,
 * autoresponders, mailing lists, filters and their trace, MX records, mail domains, archiving;
 * DKIMUI and SPFUI). Forwarders and the domain lookups of the forms are served by DomainsModule. State in memory, seeded from the
 * "email" section of stubs/data/panel.json; replies in the panel's API 2 / API 1 shapes.
 */
package stubs.panel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmailModule {

	static final String DOMAIN = "^(?=.{1,253}$)([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,}$";
	static final String LOCAL = "^[a-z0-9!#$%&'*+/=?^_`{|}~-]+(\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*$";
	static final String NAME = "^[a-z0-9][a-z0-9._-]*$";
	static final String DIGITS = "^[0-9]+$";

	/** One mailbox: local part, domain, password, quota in MB (0 = unlimited), megabytes used. */
	public static class Mailbox {
		public String user, domain, password;
		public long quota;
		public double used;

		public String email() {
			return user + "@" + domain;
		}
	}

	static final Map<Panel, EmailModule> MODULES = new WeakHashMap<>();

	/** The module state of a panel, for tests that check what a screen stored. */
	public static synchronized EmailModule of(Panel p) {
		return MODULES.get(p);
	}

	final Panel p;
	public final List<String> domains = new ArrayList<>();
	public final Map<String, Mailbox> mailboxes = new LinkedHashMap<>();
	public final Map<String, String> defaults = new LinkedHashMap<>();
	public final Map<String, JSONObject> responders = new LinkedHashMap<>();
	public final Map<String, JSONObject> lists = new LinkedHashMap<>();
	public final Map<String, JSONObject> filters = new LinkedHashMap<>();
	public final Map<String, List<JSONObject>> mx = new LinkedHashMap<>();
	public final Map<String, String> archiveTypes = new LinkedHashMap<>();
	/** Per domain, per archive type: retention days ("" = kept for ever); a missing type is off. */
	public final Map<String, Map<String, String>> archiving = new LinkedHashMap<>();
	public final Map<String, String> archiveDefault = new LinkedHashMap<>();
	public boolean dkim, spf;

	EmailModule(Panel p) throws Exception {
		this.p = p;
		JSONObject seed = p.seed("email");
		domains.add(p.mainDomain);
		JSONArray a = seed.optJSONArray("domains");
		for (int i = 0; a != null && i < a.length(); i++)
			domains.add(a.getString(i));
		a = seed.optJSONArray("mailboxes");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			Mailbox m = new Mailbox();
			m.user = o.getString("user");
			m.domain = o.optString("domain", p.mainDomain);
			m.password = o.optString("password");
			m.quota = o.optLong("quota");
			m.used = o.optDouble("used", 0);
			mailboxes.put(m.email(), m);
		}
		JSONObject o = seed.optJSONObject("default_addresses");
		for (String d : domains)
			defaults.put(d, o != null && o.has(d) ? o.getString(d) : p.user);
		a = seed.optJSONArray("autoresponders");
		for (int i = 0; a != null && i < a.length(); i++)
			responders.put(a.getJSONObject(i).getString("email"), a.getJSONObject(i));
		a = seed.optJSONArray("lists");
		for (int i = 0; a != null && i < a.length(); i++)
			lists.put(a.getJSONObject(i).getString("list"), a.getJSONObject(i));
		a = seed.optJSONArray("filters");
		for (int i = 0; a != null && i < a.length(); i++)
			filters.put(a.getJSONObject(i).getString("filtername"), a.getJSONObject(i));
		o = seed.optJSONObject("mx");
		for (java.util.Iterator<String> it = o == null ? java.util.Collections.<String>emptyIterator() : o.keys(); it.hasNext();) {
			String d = it.next();
			List<JSONObject> rows = new ArrayList<>();
			for (int i = 0; i < o.getJSONArray(d).length(); i++)
				rows.add(o.getJSONArray(d).getJSONObject(i));
			mx.put(d, rows);
		}
		a = seed.optJSONArray("archive_types");
		for (int i = 0; a != null && i < a.length(); i++)
			archiveTypes.put(a.getJSONArray(i).getString(0), a.getJSONArray(i).getString(1));
		o = seed.optJSONObject("archiving");
		for (String d : domains) {
			Map<String, String> on = new LinkedHashMap<>();
			JSONObject c = o == null ? null : o.optJSONObject(d);
			for (String t : archiveTypes.keySet())
				if (c != null && c.has(t))
					on.put(t, c.isNull(t) ? "" : c.getString(t));
			archiving.put(d, on);
		}
		o = seed.optJSONObject("archive_default");
		for (String t : archiveTypes.keySet())
			if (o != null && o.has(t))
				archiveDefault.put(t, o.isNull(t) ? "" : o.getString(t));
		dkim = seed.optBoolean("dkim");
		spf = seed.optBoolean("spf");
	}

	static void register(final Panel p) {
		final EmailModule m;
		try {
			m = new EmailModule(p);
		} catch (Exception e) {
			throw new IllegalStateException("stubs/data/panel.json: email", e);
		}
		synchronized (EmailModule.class) {
			MODULES.put(p, m);
		}
		final JSONObject limits = p.seed("limits");
		p.stat("emailaccounts", () -> new double[] { m.mailboxes.size(), limits.optDouble("emailaccounts", 0) });

		// ---- mailboxes
		p.api2("Email", "listpopswithdisk", c -> {
			JSONArray rows = new JSONArray();
			synchronized (m) {
				for (Mailbox b : m.mailboxes.values())
					rows.put(m.popRow(b));
			}
			return rows;
		});
		p.api2("Email", "addpop", c -> {
			String user = local(c.need("email")), domain = domain(c.need("domain"));
			String password = c.need("password"), quota = c.arg("quota").trim();
			if (!quota.isEmpty() && !quota.matches(DIGITS))
				throw new Panel.Failure("The quota must be a whole number of megabytes (0 for unlimited).");
			synchronized (m) {
				if (m.mailboxes.containsKey(user + "@" + domain))
					throw new Panel.Failure("The account " + user + "@" + domain + " already exists!");
				Mailbox b = new Mailbox();
				b.user = user;
				b.domain = domain;
				b.password = password;
				b.quota = quota.isEmpty() ? 0 : Long.parseLong(quota);
				m.mailboxes.put(b.email(), b);
				return new JSONObject().put("result", 1).put("reason", "OK");
			}
		});
		p.api2("Email", "delpop", c -> {
			synchronized (m) {
				m.mailboxes.remove(m.mailbox(c).email());
			}
			return new JSONObject().put("result", 1).put("reason", "OK");
		});
		p.api2("Email", "passwdpop", c -> {
			String password = c.need("password");
			synchronized (m) {
				m.mailbox(c).password = password;
			}
			return new JSONObject().put("result", 1).put("reason", "OK");
		});
		p.api2("Email", "editquota", c -> {
			String quota = c.need("quota").trim();
			if (!quota.matches(DIGITS))
				throw new Panel.Failure("The quota must be a whole number of megabytes (0 for unlimited).");
			synchronized (m) {
				m.mailbox(c).quota = Long.parseLong(quota);
			}
			return new JSONObject().put("result", 1).put("reason", "OK");
		});
		p.api2("Email", "clearpopcache", c -> {
			synchronized (m) {
				return new JSONObject().put("result", 1).put("reason", "Cache rebuilt for " + m.mailbox(c).email());
			}
		});

		// ---- default addresses
		p.api2("Email", "listdefaultaddresses", c -> {
			JSONArray rows = new JSONArray();
			synchronized (m) {
				for (Map.Entry<String, String> e : m.defaults.entrySet())
					rows.put(new JSONObject().put("domain", e.getKey()).put("defaultaddress", e.getValue()));
			}
			return rows;
		});
		p.api2("Email", "setdefaultaddress", c -> {
			String domain = c.need("domain").toLowerCase(Locale.ROOT), opt = c.need("fwdopt"), dest;
			if (opt.equals("fwd")) {
				dest = c.need("fwdemail").trim();
				if (!dest.matches("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$"))
					throw new Panel.Failure("Invalid e-mail address: " + dest);
			} else if (opt.equals("pipe")) {
				dest = "|" + c.need("pipefwd").trim();
			} else if (opt.equals("fail")) {
				dest = ":fail: " + (c.arg("failmsgs").trim().isEmpty() ? "No Such User Here" : c.arg("failmsgs").trim());
			} else if (opt.equals("blackhole")) {
				dest = ":blackhole:";
			} else
				throw new Panel.Failure("Invalid fwdopt: " + opt);
			synchronized (m) {
				if (!m.defaults.containsKey(domain))
					throw new Panel.Failure("You do not own the domain " + domain + ".");
				m.defaults.put(domain, dest);
			}
			return new JSONObject().put("domain", domain).put("dest", dest);
		});

		// ---- autoresponders
		p.api2("Email", "listautoresponders", c -> {
			JSONArray rows = new JSONArray();
			synchronized (m) {
				for (JSONObject r : m.responders.values())
					rows.put(new JSONObject().put("email", r.getString("email")).put("subject", r.optString("subject")));
			}
			return rows;
		});
		p.api2("Email", "fetchautoresponder", c -> {
			String email = c.need("email");
			synchronized (m) {
				JSONObject r = m.responders.get(email);
				if (r == null)
					throw new Panel.Failure("No autoresponder exists for " + email + ".");
				String charset = r.optString("charset", "utf-8");
				return new JSONObject().put("body", URLEncoder.encode(r.optString("body"), charset)).put("charset", charset)
						.put("is_html", r.optString("is_html", "0")).put("start", r.optString("start", "0")).put("stop", r.optString("stop", "0"))
						.put("from", r.optString("from")).put("interval", r.optString("interval", "0")).put("subject", r.optString("subject"));
			}
		});
		p.api1("Email", "addautoresponder", c -> {
			String user = local(c.need("arg-0")), domain = domain(c.need("arg-4"));
			String interval = c.arg("arg-7").trim(), start = when(c.arg("arg-8"), "Immediately"), stop = when(c.arg("arg-9"), "Never");
			if (!interval.isEmpty() && !interval.matches(DIGITS))
				throw new Panel.Failure("The interval must be a whole number of hours.");
			JSONObject r = new JSONObject().put("email", user + "@" + domain).put("from", c.arg("arg-1")).put("subject", c.need("arg-2"))
					.put("body", c.arg("arg-3")).put("is_html", c.arg("arg-5").equals("1") ? "1" : "0")
					.put("charset", c.arg("arg-6").isEmpty() ? "utf-8" : c.arg("arg-6")).put("interval", interval.isEmpty() ? "0" : interval)
					.put("start", start).put("stop", stop);
			synchronized (m) {
				m.responders.put(user + "@" + domain, r);
			}
			return "";
		});
		p.api1("Email", "delautoresponder", c -> {
			String email = c.need("arg-0");
			synchronized (m) {
				if (m.responders.remove(email) == null)
					throw new Panel.Failure("No autoresponder exists for " + email + ".");
			}
			return "";
		});

		// ---- mailing lists
		p.api2("Email", "listlists", c -> {
			JSONArray rows = new JSONArray();
			synchronized (m) {
				for (JSONObject l : m.lists.values()) {
					String[] at = l.getString("list").split("@");
					long used = l.optLong("diskused");
					rows.put(new JSONObject().put("list", l.getString("list")).put("listid", at[0] + "_" + at[1]).put("desthost", at[1])
							.put("listadmin", l.optString("listadmin", p.user + "@" + at[1])).put("diskused", String.valueOf(used))
							.put("humandiskused", human(used)).put("accesstype", l.optString("accesstype", "public"))
							.put("advertised", l.optString("accesstype", "public").equals("public") ? "1" : "0")
							.put("archive_private", l.optString("accesstype", "public").equals("public") ? "0" : "1")
							.put("subscribe_policy", l.optString("subscribe_policy", "1")));
				}
			}
			return rows;
		});
		p.api1("Email", "dellist", c -> {
			String list = c.need("arg-0");
			synchronized (m) {
				if (m.lists.remove(list) == null)
					throw new Panel.Failure("The mailing list " + list + " does not exist.");
			}
			return "";
		});
		p.api1("Email", "passwdlist", c -> {
			String list = c.need("arg-0"), password = c.need("arg-1");
			synchronized (m) {
				if (!m.lists.containsKey(list))
					throw new Panel.Failure("The mailing list " + list + " does not exist.");
				m.lists.get(list).put("password", password);
			}
			return "";
		});

		// ---- filters
		p.api2("Email", "filterlist", c -> {
			JSONArray rows = new JSONArray();
			synchronized (m) {
				for (JSONObject f : m.filters.values())
					rows.put(new JSONObject().put("filtername", f.getString("filtername")).put("enabled", f.optString("enabled", "1"))
							.put("unescaped", "1").put("rules", f.getJSONArray("rules")).put("actions", f.getJSONArray("actions")));
			}
			return rows;
		});
		p.api2("Email", "storefilter", c -> {
			String name = c.need("filtername").trim();
			JSONArray rules = new JSONArray(), actions = new JSONArray();
			for (int i = 1; c.args.containsKey("match" + i) || c.args.containsKey("part" + i); i++) {
				String opt = c.arg("opt" + i).isEmpty() ? "or" : c.arg("opt" + i);
				if (!opt.equals("and") && !opt.equals("or"))
					throw new Panel.Failure("Invalid rule joiner: " + opt);
				rules.put(new JSONObject().put("match", c.need("match" + i)).put("part", c.need("part" + i)).put("val", c.arg("val" + i)).put("opt", opt));
			}
			for (int i = 1; c.args.containsKey("action" + i); i++)
				actions.put(new JSONObject().put("action", c.need("action" + i)).put("dest", c.arg("dest" + i)));
			if (rules.length() == 0)
				throw new Panel.Failure("A filter needs at least one rule.");
			if (actions.length() == 0)
				throw new Panel.Failure("A filter needs at least one action.");
			synchronized (m) {
				m.filters.put(name, new JSONObject().put("filtername", name).put("enabled", "1").put("rules", rules).put("actions", actions));
			}
			return new JSONObject().put("result", 1);
		});
		p.api2("Email", "deletefilter", c -> {
			String name = c.need("filtername");
			synchronized (m) {
				if (m.filters.remove(name) == null)
					throw new Panel.Failure("The filter \u201c" + name + "\u201d does not exist.");
			}
			return new JSONObject().put("result", 1);
		});
		p.api2("Email", "tracefilter", c -> {
			String msg = c.need("msg");
			synchronized (m) {
				return new JSONObject().put("trace", m.trace(msg));
			}
		});

		// ---- MX
		p.api2("Email", "listmxs", c -> {
			String domain = domain(c.need("domain"));
			synchronized (m) {
				List<JSONObject> rows = m.mxOf(domain);
				JSONArray entries = new JSONArray();
				for (int i = 0; i < rows.size(); i++)
					entries.put(new JSONObject().put("entrycount", String.valueOf(i + 1)).put("row", i % 2 == 0 ? "odd" : "even")
							.put("mx", rows.get(i).getString("mx")).put("domain", domain).put("priority", rows.get(i).optString("priority")));
				return new JSONObject().put("domain", domain).put("entries", entries).put("mxcheck", "local").put("detected", "local");
			}
		});
		p.api2("Email", "addmx", c -> {
			String domain = domain(c.need("domain")), exchange = host(c.need("exchange")), pref = preference(c.need("preference"));
			synchronized (m) {
				List<JSONObject> rows = m.mxOf(domain);
				if (m.findMx(rows, exchange, null) >= 0)
					throw new Panel.Failure("The MX record " + exchange + " already exists for " + domain + ".");
				rows.add(new JSONObject().put("mx", exchange).put("priority", pref));
				sortMx(rows);
			}
			return new JSONObject().put("status", 1).put("statusmsg", "Added " + exchange + " to " + domain);
		});
		p.api2("Email", "changemx", c -> {
			String domain = domain(c.need("domain")), exchange = host(c.need("exchange")), pref = preference(c.need("preference"));
			String oldExchange = c.need("oldexchange").toLowerCase(Locale.ROOT), oldPref = c.need("oldpreference");
			synchronized (m) {
				List<JSONObject> rows = m.mxOf(domain);
				int i = m.findMx(rows, oldExchange, oldPref);
				if (i < 0)
					throw new Panel.Failure("No MX record " + oldExchange + " with priority " + oldPref + " for " + domain + ".");
				if (!exchange.equals(oldExchange) && m.findMx(rows, exchange, null) >= 0)
					throw new Panel.Failure("The MX record " + exchange + " already exists for " + domain + ".");
				rows.set(i, new JSONObject().put("mx", exchange).put("priority", pref));
				sortMx(rows);
			}
			return new JSONObject().put("status", 1).put("statusmsg", "Changed " + oldExchange + " to " + exchange);
		});
		p.api2("Email", "delmx", c -> {
			String domain = domain(c.need("domain")), exchange = c.need("exchange").toLowerCase(Locale.ROOT), pref = c.need("preference");
			synchronized (m) {
				List<JSONObject> rows = m.mxOf(domain);
				int i = m.findMx(rows, exchange, pref);
				if (i < 0)
					throw new Panel.Failure("No MX record " + exchange + " with priority " + pref + " for " + domain + ".");
				rows.remove(i);
			}
			return new JSONObject().put("status", 1).put("statusmsg", "Removed " + exchange + " from " + domain);
		});

		// ---- mail domains, DKIM, SPF
		p.api2("Email", "listmaildomains", c -> {
			JSONArray rows = new JSONArray();
			synchronized (m) {
				for (String d : m.domains)
					rows.put(new JSONObject().put("domain", d));
			}
			return rows;
		});
		p.api2("DKIMUI", "available", c -> new JSONObject().put("available", "1"));
		p.api2("DKIMUI", "installed", c -> {
			synchronized (m) {
				return new JSONObject().put("installed", m.dkim ? "1" : "0");
			}
		});
		p.api2("DKIMUI", "install", c -> {
			synchronized (m) {
				m.dkim = true;
			}
			return new JSONObject().put("result", 1);
		});
		p.api2("DKIMUI", "uninstall", c -> {
			synchronized (m) {
				m.dkim = false;
			}
			return new JSONObject().put("result", 1);
		});
		p.api2("SPFUI", "available", c -> new JSONObject().put("available", "1"));
		p.api2("SPFUI", "installed", c -> {
			synchronized (m) {
				return new JSONObject().put("installed", m.spf ? "1" : "0");
			}
		});
		p.api2("SPFUI", "get_raw_record", c -> {
			synchronized (m) {
				if (!m.spf)
					throw new Panel.Failure("SPF is not enabled.");
			}
			return new JSONObject().put("record", "v=spf1 +a +mx +ip4:" + p.ip + " ~all");
		});
		p.api2("SPFUI", "install", c -> {
			synchronized (m) {
				m.spf = true;
			}
			return new JSONObject().put("result", 1);
		});
		p.api2("SPFUI", "uninstall", c -> {
			synchronized (m) {
				m.spf = false;
			}
			return new JSONObject().put("result", 1);
		});

		// ---- archiving
		p.api2("Email", "get_archiving_types", c -> {
			JSONObject types = new JSONObject();
			synchronized (m) {
				for (Map.Entry<String, String> e : m.archiveTypes.entrySet())
					types.put(e.getKey(), e.getValue());
			}
			return types;
		});
		p.api2("Email", "get_archiving_configuration", c -> {
			JSONArray rows = new JSONArray();
			String only = c.arg("domain").trim().toLowerCase(Locale.ROOT);
			synchronized (m) {
				if (!only.isEmpty() && !m.archiving.containsKey(only))
					throw new Panel.Failure("You do not own the domain " + only + ".");
				for (Map.Entry<String, Map<String, String>> e : m.archiving.entrySet()) {
					if (!only.isEmpty() && !only.equals(e.getKey()))
						continue;
					JSONObject row = new JSONObject().put("domain", e.getKey()).put("diskused", "0 bytes")
							.put("has_archive", e.getValue().isEmpty() ? "0" : "1");
					for (String t : m.archiveTypes.keySet())
						row.put("archive_" + t, e.getValue().containsKey(t) ? "1" : "0").put("archive_" + t + "_retain_days",
								e.getValue().containsKey(t) ? e.getValue().get(t) : "");
					rows.put(row);
				}
			}
			return rows;
		});
		p.api2("Email", "set_archiving_configuration", c -> {
			String[] list = c.need("domains").toLowerCase(Locale.ROOT).split(",");
			synchronized (m) {
				for (String d : list)
					if (!m.archiving.containsKey(d.trim()))
						throw new Panel.Failure("You do not own the domain " + d.trim() + ".");
				Map<String, String> set = m.retention(c);
				for (String d : list)
					m.archiving.put(d.trim(), new LinkedHashMap<>(set));
			}
			return new JSONObject().put("status", 1);
		});
		p.api2("Email", "get_archiving_default_configuration", c -> {
			JSONArray rows = new JSONArray();
			synchronized (m) {
				for (String t : m.archiveTypes.keySet())
					rows.put(new JSONObject().put("direction", t).put("enabled", m.archiveDefault.containsKey(t) ? "1" : "0")
							.put("retention_period", m.archiveDefault.containsKey(t) && !m.archiveDefault.get(t).isEmpty()
									? m.archiveDefault.get(t) : JSONObject.NULL));
			}
			return rows;
		});
		p.api2("Email", "set_archiving_default_configuration", c -> {
			synchronized (m) {
				Map<String, String> set = m.retention(c);
				m.archiveDefault.clear();
				m.archiveDefault.putAll(set);
			}
			return new JSONObject().put("status", 1);
		});
	}

	// ---------------------------------------------------------------- helpers

	JSONObject popRow(Mailbox b) throws Exception {
		int percent = b.quota <= 0 ? 0 : (int) Math.min(100, Math.round(100 * b.used / b.quota));
		return new JSONObject().put("email", b.email()).put("login", b.email()).put("user", b.user).put("domain", b.domain)
				.put("diskused", String.format(Locale.ROOT, "%.2f", b.used)).put("humandiskused", human((long) (b.used * 1024 * 1024)))
				.put("diskquota", b.quota <= 0 ? "unlimited" : String.valueOf(b.quota))
				.put("humandiskquota", b.quota <= 0 ? "None" : b.quota + " MB").put("diskusedpercent", String.valueOf(percent))
				.put("diskusedpercent20", String.valueOf(percent / 20 * 20)).put("txtdiskquota", b.quota <= 0 ? "unlimited" : String.valueOf(b.quota));
	}

	/** The mailbox named by email (local part or full address) and domain, or the panel's error. */
	Mailbox mailbox(Panel.Call c) throws Panel.Failure {
		String email = c.need("email").trim().toLowerCase(Locale.ROOT), domain = c.arg("domain").trim().toLowerCase(Locale.ROOT);
		if (!email.contains("@"))
			email = email + "@" + domain;
		Mailbox b = mailboxes.get(email);
		if (b == null)
			throw new Panel.Failure("The account " + email + " does not exist.");
		return b;
	}

	List<JSONObject> mxOf(String domain) throws Exception {
		List<JSONObject> rows = mx.get(domain);
		if (rows == null) {
			rows = new ArrayList<>();
			rows.add(new JSONObject().put("mx", domain).put("priority", "0"));
			mx.put(domain, rows);
		}
		return rows;
	}

	int findMx(List<JSONObject> rows, String exchange, String pref) {
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).optString("mx").equalsIgnoreCase(exchange) && (pref == null || rows.get(i).optString("priority").equals(pref.trim())))
				return i;
		return -1;
	}

	static void sortMx(List<JSONObject> rows) {
		rows.sort((a, b) -> Integer.compare(a.optInt("priority"), b.optInt("priority")));
	}

	/** One retention value per archive type: digits = days (0 = for ever), empty or absent = off. */
	Map<String, String> retention(Panel.Call c) throws Panel.Failure {
		Map<String, String> set = new LinkedHashMap<>();
		for (String t : archiveTypes.keySet()) {
			String v = c.arg(t).trim();
			if (v.isEmpty())
				continue;
			if (!v.matches(DIGITS))
				throw new Panel.Failure("Invalid retention period for " + t + ": " + v);
			set.put(t, v);
		}
		return set;
	}

	/** The trace of a pasted message through the stored filters, as the panel's HTML. */
	String trace(String msg) {
		Map<String, String> headers = new LinkedHashMap<>();
		String text = msg.replace("\r\n", "\n");
		int split = text.indexOf("\n\n");
		String head = split < 0 ? text : text.substring(0, split), body = split < 0 ? "" : text.substring(split + 2);
		String last = null;
		for (String line : head.split("\n")) {
			if ((line.startsWith(" ") || line.startsWith("\t")) && last != null)
				headers.put(last, headers.get(last) + " " + line.trim());
			else if (line.indexOf(':') > 0) {
				last = line.substring(0, line.indexOf(':')).trim().toLowerCase(Locale.ROOT);
				headers.put(last, line.substring(line.indexOf(':') + 1).trim());
			}
		}
		StringBuilder out = new StringBuilder();
		boolean delivered = false;
		for (JSONObject f : filters.values()) {
			out.append("Filter &quot;").append(html(f.optString("filtername"))).append("&quot;:<br>");
			JSONArray rules = f.optJSONArray("rules");
			Boolean result = null;
			String join = "or";
			for (int i = 0; rules != null && i < rules.length(); i++) {
				JSONObject r = rules.optJSONObject(i);
				boolean ok = test(r.optString("part"), r.optString("match"), r.optString("val"), headers, head, body);
				out.append("Condition is ").append(ok ? "true" : "false").append(": ").append(html(r.optString("part"))).append(' ')
						.append(html(r.optString("match"))).append(" &quot;").append(html(r.optString("val"))).append("&quot;<br>");
				result = result == null ? ok : join.equals("and") ? result && ok : result || ok;
				join = r.optString("opt", "or");
			}
			if (result != null && result && !"0".equals(f.optString("enabled"))) {
				JSONArray actions = f.optJSONArray("actions");
				for (int i = 0; actions != null && i < actions.length(); i++) {
					JSONObject a = actions.optJSONObject(i);
					out.append("Action: ").append(html(a.optString("action"))).append(' ').append(html(a.optString("dest"))).append("<br>");
					delivered = true;
				}
			} else
				out.append("No action taken.<br>");
		}
		if (!delivered)
			out.append("Normal delivery will occur.<br>");
		return out.toString();
	}

	static boolean test(String part, String match, String val, Map<String, String> headers, String head, String body) {
		String subject;
		if (part.startsWith("$header_") && part.endsWith(":"))
			subject = headers.getOrDefault(part.substring(8, part.length() - 1).toLowerCase(Locale.ROOT), "");
		else if (part.equals("$reply_address:"))
			subject = headers.getOrDefault("reply-to", headers.getOrDefault("from", ""));
		else if (part.equals("$message_body"))
			subject = body;
		else if (part.equals("$message_headers"))
			subject = head;
		else if (part.startsWith("foranyaddress"))
			subject = headers.getOrDefault("to", "") + "," + headers.getOrDefault("cc", "") + "," + headers.getOrDefault("bcc", "");
		else if (part.equals("not delivered"))
			return true;
		else if (part.equals("error_message"))
			return headers.getOrDefault("from", "").toLowerCase(Locale.ROOT).contains("mailer-daemon");
		else
			subject = "";
		String s = subject.toLowerCase(Locale.ROOT), v = val.toLowerCase(Locale.ROOT);
		switch (match) {
		case "contains": return s.contains(v);
		case "does not contain": return !s.contains(v);
		case "equals": return s.equals(v);
		case "begins with": return s.startsWith(v);
		case "ends with": return s.endsWith(v);
		case "matches": return Pattern.compile(val, Pattern.CASE_INSENSITIVE).matcher(subject).find();
		case "does not match": return !Pattern.compile(val, Pattern.CASE_INSENSITIVE).matcher(subject).find();
		default:
			try {
				double a = Double.parseDouble(subject.trim()), b = Double.parseDouble(val.trim());
				switch (match) {
				case "is above": return a > b;
				case "is not above": return a <= b;
				case "is below": return a < b;
				case "is not below": return a >= b;
				default: return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}
	}

	static String local(String user) throws Panel.Failure {
		String u = user.trim().toLowerCase(Locale.ROOT);
		if (!u.matches(LOCAL))
			throw new Panel.Failure("\u201c" + user + "\u201d is not a valid e-mail account name.");
		return u;
	}

	static String domain(String domain) throws Panel.Failure {
		String d = domain.trim().toLowerCase(Locale.ROOT);
		if (!d.matches(DOMAIN))
			throw new Panel.Failure("\u201c" + domain + "\u201d is not a valid domain.");
		return d;
	}

	static String host(String host) throws Panel.Failure {
		String h = host.trim().toLowerCase(Locale.ROOT).replaceAll("\\.$", "");
		if (!h.matches(DOMAIN))
			throw new Panel.Failure("\u201c" + host + "\u201d is not a valid mail exchanger.");
		return h;
	}

	static String preference(String pref) throws Panel.Failure {
		String v = pref.trim();
		if (!v.matches(DIGITS) || v.length() > 5 || Integer.parseInt(v) > 65535)
			throw new Panel.Failure("The priority must be a number from 0 to 65535.");
		return String.valueOf(Integer.parseInt(v));
	}

	/** Epoch seconds, or "0" for the word the app sends for "now" / "never". */
	static String when(String value, String word) throws Panel.Failure {
		String v = value.trim();
		if (v.isEmpty() || v.equalsIgnoreCase(word))
			return "0";
		if (!v.matches(DIGITS))
			throw new Panel.Failure("Invalid time: " + value);
		return v;
	}

	static String human(long bytes) {
		if (bytes < 1024)
			return bytes + " bytes";
		if (bytes < 1024 * 1024)
			return String.format(Locale.ROOT, "%.2f KB", bytes / 1024.0);
		return String.format(Locale.ROOT, "%.2f MB", bytes / 1024.0 / 1024.0);
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
