/*
 * Stand-in for the hosting panel: the DNS zone editor (ZoneEdit: fetchzone, add_zone_record,
 * edit_zone_record, remove_zone_record) and the SSL manager (SSL: listkeys, showkey, genkey,
 * listcsrs, showcsr, gencsr, listcrts, showcrt, gencrt, installssl). State in memory, seeded from
 * the "ssldns" section of stubs/data/panel.json. Keys are real RSA keys (PEM); a CSR or a
 * self-signed certificate is a PEM-like text that holds the fields given. The account's domains
 * are the main domain plus whatever the Park, AddonDomain and SubDomain functions list.
 */
package stubs.panel;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SslDnsModule {

	/** The module's state; tests read it through {@link #of(Panel)}. */
	public static class State {
		/** domain -> zone records (JSON objects with line, name, type, ttl and the type's value). */
		public final Map<String, List<JSONObject>> zones = new LinkedHashMap<>();
		/** host -> key text (PEM), key pair and size. */
		public final Map<String, JSONObject> keys = new LinkedHashMap<>();
		final Map<String, KeyPair> pairs = new HashMap<>();
		/** host -> CSR: text plus the fields it was made from. */
		public final Map<String, JSONObject> csrs = new LinkedHashMap<>();
		/** host -> certificate: text, issuer, expiredate plus the fields. */
		public final Map<String, JSONObject> crts = new LinkedHashMap<>();
		/** domain -> installed certificate: crt, key, cabundle. */
		public final Map<String, JSONObject> installed = new LinkedHashMap<>();
	}

	static final Map<Panel, State> states = Collections.synchronizedMap(new WeakHashMap<Panel, State>());

	/** The state of a panel's module. Functions run one at a time, holding it. */
	public static State of(Panel p) {
		return states.get(p);
	}

	static final String[] SUBJECT = { "country", "C", "state", "ST", "city", "L", "company", "O", "companydivision", "OU" };

	static void register(final Panel p) {
		final State s = new State();
		states.put(p, s);
		final JSONObject seed = p.seed("ssldns");
		final int defaultTtl = seed.optInt("ttl", 14400);
		try {
			JSONObject zones = seed.optJSONObject("zones");
			for (Iterator<String> it = zones == null ? new ArrayList<String>().iterator() : zones.keys(); it.hasNext();) {
				String domain = it.next();
				List<JSONObject> records = baseZone(p, domain, defaultTtl, false);
				JSONArray rows = zones.getJSONArray(domain);
				for (int i = 0; i < rows.length(); i++)
					records.add(record(records, new JSONObject(rows.getJSONObject(i).toString()), defaultTtl));
				s.zones.put(domain, records);
			}
			JSONArray keys = seed.optJSONArray("keys");
			for (int i = 0; keys != null && i < keys.length(); i++)
				genkey(s, keys.getJSONObject(i).getString("host"), keys.getJSONObject(i).optInt("size", 2048));
			JSONArray csrs = seed.optJSONArray("csrs");
			for (int i = 0; csrs != null && i < csrs.length(); i++)
				gencsr(s, csrs.getJSONObject(i));
			JSONArray crts = seed.optJSONArray("crts");
			for (int i = 0; crts != null && i < crts.length(); i++)
				gencrt(s, crts.getJSONObject(i));
		} catch (Exception e) {
			throw new IllegalStateException("ssldns seed", e);
		}

		// ZoneEdit (API 2)
		p.api2("ZoneEdit", "fetchzone", sync(s, c -> {
			List<JSONObject> zone = zone(p, s, c.need("domain"), defaultTtl);
			JSONArray rows = new JSONArray();
			for (JSONObject r : zone)
				rows.put(new JSONObject(r.toString()));
			return new JSONObject().put("record", rows).put("status", 1).put("statusmsg", "");
		}));
		p.api2("ZoneEdit", "add_zone_record", sync(s, c -> {
			String domain = c.need("domain");
			List<JSONObject> zone = zone(p, s, domain, defaultTtl);
			JSONObject r = new JSONObject().put("name", fqdn(c.need("name"), domain));
			fill(r, c);
			zone.add(record(zone, r, defaultTtl));
			return done(domain);
		}));
		p.api2("ZoneEdit", "edit_zone_record", sync(s, c -> {
			String domain = c.need("domain");
			JSONObject r = line(zone(p, s, domain, defaultTtl), c.need("Line"));
			JSONObject changed = new JSONObject().put("name", c.arg("name").isEmpty() ? r.getString("name") : fqdn(c.arg("name"), domain));
			fill(changed, c);
			for (String k : new String[] { "address", "cname", "txtdata" })
				r.remove(k);
			for (Iterator<String> it = changed.keys(); it.hasNext();) {
				String k = it.next();
				r.put(k, changed.get(k));
			}
			return done(domain);
		}));
		p.api2("ZoneEdit", "remove_zone_record", sync(s, c -> {
			String domain = c.need("domain");
			List<JSONObject> zone = zone(p, s, domain, defaultTtl);
			JSONObject r = line(zone, c.need("line"));
			if (r.getString("type").equals("SOA"))
				throw new Panel.Failure("The SOA record cannot be removed.");
			zone.remove(r);
			return done(domain);
		}));

		// SSL keys, CSRs and certificates (API 2 lists and generation, API 1 texts)
		p.api2("SSL", "listkeys", sync(s, c -> hosts(s.keys)));
		p.api2("SSL", "listcsrs", sync(s, c -> hosts(s.csrs)));
		p.api2("SSL", "listcrts", sync(s, c -> {
			JSONArray rows = new JSONArray();
			for (Map.Entry<String, JSONObject> e : s.crts.entrySet())
				rows.put(new JSONObject().put("host", e.getKey()).put("issuer", e.getValue().getString("issuer"))
						.put("expiredate", e.getValue().getString("expiredate")).put("ssltxt", e.getValue().getString("text")));
			return rows;
		}));
		p.api1("SSL", "showkey", sync(s, c -> text(s.keys, c.need("arg-0"), "key")));
		p.api1("SSL", "showcsr", sync(s, c -> text(s.csrs, c.need("arg-0"), "certificate signing request")));
		p.api1("SSL", "showcrt", sync(s, c -> {
			String host = c.need("arg-0");
			if (!s.crts.containsKey(host) && s.installed.containsKey(host))
				return s.installed.get(host).getString("crt");
			return text(s.crts, host, "certificate");
		}));
		p.api2("SSL", "genkey", sync(s, c -> {
			String host = hostName(c.need("host"));
			if (s.keys.containsKey(host))
				throw new Panel.Failure("A key for \u201c" + host + "\u201d already exists.");
			int size;
			try {
				size = Integer.parseInt(c.need("keysize"));
			} catch (NumberFormatException e) {
				throw new Panel.Failure("Invalid key size: " + c.arg("keysize"));
			}
			if (size != 1024 && size != 2048 && size != 4096)
				throw new Panel.Failure("Invalid key size: " + size);
			genkey(s, host, size);
			return new JSONObject().put("result", 1).put("output", "Key generated for " + host);
		}));
		p.api2("SSL", "gencsr", sync(s, c -> {
			JSONObject f = subject(s, c);
			f.put("password", c.arg("password"));
			gencsr(s, f);
			return new JSONObject().put("result", 1).put("output", "CSR generated for " + f.getString("host"));
		}));
		p.api2("SSL", "gencrt", sync(s, c -> {
			JSONObject f = subject(s, c);
			gencrt(s, f);
			return new JSONObject().put("result", 1).put("output", "Certificate generated for " + f.getString("host"));
		}));
		p.api2("SSL", "installssl", sync(s, c -> {
			String domain = c.need("domain");
			if (!domains(p).contains(domain))
				throw new Panel.Failure("The domain \u201c" + domain + "\u201d is not on this account.");
			String crt = c.need("crt");
			if (!crt.contains("-----BEGIN CERTIFICATE-----") || !crt.contains("-----END CERTIFICATE-----"))
				throw new Panel.Failure("The certificate could not be parsed.");
			String key = c.arg("key");
			if (key.trim().isEmpty() && s.keys.containsKey(domain))
				key = s.keys.get(domain).getString("text");
			if (!key.contains("PRIVATE KEY-----"))
				throw new Panel.Failure("No valid private key was given for \u201c" + domain + "\u201d.");
			s.installed.put(domain, new JSONObject().put("crt", crt).put("key", key).put("cabundle", c.arg("cabundle")));
			return new JSONObject().put("result", 1).put("output", "The SSL certificate is now installed onto the domain \u201c" + domain
					+ "\u201d using the IP address \u201c" + p.ip + "\u201d.");
		}));
	}

	static Panel.Function sync(final State s, final Panel.Function f) {
		return c -> {
			synchronized (s) {
				return f.run(c);
			}
		};
	}

	/** The account's domains: main, parked, addon and subdomains, as the other modules list them. */
	static Set<String> domains(Panel p) {
		Set<String> out = new LinkedHashSet<>();
		out.add(p.mainDomain);
		for (String f : new String[] { "2:Park::listparkeddomains", "2:AddonDomain::listaddondomains", "2:SubDomain::listsubdomains" }) {
			Panel.Function fn = p.functions.get(f);
			if (fn == null)
				continue;
			try {
				Object rows = fn.run(new Panel.Call(null, null, "", new LinkedHashMap<>(), new LinkedHashMap<>(), new byte[0]));
				JSONArray a = rows instanceof JSONArray ? (JSONArray) rows : new JSONArray().put(rows);
				for (int i = 0; i < a.length(); i++)
					if (a.optJSONObject(i) != null && !a.getJSONObject(i).optString("domain").isEmpty())
						out.add(a.getJSONObject(i).getString("domain"));
			} catch (Exception ignored) {
			}
		}
		return out;
	}

	/** The zone of a domain of the account (made on first use), or the panel's error. */
	static List<JSONObject> zone(Panel p, State s, String domain, int ttl) throws Exception {
		List<JSONObject> z = s.zones.get(domain);
		if (z != null)
			return z;
		if (!domains(p).contains(domain))
			throw new Panel.Failure("You do not have permission to read the zone for \u201c" + domain + "\u201d.");
		z = baseZone(p, domain, ttl, true);
		s.zones.put(domain, z);
		return z;
	}

	static List<JSONObject> baseZone(Panel p, String domain, int ttl, boolean hosts) throws Exception {
		List<JSONObject> z = new ArrayList<>();
		String d = domain + ".";
		z.add(record(z, new JSONObject().put("name", d).put("type", "SOA").put("mname", "ns1." + d).put("rname", "hostmaster." + d)
				.put("serial", "2024010101").put("refresh", 3600).put("retry", 1800).put("expire", 1209600).put("minimum", 86400), ttl));
		z.add(record(z, new JSONObject().put("name", d).put("type", "NS").put("nsdname", "ns1." + d), ttl));
		if (hosts) {
			z.add(record(z, new JSONObject().put("name", d).put("type", "A").put("address", p.ip), ttl));
			z.add(record(z, new JSONObject().put("name", "www." + d).put("type", "CNAME").put("cname", domain), ttl));
			z.add(record(z, new JSONObject().put("name", d).put("type", "MX").put("exchange", domain).put("preference", 0), ttl));
		}
		return z;
	}

	/** Gives a record its line (next free number), class, ttl and the generic "record" value. */
	static JSONObject record(List<JSONObject> zone, JSONObject r, int ttl) throws Exception {
		int line = 0;
		for (JSONObject o : zone)
			line = Math.max(line, o.getInt("line"));
		r.put("line", line + 1).put("Line", line + 1).put("class", "IN");
		if (!r.has("ttl"))
			r.put("ttl", ttl);
		value(r);
		return r;
	}

	static void value(JSONObject r) throws Exception {
		String v = r.optString("address", r.optString("cname", r.optString("txtdata", r.optString("exchange", r.optString("nsdname", "")))));
		r.put("record", v);
	}

	/** Type, TTL and the type's value from the request; refuses what the panel refuses. */
	static void fill(JSONObject r, Panel.Call c) throws Exception {
		String type = c.need("type");
		String ttl = c.need("ttl");
		if (!ttl.matches("\\d{1,9}") || Integer.parseInt(ttl) < 1)
			throw new Panel.Failure("Invalid TTL: " + ttl);
		r.put("type", type).put("ttl", Integer.parseInt(ttl));
		switch (type) {
		case "A":
			String a = c.need("address");
			if (!a.matches("(25[0-5]|2[0-4]\\d|1?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|1?\\d?\\d)){3}"))
				throw new Panel.Failure("Invalid IPv4 address: " + a);
			r.put("address", a);
			break;
		case "CNAME":
			r.put("cname", hostName(c.need("cname").replaceAll("\\.$", "")));
			break;
		case "TXT":
			r.put("txtdata", c.need("txtdata"));
			break;
		default:
			throw new Panel.Failure("Unsupported record type: " + type);
		}
		value(r);
	}

	static JSONObject line(List<JSONObject> zone, String line) throws Panel.Failure {
		for (JSONObject r : zone)
			if (String.valueOf(r.optInt("line")).equals(line.trim()))
				return r;
		throw new Panel.Failure("No record at line " + line + ".");
	}

	/** A record name relative to the domain, or absolute with a trailing dot. */
	static String fqdn(String name, String domain) throws Panel.Failure {
		String n = name.trim().toLowerCase();
		if (n.endsWith("."))
			n = n.substring(0, n.length() - 1);
		else if (!n.equals(domain) && !n.endsWith("." + domain))
			n = n + "." + domain;
		hostName(n);
		return n + ".";
	}

	static String hostName(String h) throws Panel.Failure {
		String n = h.trim().toLowerCase();
		if (!n.matches("(\\*\\.)?([a-z0-9]([a-z0-9-]{0,61}[a-z0-9])?\\.)+[a-z]{2,63}"))
			throw new Panel.Failure("Invalid domain name: " + h);
		return n;
	}

	static JSONObject done(String domain) throws Exception {
		return new JSONObject().put("result", new JSONObject().put("status", 1).put("statusmsg", "Bind reloading on localhost using rndc zone: [" + domain + "]"));
	}

	static JSONArray hosts(Map<String, JSONObject> m) throws Exception {
		JSONArray rows = new JSONArray();
		for (String h : m.keySet())
			rows.put(new JSONObject().put("host", h));
		return rows;
	}

	static String text(Map<String, JSONObject> m, String host, String what) throws Exception {
		JSONObject o = m.get(host);
		if (o == null)
			throw new Panel.Failure("No " + what + " was found for \u201c" + host + "\u201d.");
		return o.getString("text");
	}

	/** The host (it needs a key) and the contact fields of a CSR or certificate. */
	static JSONObject subject(State s, Panel.Call c) throws Exception {
		String host = hostName(c.need("host"));
		if (!s.keys.containsKey(host))
			throw new Panel.Failure("There is no key for \u201c" + host + "\u201d. Generate a key first.");
		String email = c.need("email");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			throw new Panel.Failure("Invalid email address: " + email);
		if (!c.need("country").matches("[A-Za-z]{2}"))
			throw new Panel.Failure("Invalid country code: " + c.arg("country"));
		JSONObject f = new JSONObject().put("host", host).put("email", email);
		for (int i = 0; i < SUBJECT.length; i += 2)
			f.put(SUBJECT[i], c.need(SUBJECT[i]));
		return f;
	}

	static void genkey(State s, String host, int size) throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(size);
		KeyPair pair = g.generateKeyPair();
		s.pairs.put(host, pair);
		s.keys.put(host, new JSONObject().put("host", host).put("size", size).put("text", pem("PRIVATE KEY", pair.getPrivate().getEncoded())));
	}

	static String dn(JSONObject f) throws Exception {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < SUBJECT.length; i += 2)
			b.append(SUBJECT[i + 1]).append('=').append(f.optString(SUBJECT[i])).append(", ");
		return b.append("CN=").append(f.getString("host")).append("/emailAddress=").append(f.optString("email")).toString();
	}

	static void gencsr(State s, JSONObject f) throws Exception {
		String subject = dn(f);
		byte[] pub = s.pairs.get(f.getString("host")).getPublic().getEncoded();
		String text = "Certificate Request:\n    Subject: " + subject + "\n"
				+ pem("CERTIFICATE REQUEST", concat(subject.getBytes(StandardCharsets.UTF_8), pub));
		s.csrs.put(f.getString("host"), new JSONObject(f.toString()).put("text", text));
	}

	static void gencrt(State s, JSONObject f) throws Exception {
		String subject = dn(f);
		SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		long now = System.currentTimeMillis();
		String expires = utc.format(new Date(now + 365L * 24 * 3600 * 1000));
		byte[] pub = s.pairs.get(f.getString("host")).getPublic().getEncoded();
		String text = "Certificate:\n    Subject: " + subject + "\n    Issuer: " + subject + "\n    Not Before: " + utc.format(new Date(now))
				+ "\n    Not After : " + expires + "\n" + pem("CERTIFICATE", concat(subject.getBytes(StandardCharsets.UTF_8), pub));
		s.crts.put(f.getString("host"), new JSONObject(f.toString()).put("text", text).put("issuer", subject).put("expiredate", expires));
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] out = new byte[a.length + b.length];
		System.arraycopy(a, 0, out, 0, a.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	static String pem(String type, byte[] der) {
		return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der) + "\n-----END " + type + "-----\n";
	}
}
