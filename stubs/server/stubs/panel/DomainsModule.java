/*
 * Stand-in for the hosting panel: parked, sub and addon domains, domain and e-mail forwarders
 * (Park, SubDomain, AddonDomain, Email forwarder functions); the FTP account that goes with an
 * addon domain is FilesModule's. State in memory,
 * seeded from the "domains" section of stubs/data/panel.json; replies in the panel's shapes.
 */
package stubs.panel;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

class DomainsModule {

	static final String DOMAIN = "^(?=.{1,253}$)([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,}$";
	static final String LABEL = "^[a-z0-9]([a-z0-9.-]{0,61}[a-z0-9])?$";
	static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

	/** A subdomain or an addon domain: its label, root domain and folder under the home. */
	static class Site {
		String domain, label, root, dir;

		Site(String domain, String label, String root, String dir) {
			this.domain = domain;
			this.label = label;
			this.root = root;
			this.dir = dir;
		}
	}

	final Panel p;
	final Set<String> parked = new LinkedHashSet<>();
	final Map<String, Site> subs = new LinkedHashMap<>();
	final Map<String, Site> addons = new LinkedHashMap<>();
	final Map<String, String> domainForwards = new LinkedHashMap<>();
	final List<String[]> emailForwards = new ArrayList<>();

	DomainsModule(Panel p) {
		this.p = p;
		JSONObject seed = p.seed("domains");
		JSONArray a = seed.optJSONArray("parked");
		for (int i = 0; a != null && i < a.length(); i++)
			parked.add(a.optString(i));
		a = seed.optJSONArray("subdomains");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			Site s = new Site(o.optString("subdomain") + "." + o.optString("rootdomain"), o.optString("subdomain"), o.optString("rootdomain"), o.optString("dir"));
			subs.put(s.domain, s);
		}
		a = seed.optJSONArray("addons");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject o = a.optJSONObject(i);
			addons.put(o.optString("domain"), new Site(o.optString("domain"), o.optString("subdomain"), p.mainDomain, o.optString("dir")));
		}
		a = seed.optJSONArray("domain_forwarders");
		for (int i = 0; a != null && i < a.length(); i++)
			domainForwards.put(a.optJSONObject(i).optString("domain"), a.optJSONObject(i).optString("target"));
		a = seed.optJSONArray("email_forwarders");
		for (int i = 0; a != null && i < a.length(); i++)
			emailForwards.add(new String[] { a.optJSONObject(i).optString("dest"), a.optJSONObject(i).optString("forward") });
	}

	static void register(final Panel p) {
		final DomainsModule m = new DomainsModule(p);
		final JSONObject limits = p.seed("limits");
		p.stat("parkeddomains", () -> new double[] { m.parked.size(), limits.optDouble("parkeddomains", 0) });
		p.stat("subdomains", () -> new double[] { m.subs.size() + m.addons.size(), limits.optDouble("subdomains", 0) });
		p.stat("addondomains", () -> new double[] { m.addons.size(), limits.optDouble("addondomains", 0) });

		p.api2("Park", "listparkeddomains", c -> {
			JSONArray rows = new JSONArray();
			for (String d : m.parked)
				rows.put(m.row(d, "public_html"));
			return rows;
		});
		p.api2("Park", "park", c -> {
			String d = m.newDomain(c.need("domain"));
			m.parked.add(d);
			return reason(d + " was successfully parked on top of " + p.mainDomain + ".");
		});
		p.api2("Park", "unpark", c -> {
			String d = c.need("domain").trim().toLowerCase();
			if (!m.parked.remove(d))
				throw new Panel.Failure("The domain \u201c" + d + "\u201d is not a parked domain of this account.");
			return reason(d + " was successfully unparked.");
		});

		p.api2("SubDomain", "listsubdomains", c -> {
			JSONArray rows = new JSONArray();
			for (Site s : m.subs.values())
				rows.put(m.siteRow(s.domain, s));
			for (Site s : m.addons.values())
				rows.put(m.siteRow(s.label + "." + s.root, s));
			return rows;
		});
		p.api2("SubDomain", "addsubdomain", c -> {
			String label = c.need("domain").trim().toLowerCase(), root = c.need("rootdomain").trim().toLowerCase();
			String dir = m.folder(c.need("dir"));
			if (!label.matches(LABEL))
				throw new Panel.Failure("\u201c" + label + "\u201d is not a valid subdomain name.");
			if (!m.owned(root))
				throw new Panel.Failure("The domain \u201c" + root + "\u201d does not belong to this account.");
			String d = m.newDomain(label + "." + root);
			m.subs.put(d, new Site(d, label, root, dir));
			return reason("The subdomain \u201c" + d + "\u201d has been added.");
		});
		p.api2("SubDomain", "delsubdomain", c -> {
			String d = c.need("domain").trim().toLowerCase();
			if (m.subs.remove(d) == null)
				throw new Panel.Failure("The subdomain \u201c" + d + "\u201d does not exist.");
			return reason("The subdomain \u201c" + d + "\u201d has been removed.");
		});
		p.api2("SubDomain", "changedocroot", c -> {
			String d = c.need("subdomain").trim().toLowerCase() + "." + c.need("rootdomain").trim().toLowerCase();
			Site s = m.subs.get(d);
			if (s == null)
				throw new Panel.Failure("The subdomain \u201c" + d + "\u201d does not exist.");
			s.dir = m.folder(c.need("dir"));
			return reason("The document root of \u201c" + d + "\u201d is now " + p.home + "/" + s.dir + ".");
		});

		p.api2("AddonDomain", "listaddondomains", c -> {
			JSONArray rows = new JSONArray();
			for (Site s : m.addons.values())
				rows.put(m.siteRow(s.domain, s).put("fullsubdomain", s.label + "." + s.root));
			return rows;
		});
		p.api2("AddonDomain", "addaddondomain", c -> {
			String label = c.need("subdomain").trim().toLowerCase(), dir = m.folder(c.need("dir"));
			if (!label.matches(LABEL))
				throw new Panel.Failure("\u201c" + label + "\u201d is not a valid subdomain name.");
			String d = m.newDomain(c.need("newdomain"));
			if (m.owned(label + "." + p.mainDomain))
				throw new Panel.Failure("The subdomain \u201c" + label + "." + p.mainDomain + "\u201d already exists.");
			m.addons.put(d, new Site(d, label, p.mainDomain, dir));
			return reason("The addon domain \u201c" + d + "\u201d has been created.");
		});
		p.api2("AddonDomain", "deladdondomain", c -> {
			String d = c.need("domain").trim().toLowerCase(), key = c.need("subdomain").trim().toLowerCase();
			Site s = m.addons.get(d);
			if (s == null || !key.equals(s.label + "_" + s.root))
				throw new Panel.Failure("The addon domain \u201c" + d + "\u201d with the subdomain \u201c" + key + "\u201d does not exist.");
			m.addons.remove(d);
			return reason("The addon domain \u201c" + d + "\u201d has been removed.");
		});

		p.api2("Email", "listdomainforwards", c -> {
			JSONArray rows = new JSONArray();
			for (Map.Entry<String, String> e : m.domainForwards.entrySet())
				rows.put(new JSONObject().put("dest", e.getKey()).put("forward", e.getValue()));
			return rows;
		});
		p.api1("Email", "adddforward", c -> {
			String d = c.need("arg-0").trim().toLowerCase(), target = c.need("arg-1").trim().toLowerCase();
			if (!m.owned(d))
				throw new Panel.Failure("The domain \u201c" + d + "\u201d does not belong to this account.");
			if (!target.matches(DOMAIN))
				throw new Panel.Failure("\u201c" + target + "\u201d is not a valid domain.");
			if (m.domainForwards.containsKey(d))
				throw new Panel.Failure("The domain \u201c" + d + "\u201d is already forwarded.");
			m.domainForwards.put(d, target);
			return "";
		});
		p.api1("Email", "deldforward", c -> {
			String d = c.need("arg-0").trim().toLowerCase();
			if (m.domainForwards.remove(d) == null)
				throw new Panel.Failure("The domain \u201c" + d + "\u201d has no forwarder.");
			return "";
		});

		p.api2("Email", "listforwards", c -> {
			JSONArray rows = new JSONArray();
			for (String[] f : m.emailForwards)
				rows.put(new JSONObject().put("dest", f[0]).put("forward", f[1]).put("html_dest", html(f[0])).put("html_forward", html(f[1]))
						.put("uri_dest", uri(f[0])).put("uri_forward", uri(f[1])));
			return rows;
		});
		p.api2("Email", "addforward", c -> {
			String domain = c.need("domain").trim().toLowerCase(), local = c.need("email").trim().toLowerCase(), opt = c.need("fwdopt");
			if (!m.owned(domain))
				throw new Panel.Failure("The domain \u201c" + domain + "\u201d does not belong to this account.");
			if (!(local + "@" + domain).matches(EMAIL))
				throw new Panel.Failure("\u201c" + local + "@" + domain + "\u201d is not a valid e-mail address.");
			String forward;
			if (opt.equals("fwd")) {
				forward = c.need("fwdemail").trim();
				if (!forward.matches(EMAIL))
					throw new Panel.Failure("\u201c" + forward + "\u201d is not a valid e-mail address.");
			} else if (opt.equals("pipe")) {
				forward = "|" + p.home + "/" + c.need("pipefwd").trim();
			} else if (opt.equals("fail")) {
				forward = ":fail: " + c.need("failmsgs").trim();
			} else
				throw new Panel.Failure("Unknown forwarding option \u201c" + opt + "\u201d.");
			String dest = local + "@" + domain;
			for (String[] f : m.emailForwards)
				if (f[0].equals(dest) && f[1].equals(forward))
					throw new Panel.Failure("The forwarder from \u201c" + dest + "\u201d to \u201c" + forward + "\u201d already exists.");
			m.emailForwards.add(new String[] { dest, forward });
			return new JSONObject().put("email", dest).put("domain", domain).put("forward", forward);
		});
		p.api1("Email", "delforward", c -> {
			String pair = c.need("arg-0");
			int eq = pair.indexOf('=');
			String dest = eq < 0 ? pair : pair.substring(0, eq), forward = eq < 0 ? "" : pair.substring(eq + 1);
			for (int i = 0; i < m.emailForwards.size(); i++)
				if (m.emailForwards.get(i)[0].equals(dest) && m.emailForwards.get(i)[1].equals(forward)) {
					m.emailForwards.remove(i);
					return "";
				}
			throw new Panel.Failure("There is no forwarder from \u201c" + dest + "\u201d to \u201c" + forward + "\u201d.");
		});

	}

	/** The main, parked, addon and sub domains of the account (with the addons' subdomains). */
	boolean owned(String d) {
		for (Site s : addons.values())
			if (d.equals(s.label + "." + s.root))
				return true;
		return d.equals(p.mainDomain) || parked.contains(d) || addons.containsKey(d) || subs.containsKey(d);
	}

	/** A valid domain name that the account does not hold yet. */
	String newDomain(String d) throws Panel.Failure {
		d = d.trim().toLowerCase();
		if (!d.matches(DOMAIN))
			throw new Panel.Failure("\u201c" + d + "\u201d is not a valid domain.");
		if (owned(d))
			throw new Panel.Failure("The domain \u201c" + d + "\u201d already exists.");
		return d;
	}

	/** A folder under the home, given relative to it (or absolute inside it). */
	String folder(String dir) throws Panel.Failure {
		dir = dir.trim();
		if (dir.startsWith(p.home + "/"))
			dir = dir.substring(p.home.length() + 1);
		dir = dir.replaceAll("^/+|/+$", "");
		if (dir.isEmpty() || dir.contains(".."))
			throw new Panel.Failure("\u201c" + dir + "\u201d is not a valid directory.");
		return dir;
	}

	JSONObject row(String domain, String dir) throws org.json.JSONException {
		return new JSONObject().put("domain", domain).put("basedir", dir).put("dir", p.home + "/" + dir).put("reldir", "home:" + dir)
				.put("status", "not redirected");
	}

	JSONObject siteRow(String domain, Site s) throws org.json.JSONException {
		return row(domain, s.dir).put("subdomain", s.label).put("rootdomain", s.root).put("domainkey", s.label + "_" + s.root);
	}

	static JSONArray reason(String text) throws org.json.JSONException {
		return new JSONArray().put(new JSONObject().put("result", 1).put("reason", text));
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	static String uri(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}
}
