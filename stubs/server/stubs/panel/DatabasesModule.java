/*
 * Stand-in for the hosting panel: the MySQL and PostgreSQL functions (API 2 MysqlFE, API 1 Mysql
 * repairdb, API 2/API 1 Postgres). State lives in this object, seeded from the "databases" section
 * of stubs/data/panel.json. New database and user names get the account prefix (the first 8
 * characters of the account user and '_') when they lack it, as the panel does.
 */
package stubs.panel;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabasesModule {

	/** What MysqlFE::getmysqlprivileges lists; "ALL PRIVILEGES" grants them all. */
	public static final List<String> PRIVILEGES = Arrays.asList("ALTER", "ALTER ROUTINE", "CREATE", "CREATE ROUTINE",
			"CREATE TEMPORARY TABLES", "CREATE VIEW", "DELETE", "DROP", "EVENT", "EXECUTE", "INDEX", "INSERT",
			"LOCK TABLES", "REFERENCES", "SELECT", "SHOW VIEW", "TRIGGER", "UPDATE");
	public static final String ALL = "ALL PRIVILEGES";

	static final Map<Panel, DatabasesModule> modules = Collections.synchronizedMap(new WeakHashMap<Panel, DatabasesModule>());

	/** The module state of a panel, for tests. */
	public static DatabasesModule of(Panel p) {
		return modules.get(p);
	}

	/** MySQL: database -> size in MB; user -> password; database -> user -> privileges; remote hosts. */
	public final Map<String, Double> mysqlDbs = new LinkedHashMap<>();
	public final Map<String, String> mysqlUsers = new LinkedHashMap<>();
	public final Map<String, Map<String, Set<String>>> mysqlGrants = new LinkedHashMap<>();
	public final List<String> hosts = new ArrayList<>();
	/** PostgreSQL: database -> size in MB; user -> password; database -> users. */
	public final Map<String, Double> pgDbs = new LinkedHashMap<>();
	public final Map<String, String> pgUsers = new LinkedHashMap<>();
	public final Map<String, Set<String>> pgGrants = new LinkedHashMap<>();

	final String prefix;
	final int maxDbs;

	DatabasesModule(Panel p) {
		prefix = (p.user.length() > 8 ? p.user.substring(0, 8) : p.user) + "_";
		maxDbs = p.seed("limits").optInt("sqldatabases", 0);
		JSONObject seed = p.seed("databases");
		JSONObject my = seed.optJSONObject("mysql"), pg = seed.optJSONObject("postgres");
		my = my == null ? new JSONObject() : my;
		pg = pg == null ? new JSONObject() : pg;
		JSONArray a = my.optJSONArray("databases");
		for (int i = 0; a != null && i < a.length(); i++)
			mysqlDbs.put(a.optJSONObject(i).optString("name"), a.optJSONObject(i).optDouble("size_mb", 0));
		a = my.optJSONArray("users");
		for (int i = 0; a != null && i < a.length(); i++)
			mysqlUsers.put(a.optJSONObject(i).optString("name"), a.optJSONObject(i).optString("password"));
		a = my.optJSONArray("grants");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject g = a.optJSONObject(i);
			Set<String> privs = new LinkedHashSet<>();
			JSONArray pa = g.optJSONArray("privileges");
			for (int j = 0; pa != null && j < pa.length(); j++)
				privs.add(pa.optString(j));
			grants(g.optString("db")).put(g.optString("user"), privs);
		}
		a = my.optJSONArray("hosts");
		for (int i = 0; a != null && i < a.length(); i++)
			hosts.add(a.optString(i));
		a = pg.optJSONArray("databases");
		for (int i = 0; a != null && i < a.length(); i++)
			pgDbs.put(a.optJSONObject(i).optString("name"), a.optJSONObject(i).optDouble("size_mb", 0));
		a = pg.optJSONArray("users");
		for (int i = 0; a != null && i < a.length(); i++)
			pgUsers.put(a.optJSONObject(i).optString("name"), a.optJSONObject(i).optString("password"));
		a = pg.optJSONArray("grants");
		for (int i = 0; a != null && i < a.length(); i++)
			pgUsers(a.optJSONObject(i).optString("db")).add(a.optJSONObject(i).optString("user"));
	}

	static void register(final Panel p) {
		final DatabasesModule m = new DatabasesModule(p);
		modules.put(p, m);
		p.stat("sqldatabases", () -> new double[] { m.mysqlDbs.size(), m.maxDbs });
		p.stat("mysqldiskusage", () -> new double[] { m.mysqlSize(), 0 });

		// MySQL databases
		p.api2("MysqlFE", "listdbs", m.sync(c -> m.listDbs(m.mysqlDbs, m.mysqlDbUsers())));
		p.api2("MysqlFE", "listdbsbackup", m.sync(c -> {
			JSONArray rows = new JSONArray();
			for (String db : m.mysqlDbs.keySet())
				rows.put(new JSONObject().put("db", db));
			return rows;
		}));
		p.api2("MysqlFE", "createdb", m.sync(c -> {
			String db = m.newName(c.need("db"), 64, "database", m.mysqlDbs.keySet());
			if (m.maxDbs > 0 && m.mysqlDbs.size() >= m.maxDbs)
				throw new Panel.Failure("You have reached the maximum number of MySQL databases (" + m.maxDbs + ").");
			m.mysqlDbs.put(db, 0.0);
			return null;
		}));
		p.api2("MysqlFE", "deletedb", m.sync(c -> {
			String db = m.known(c.need("db"), m.mysqlDbs.keySet(), "database");
			m.mysqlDbs.remove(db);
			m.mysqlGrants.remove(db);
			return null;
		}));
		p.api1("Mysql", "repairdb", m.sync(c -> {
			String db = m.known(c.need("arg-0"), m.mysqlDbs.keySet(), "database");
			return "Repairing database \u201c" + db + "\u201d: OK";
		}));

		// MySQL users and privileges
		p.api2("MysqlFE", "getalldbusersanddbs", m.sync(c -> {
			JSONArray rows = new JSONArray();
			for (String user : m.mysqlUsers.keySet()) {
				JSONArray dbs = new JSONArray();
				for (Map.Entry<String, Map<String, Set<String>>> e : m.mysqlGrants.entrySet())
					if (e.getValue().containsKey(user))
						dbs.put(e.getKey());
				rows.put(new JSONObject().put("dbuser", user).put("dbs", dbs));
			}
			return rows;
		}));
		p.api2("MysqlFE", "createdbuser", m.sync(c -> {
			String user = m.newName(c.need("dbuser"), 16, "user", m.mysqlUsers.keySet());
			m.mysqlUsers.put(user, c.need("password"));
			return null;
		}));
		p.api2("MysqlFE", "deletedbuser", m.sync(c -> {
			String user = m.known(c.need("dbuser"), m.mysqlUsers.keySet(), "user");
			m.mysqlUsers.remove(user);
			for (Map<String, Set<String>> g : m.mysqlGrants.values())
				g.remove(user);
			return null;
		}));
		p.api2("MysqlFE", "getmysqlprivileges", m.sync(c -> new JSONArray(PRIVILEGES)));
		p.api2("MysqlFE", "userdbprivs", m.sync(c -> {
			String db = m.known(c.need("db"), m.mysqlDbs.keySet(), "database");
			String user = m.known(c.need("user"), m.mysqlUsers.keySet(), "user");
			JSONObject granted = new JSONObject();
			for (String priv : m.grants(db).getOrDefault(user, Collections.<String>emptySet()))
				granted.put(priv.replace(" ", ""), 1);
			return new JSONArray().put(granted);
		}));
		p.api2("MysqlFE", "setdbuserprivileges", m.sync(c -> {
			String db = m.known(c.need("db"), m.mysqlDbs.keySet(), "database");
			String user = m.known(c.need("dbuser"), m.mysqlUsers.keySet(), "user");
			Set<String> privs = new LinkedHashSet<>();
			for (String priv : c.need("privileges").split(",")) {
				priv = priv.trim().toUpperCase(Locale.ROOT);
				if (!priv.equals(ALL) && !PRIVILEGES.contains(priv))
					throw new Panel.Failure("Invalid privilege: \u201c" + priv + "\u201d");
				privs.add(priv);
			}
			m.grants(db).put(user, privs.contains(ALL) ? new LinkedHashSet<>(Collections.singleton(ALL)) : privs);
			return null;
		}));
		p.api2("MysqlFE", "revokedbuserprivileges", m.sync(c -> {
			String db = m.known(c.need("db"), m.mysqlDbs.keySet(), "database");
			String user = m.known(c.need("dbuser"), m.mysqlUsers.keySet(), "user");
			if (m.grants(db).remove(user) == null)
				throw new Panel.Failure("The user \u201c" + user + "\u201d has no privileges on the database \u201c" + db + "\u201d.");
			return null;
		}));

		// MySQL remote hosts
		p.api2("MysqlFE", "listhosts", m.sync(c -> {
			JSONArray rows = new JSONArray();
			for (String host : m.hosts)
				rows.put(new JSONObject().put("host", host).put("uri_host", URLEncoder.encode(host, StandardCharsets.UTF_8.name())));
			return rows;
		}));
		p.api2("MysqlFE", "authorizehost", m.sync(c -> {
			String host = c.need("host").trim();
			if (!host.matches("[A-Za-z0-9._%:/-]+"))
				throw new Panel.Failure("\u201c" + host + "\u201d is not a valid host. Use a host name, an IP address, or \u201c%\u201d as a wildcard.");
			if (m.hosts.contains(host))
				throw new Panel.Failure("The host \u201c" + host + "\u201d is already allowed.");
			m.hosts.add(host);
			return new JSONObject().put("host", host);
		}));
		p.api2("MysqlFE", "deauthorizehost", m.sync(c -> {
			String host = c.need("host").trim();
			if (!m.hosts.remove(host))
				throw new Panel.Failure("The host \u201c" + host + "\u201d is not in the list of remote hosts.");
			return null;
		}));

		// PostgreSQL
		p.api2("Postgres", "listdbs", m.sync(c -> m.listDbs(m.pgDbs, m.pgGrants)));
		p.api1("Postgres", "adddb", m.sync(c -> {
			String db = m.newName(c.need("arg-0"), 63, "database", m.pgDbs.keySet());
			m.pgDbs.put(db, 0.0);
			return "";
		}));
		p.api1("Postgres", "deldb", m.sync(c -> {
			String db = m.known(c.need("arg-0"), m.pgDbs.keySet(), "database");
			m.pgDbs.remove(db);
			m.pgGrants.remove(db);
			return "";
		}));
		p.api2("Postgres", "listusers", m.sync(c -> {
			JSONArray rows = new JSONArray();
			for (String user : m.pgUsers.keySet()) {
				JSONArray dbs = new JSONArray();
				for (Map.Entry<String, Set<String>> e : m.pgGrants.entrySet())
					if (e.getValue().contains(user))
						dbs.put(e.getKey());
				rows.put(new JSONObject().put("user", user).put("dblist", dbs));
			}
			return rows;
		}));
		p.api1("Postgres", "adduser", m.sync(c -> {
			String user = m.newName(c.need("arg-0"), 63, "user", m.pgUsers.keySet());
			m.pgUsers.put(user, c.need("arg-1"));
			return "";
		}));
		p.api1("Postgres", "deluser", m.sync(c -> {
			String user = m.known(c.need("arg-0"), m.pgUsers.keySet(), "user");
			m.pgUsers.remove(user);
			for (Set<String> users : m.pgGrants.values())
				users.remove(user);
			return "";
		}));
		p.api1("Postgres", "adduserdb", m.sync(c -> {
			String db = m.known(c.need("arg-0"), m.pgDbs.keySet(), "database");
			String user = m.known(c.need("arg-1"), m.pgUsers.keySet(), "user");
			if (!m.pgUsers(db).add(user))
				throw new Panel.Failure("The user \u201c" + user + "\u201d already has access to the database \u201c" + db + "\u201d.");
			return "";
		}));
		p.api1("Postgres", "deluserdb", m.sync(c -> {
			String db = m.known(c.need("arg-0"), m.pgDbs.keySet(), "database");
			String user = m.known(c.need("arg-1"), m.pgUsers.keySet(), "user");
			if (!m.pgUsers(db).remove(user))
				throw new Panel.Failure("The user \u201c" + user + "\u201d has no access to the database \u201c" + db + "\u201d.");
			return "";
		}));
		p.api1("Postgres", "initcache", m.sync(c -> "Cache initialized"));
	}

	/** Runs a function under this module's lock: the bulk deletes arrive on several connections at once. */
	Panel.Function sync(final Panel.Function f) {
		return c -> {
			synchronized (this) {
				return f.run(c);
			}
		};
	}

	/** The name with the account prefix, checked against the panel's rules. */
	String newName(String name, int max, String what, Set<String> existing) throws Panel.Failure {
		name = name.trim();
		if (!name.startsWith(prefix))
			name = prefix + name;
		if (!name.matches("[A-Za-z0-9_-]+"))
			throw new Panel.Failure("The " + what + " name \u201c" + name + "\u201d is not valid: use only letters, numbers, hyphens and underscores.");
		if (name.length() > max)
			throw new Panel.Failure("The " + what + " name \u201c" + name + "\u201d is too long: it may have at most " + max + " characters, including the prefix \u201c" + prefix + "\u201d.");
		if (existing.contains(name))
			throw new Panel.Failure("The " + what + " \u201c" + name + "\u201d already exists.");
		return name;
	}

	String known(String name, Set<String> existing, String what) throws Panel.Failure {
		if (!existing.contains(name))
			throw new Panel.Failure("The " + what + " \u201c" + name + "\u201d does not exist.");
		return name;
	}

	Map<String, Set<String>> grants(String db) {
		return mysqlGrants.computeIfAbsent(db, k -> new LinkedHashMap<>());
	}

	Set<String> pgUsers(String db) {
		return pgGrants.computeIfAbsent(db, k -> new LinkedHashSet<>());
	}

	Map<String, Set<String>> mysqlDbUsers() {
		Map<String, Set<String>> users = new LinkedHashMap<>();
		for (Map.Entry<String, Map<String, Set<String>>> e : mysqlGrants.entrySet())
			users.put(e.getKey(), e.getValue().keySet());
		return users;
	}

	synchronized double mysqlSize() {
		double sum = 0;
		for (double mb : mysqlDbs.values())
			sum += mb;
		return sum;
	}

	/** Rows of listdbs: db, size (bytes), sizemeg, usercount, userlist [{db, user}]. */
	JSONArray listDbs(Map<String, Double> dbs, Map<String, Set<String>> users) throws Exception {
		JSONArray rows = new JSONArray();
		for (Map.Entry<String, Double> e : dbs.entrySet()) {
			JSONArray list = new JSONArray();
			Set<String> granted = users.getOrDefault(e.getKey(), Collections.<String>emptySet());
			for (String user : granted)
				list.put(new JSONObject().put("db", e.getKey()).put("user", user));
			rows.put(new JSONObject().put("db", e.getKey()).put("size", String.valueOf((long) (e.getValue() * 1024 * 1024)))
					.put("sizemeg", String.format(Locale.ROOT, "%.2f", e.getValue())).put("usercount", String.valueOf(granted.size()))
					.put("userlist", list));
		}
		return rows;
	}
}
