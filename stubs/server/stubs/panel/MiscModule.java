/*
 * Stand-in for the hosting panel: cron jobs (API 2 Cron), Ruby on Rails applications (API 2 RoR),
 * full backups (API 2 Backups::listfullbackups, the page /frontend/<theme>/backup/dofullbackup.html,
 * UAPI Themes::get_theme_base and /download?file= for a backup's bytes) and the account's contact
 * information (API 2 CustInfo). State lives in this object, seeded from the "misc" section of
 * stubs/data/panel.json. A backup started through the page is "inprogress" on the first list that
 * shows it and "complete" from the next list on, so tests see both states in a fixed order.
 */
package stubs.panel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiscModule {

	static final Map<Panel, MiscModule> modules = Collections.synchronizedMap(new WeakHashMap<Panel, MiscModule>());

	/** The module state of a panel, for tests. */
	public static MiscModule of(Panel p) {
		return modules.get(p);
	}

	static final Pattern SCHEDULE = Pattern.compile("[0-9*/,\\-]+");
	static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	static final Pattern APP_NAME = Pattern.compile("[A-Za-z0-9_]+");

	public static class CronJob {
		public String linekey, minute, hour, day, month, weekday, command;
	}

	public static class App {
		public String name, path, env, loadonboot, running, pid = "", port;
	}

	public static class Backup {
		public String file, status;
		public long time;
		public int size;
		/** Listed once while in progress: the next list finishes it. */
		boolean listed;
	}

	public final List<CronJob> cronJobs = new ArrayList<>();
	public String cronEmail;
	public final List<App> apps = new ArrayList<>();
	public final List<Backup> backups = new ArrayList<>();
	/** The e-mail of the last full backup request (null when it asked for none). */
	public String lastBackupEmail;
	public String email, secondEmail, notifyDisk, notifyBandwidth, notifyEmailQuota;

	final String user, theme;
	final int newBackupSize;
	int cronCounter, nextPort = 12001, nextPid = 4101;

	MiscModule(Panel p) {
		user = p.user;
		theme = p.seed("server").optString("theme", "paper_lantern");
		JSONObject seed = p.seed("misc");
		JSONObject cron = obj(seed, "cron"), ror = obj(seed, "ror"), bk = obj(seed, "backups"), contact = obj(seed, "contact");
		cronEmail = cron.optString("email");
		JSONArray a = cron.optJSONArray("jobs");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject j = a.optJSONObject(i);
			cronJobs.add(cronJob(j.optString("minute"), j.optString("hour"), j.optString("day"), j.optString("month"),
					j.optString("weekday"), j.optString("command")));
		}
		a = ror.optJSONArray("apps");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject j = a.optJSONObject(i);
			App app = new App();
			app.name = j.optString("name");
			app.path = j.optString("path");
			app.env = j.optString("env", "production");
			app.loadonboot = j.optString("loadonboot", "0");
			app.port = String.valueOf(nextPort++);
			app.running = "0";
			if ("1".equals(j.optString("running")))
				start(app);
			apps.add(app);
		}
		newBackupSize = bk.optInt("new_size", 1 << 20);
		a = bk.optJSONArray("list");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject j = a.optJSONObject(i);
			Backup b = new Backup();
			b.time = j.optLong("time");
			b.file = backupName(b.time);
			b.status = j.optString("status", "complete");
			b.size = j.optInt("size", newBackupSize);
			backups.add(b);
		}
		email = contact.optString("email");
		secondEmail = contact.optString("second_email");
		notifyDisk = contact.optString("notify_disk_limit", "0");
		notifyBandwidth = contact.optString("notify_bandwidth_limit", "0");
		notifyEmailQuota = contact.optString("notify_email_quota_limit", "0");
	}

	static JSONObject obj(JSONObject o, String key) {
		JSONObject v = o.optJSONObject(key);
		return v == null ? new JSONObject() : v;
	}

	static void register(final Panel p) {
		final MiscModule m = new MiscModule(p);
		modules.put(p, m);

		// Cron
		p.api2("Cron", "listcron", c -> {
			synchronized (m) {
				JSONArray rows = new JSONArray();
				int n = 0;
				for (CronJob j : m.cronJobs) {
					String line = j.minute + " " + j.hour + " " + j.day + " " + j.month + " " + j.weekday + " " + j.command;
					rows.put(new JSONObject().put("linekey", j.linekey).put("minute", j.minute).put("hour", j.hour).put("day", j.day)
							.put("month", j.month).put("weekday", j.weekday).put("command", j.command)
							.put("command_htmlsafe", html(j.command)).put("line", line).put("count", ++n));
				}
				// The panel ends the list with a summary row that has no line key.
				return rows.put(new JSONObject().put("count", n));
			}
		});
		p.api2("Cron", "add_line", c -> {
			synchronized (m) {
				CronJob j = m.cronJob(schedule(c, "minute"), schedule(c, "hour"), schedule(c, "day"), schedule(c, "month"),
						schedule(c, "weekday"), c.need("command").trim());
				m.cronJobs.add(j);
				return new JSONObject().put("status", 1).put("linekey", j.linekey).put("statusmsg", "crontab installed");
			}
		});
		p.api2("Cron", "edit_line", c -> {
			synchronized (m) {
				CronJob j = m.cronJob(c.need("linekey"));
				String minute = schedule(c, "minute"), hour = schedule(c, "hour"), day = schedule(c, "day"),
						month = schedule(c, "month"), weekday = schedule(c, "weekday"), command = c.need("command").trim();
				j.minute = minute;
				j.hour = hour;
				j.day = day;
				j.month = month;
				j.weekday = weekday;
				j.command = command;
				return new JSONObject().put("status", 1).put("linekey", j.linekey).put("statusmsg", "crontab installed");
			}
		});
		p.api2("Cron", "remove_line", c -> {
			synchronized (m) {
				m.cronJobs.remove(m.cronJob(c.need("linekey")));
				return new JSONObject().put("status", 1).put("statusmsg", "crontab installed");
			}
		});
		p.api2("Cron", "get_email", c -> {
			synchronized (m) {
				return new JSONObject().put("email", m.cronEmail);
			}
		});
		p.api2("Cron", "set_email", c -> {
			synchronized (m) {
				String e = c.need("email").trim();
				if (!EMAIL.matcher(e).matches())
					throw new Panel.Failure("\u201c" + e + "\u201d is not a valid email address.");
				m.cronEmail = e;
				return new JSONObject().put("status", 1).put("email", e);
			}
		});

		// Ruby on Rails
		p.api2("RoR", "listapps", c -> {
			synchronized (m) {
				JSONArray rows = new JSONArray();
				for (App a : m.apps)
					rows.put(new JSONObject().put("name", a.name).put("path", a.path).put("env", a.env)
							.put("production", "production".equals(a.env) ? "1" : "0").put("loadonboot", a.loadonboot)
							.put("running", a.running).put("pid", a.pid).put("port", a.port));
				return rows;
			}
		});
		p.api2("RoR", "addapp", c -> {
			synchronized (m) {
				String name = appName(c.need("appname"));
				if (m.findApp(name) != null)
					throw new Panel.Failure("An application named \u201c" + name + "\u201d already exists.");
				App a = new App();
				a.name = name;
				a.path = c.need("path").trim();
				a.env = env(c.arg("env"));
				a.loadonboot = "1".equals(c.arg("loadonboot")) ? "1" : "0";
				a.running = "0";
				a.port = String.valueOf(m.nextPort++);
				m.apps.add(a);
				return new JSONObject().put("status", 1).put("statusmsg", "App Created");
			}
		});
		p.api2("RoR", "changeapp", c -> {
			synchronized (m) {
				App a = m.app(c.need("appname"));
				String name = appName(c.need("newappname"));
				if (!name.equals(a.name) && m.findApp(name) != null)
					throw new Panel.Failure("An application named \u201c" + name + "\u201d already exists.");
				a.name = name;
				if (!c.arg("env").isEmpty())
					a.env = env(c.arg("env"));
				if (!c.arg("newloadonboot").isEmpty())
					a.loadonboot = "1".equals(c.arg("newloadonboot")) ? "1" : "0";
				return new JSONObject().put("status", 1).put("statusmsg", "App Changed");
			}
		});
		p.api2("RoR", "removeapp", c -> {
			synchronized (m) {
				m.apps.remove(m.app(c.need("appname")));
				return new JSONObject().put("status", 1).put("statusmsg", "App Removed");
			}
		});
		p.api2("RoR", "startapp", c -> {
			synchronized (m) {
				App a = m.app(c.need("appname"));
				if ("1".equals(a.running))
					throw new Panel.Failure("The application \u201c" + a.name + "\u201d is already running.");
				m.start(a);
				return new JSONObject().put("status", 1).put("statusmsg", "App Started");
			}
		});
		p.api2("RoR", "stopapp", c -> {
			synchronized (m) {
				App a = m.app(c.need("appname"));
				if (!"1".equals(a.running))
					throw new Panel.Failure("The application \u201c" + a.name + "\u201d is not running.");
				a.running = "0";
				a.pid = "";
				return new JSONObject().put("status", 1).put("statusmsg", "App Stopped");
			}
		});
		p.api2("RoR", "restartapp", c -> {
			synchronized (m) {
				m.start(m.app(c.need("appname")));
				return new JSONObject().put("status", 1).put("statusmsg", "App Restarted");
			}
		});
		p.api2("RoR", "softrestartapp", c -> {
			synchronized (m) {
				App a = m.app(c.need("appname"));
				if (!"1".equals(a.running))
					throw new Panel.Failure("The application \u201c" + a.name + "\u201d is not running.");
				return new JSONObject().put("status", 1).put("statusmsg", "App Restarted");
			}
		});

		// Backups
		p.api2("Backups", "listfullbackups", c -> {
			synchronized (m) {
				JSONArray rows = new JSONArray();
				for (Backup b : m.backups) {
					if ("inprogress".equals(b.status) && b.listed)
						b.status = "complete";
					rows.put(new JSONObject().put("file", b.file).put("status", b.status).put("time", String.valueOf(b.time))
							.put("localtime", localtime(b.time)));
					if ("inprogress".equals(b.status))
						b.listed = true;
				}
				return rows;
			}
		});
		p.uapi("Themes", "get_theme_base", c -> m.theme);
		p.page("backup/dofullbackup.html", c -> {
			synchronized (m) {
				String mail = null;
				if ("1".equals(c.arg("email_radio"))) {
					mail = c.arg("email").trim();
					if (!EMAIL.matcher(mail).matches())
						return "<html><body><h1>Full Backup</h1><p>Error: \u201c" + mail + "\u201d is not a valid email address.</p></body></html>";
				}
				long last = 1700000000L;
				for (Backup b : m.backups)
					last = Math.max(last, b.time);
				Backup b = new Backup();
				b.time = last + 86400;
				b.file = m.backupName(b.time);
				b.status = "inprogress";
				b.size = m.newBackupSize;
				m.backups.add(b);
				m.lastBackupEmail = mail;
				return "<html><body><h1>Full Backup in Progress...</h1><p>" + b.file + "</p>"
						+ (mail == null ? "" : "<p>A notice will be sent to " + mail + ".</p>") + "</body></html>";
			}
		});
		final Panel.Function other = p.functions.get("p:download");
		p.page("download", c -> {
			Backup b;
			synchronized (m) {
				b = m.backup(c.arg("file"));
			}
			if (b == null && other != null)
				return other.run(c);
			if (b == null || "inprogress".equals(b.status))
				return new Panel.Reply(404, "text/html", "<html><body>File not found</body></html>".getBytes(StandardCharsets.UTF_8));
			return new Panel.Reply(200, "application/x-gzip", bytes(b.file, b.size));
		});

		// Contact information
		p.api2("CustInfo", "displaycontactinfo", c -> {
			synchronized (m) {
				return m.contactRows();
			}
		});
		p.api2("CustInfo", "savecontactinfo", c -> {
			synchronized (m) {
				String e = c.need("email").trim(), second = c.arg("second_email").trim();
				if (!EMAIL.matcher(e).matches())
					throw new Panel.Failure("\u201c" + e + "\u201d is not a valid email address.");
				if (!second.isEmpty() && !EMAIL.matcher(second).matches())
					throw new Panel.Failure("\u201c" + second + "\u201d is not a valid email address.");
				m.email = e;
				m.secondEmail = second;
				m.notifyDisk = flag(c.arg("notify_disk_limit"));
				m.notifyBandwidth = flag(c.arg("notify_bandwidth_limit"));
				m.notifyEmailQuota = flag(c.arg("notify_email_quota_limit"));
				return m.contactRows();
			}
		});
	}

	/** The bytes /download serves for a backup: fixed for a file name and size. */
	public static byte[] bytes(String file, int size) {
		byte[] out = new byte[size];
		int x = file.hashCode() | 1;
		for (int i = 0; i < size; i++) {
			x ^= x << 13;
			x ^= x >>> 17;
			x ^= x << 5;
			out[i] = (byte) x;
		}
		return out;
	}

	public byte[] bytes(Backup b) {
		return bytes(b.file, b.size);
	}

	public synchronized CronJob findCronJob(String command) {
		for (CronJob j : cronJobs)
			if (j.command.equals(command))
				return j;
		return null;
	}

	public synchronized App findApp(String name) {
		for (App a : apps)
			if (a.name.equals(name))
				return a;
		return null;
	}

	/** A backup by its file name, or by a path ending in it. */
	public synchronized Backup backup(String file) {
		for (Backup b : backups)
			if (b.file.equals(file) || file.endsWith("/" + b.file))
				return b;
		return null;
	}

	CronJob cronJob(String minute, String hour, String day, String month, String weekday, String command) {
		CronJob j = new CronJob();
		j.linekey = md5("cron-" + (++cronCounter));
		j.minute = minute;
		j.hour = hour;
		j.day = day;
		j.month = month;
		j.weekday = weekday;
		j.command = command;
		return j;
	}

	CronJob cronJob(String linekey) throws Panel.Failure {
		for (CronJob j : cronJobs)
			if (j.linekey.equals(linekey))
				return j;
		throw new Panel.Failure("The cron job with the line key \u201c" + linekey + "\u201d does not exist.");
	}

	App app(String name) throws Panel.Failure {
		App a = findApp(name);
		if (a == null)
			throw new Panel.Failure("The application \u201c" + name + "\u201d does not exist.");
		return a;
	}

	void start(App a) {
		a.running = "1";
		a.pid = String.valueOf(nextPid++);
	}

	JSONArray contactRows() throws Exception {
		JSONArray rows = new JSONArray();
		rows.put(contactRow("email", email, "E-mail address", "string"));
		rows.put(contactRow("second_email", secondEmail, "Second e-mail address", "string"));
		rows.put(contactRow("notify_disk_limit", notifyDisk, "Disk quota warning", "boolean"));
		rows.put(contactRow("notify_bandwidth_limit", notifyBandwidth, "Bandwidth limit warning", "boolean"));
		rows.put(contactRow("notify_email_quota_limit", notifyEmailQuota, "E-mail quota warning", "boolean"));
		return rows;
	}

	static JSONObject contactRow(String name, String value, String descp, String type) throws Exception {
		String enabled = "boolean".equals(type) ? value : (value.isEmpty() ? "0" : "1");
		return new JSONObject().put("name", name).put("value", value).put("enabled", enabled).put("descp", descp).put("type", type);
	}

	String backupName(long time) {
		SimpleDateFormat f = new SimpleDateFormat("M.d.yyyy_HH-mm-ss", Locale.ENGLISH);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return "backup-" + f.format(new Date(time * 1000)) + "_" + user + ".tar.gz";
	}

	static String localtime(long time) {
		SimpleDateFormat f = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.ENGLISH);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new Date(time * 1000));
	}

	static String schedule(Panel.Call c, String name) throws Panel.Failure {
		String v = c.need(name).trim();
		if (!SCHEDULE.matcher(v).matches())
			throw new Panel.Failure("Invalid value for " + name + ": \u201c" + v + "\u201d");
		return v;
	}

	static String appName(String name) throws Panel.Failure {
		name = name.trim();
		if (!APP_NAME.matcher(name).matches())
			throw new Panel.Failure("\u201c" + name + "\u201d is not a valid application name: use letters, digits and underscores.");
		return name;
	}

	/** "0" (the app's Production) or "production" give production; anything else development. */
	static String env(String v) {
		return v.isEmpty() || "0".equals(v) || "production".equalsIgnoreCase(v) ? "production" : "development";
	}

	static String flag(String v) {
		return "1".equals(v) ? "1" : "0";
	}

	static String html(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
				b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
