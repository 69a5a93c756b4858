/*
 * Stand-in for the hosting panel: the file manager (UAPI Fileman list_files, get_file_content,
 * save_file_content; API 1 Fileman killdir, delfile, fmmkdir, fmmkfile, fmrename, extractfile,
 * dofileop, uploadfiles; API 2 Fileman search) and FTP accounts (API 2 Ftp listftpwithdisk, addftp,
 * delftp, setquota, passwd; UAPI Ftp kill_session). The file tree is a temp folder this module
 * creates and seeds from the "files" section of stubs/data/panel.json (plus a small zip archive
 * built here), shown to the app under the account's home (/home/<user>); never the machine's own
 * files. FTP accounts come from the "ftp" section.
 */
package stubs.panel;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilesModule {

	static final Map<Panel, FilesModule> modules = Collections.synchronizedMap(new WeakHashMap<Panel, FilesModule>());

	/** The module state of a panel, for tests. */
	public static FilesModule of(Panel p) {
		return modules.get(p);
	}

	/** One FTP account: login is user@maindomain (the main account: the account user). */
	public static class Ftp {
		public final String login;
		public String dir, password, type;
		/** Quota in MB, 0 = unlimited; used in MB; open sessions. */
		public double quota, used;
		public int sessions;

		Ftp(String login, String dir, String password, String type, double quota, double used, int sessions) {
			this.login = login;
			this.dir = dir;
			this.password = password;
			this.type = type;
			this.quota = quota;
			this.used = used;
			this.sessions = sessions;
		}
	}

	/** The real folder behind /home/<user>. */
	public final Path root;
	public final String home;
	/** FTP accounts by login, in creation order. */
	public final Map<String, Ftp> ftp = new LinkedHashMap<>();
	final String domain;
	final int maxFtp;

	FilesModule(Panel p) throws Exception {
		home = p.home;
		domain = p.mainDomain;
		maxFtp = p.seed("limits").optInt("ftpaccounts", 0);
		root = Files.createTempDirectory("panel-files-");
		Runtime.getRuntime().addShutdownHook(new Thread(() -> removeTree(root)));
		JSONObject seed = p.seed("files");
		JSONArray dirs = seed.optJSONArray("dirs");
		for (int i = 0; dirs != null && i < dirs.length(); i++)
			Files.createDirectories(root.resolve(dirs.optString(i)));
		JSONObject text = seed.optJSONObject("text");
		for (Iterator<String> it = text == null ? Collections.<String>emptyIterator() : text.keys(); it.hasNext();) {
			String name = it.next();
			Path f = root.resolve(name);
			Files.createDirectories(f.getParent());
			Files.write(f, text.optString(name).getBytes(StandardCharsets.UTF_8));
		}
		JSONObject zip = seed.optJSONObject("zip");
		if (zip != null) {
			Path f = root.resolve(zip.optString("path"));
			Files.createDirectories(f.getParent());
			JSONObject entries = zip.optJSONObject("entries");
			try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(f))) {
				for (Iterator<String> it = entries.keys(); it.hasNext();) {
					String name = it.next();
					out.putNextEntry(new ZipEntry(name));
					out.write(entries.optString(name).getBytes(StandardCharsets.UTF_8));
					out.closeEntry();
				}
			}
		}
		JSONObject usage = p.seed("usage");
		ftp.put(p.user, new Ftp(p.user, home, p.password, "main", 0, usage.optDouble("disk_mb", 0), 0));
		JSONArray accounts = p.seed("ftp").optJSONArray("accounts");
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			JSONObject a = accounts.getJSONObject(i);
			String dir = virtual(real(a.optString("dir")));
			Files.createDirectories(real(dir));
			String login = a.optString("user") + "@" + domain;
			ftp.put(login, new Ftp(login, dir, a.optString("password"), "sub", a.optDouble("quota_mb", 0),
					a.optDouble("used_mb", 0), a.optInt("sessions", 0)));
		}
	}

	static void register(final Panel p) {
		final FilesModule m;
		try {
			m = new FilesModule(p);
		} catch (Exception e) {
			throw new IllegalStateException("file manager tree", e);
		}
		modules.put(p, m);
		p.stat("ftpaccounts", () -> new double[] { m.ftp.size() - 1, m.maxFtp });

		// ---- file manager
		p.uapi("Fileman", "list_files", c -> {
			Path dir = c.args.containsKey("dir") ? m.real(c.need("dir")) : m.root;
			if (!Files.isDirectory(dir))
				throw new Panel.Failure("The directory \u201c" + c.arg("dir") + "\u201d does not exist.");
			JSONArray rows = new JSONArray();
			for (Path f : m.children(dir))
				rows.put(m.row(f));
			c.metadata.put("transformed", 1);
			return rows;
		});
		p.uapi("Fileman", "get_file_content", c -> {
			Path f = m.file(c.need("dir"), c.need("file"));
			if (!Files.isRegularFile(f))
				throw new Panel.Failure("The file \u201c" + c.arg("file") + "\u201d does not exist.");
			return m.fileData(f).put("content", new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
		});
		p.uapi("Fileman", "save_file_content", c -> {
			Path f = m.file(c.need("dir"), c.need("file"));
			if (Files.isDirectory(f) || !Files.isDirectory(f.getParent()))
				throw new Panel.Failure("You cannot save to \u201c" + c.arg("file") + "\u201d.");
			Files.write(f, c.arg("content").getBytes(StandardCharsets.UTF_8));
			return m.fileData(f);
		});
		p.api1("Fileman", "fmmkdir", c -> {
			Path f = m.fresh(c.need("arg-0"), c.need("arg-1"));
			Files.createDirectory(f);
			return "";
		});
		p.api1("Fileman", "fmmkfile", c -> {
			Path f = m.fresh(c.need("arg-0"), c.need("arg-1"));
			Files.createFile(f);
			return "";
		});
		p.api1("Fileman", "killdir", c -> {
			Path f = m.real(c.need("arg-0"));
			if (!Files.isDirectory(f) || f.equals(m.root))
				throw new Panel.Failure("Cannot remove \u201c" + c.arg("arg-0") + "\u201d: not a directory.");
			removeTree(f);
			return "";
		});
		p.api1("Fileman", "delfile", c -> {
			Path f = m.file(c.need("arg-0"), c.need("arg-1"));
			if (!Files.isRegularFile(f))
				throw new Panel.Failure("Cannot remove \u201c" + c.arg("arg-1") + "\u201d: no such file.");
			Files.delete(f);
			return "";
		});
		p.api1("Fileman", "fmrename", c -> {
			Path from = m.file(c.need("arg-0"), c.need("arg-1"));
			if (!Files.exists(from))
				throw new Panel.Failure("\u201c" + c.arg("arg-1") + "\u201d does not exist.");
			Files.move(from, m.fresh(c.need("arg-0"), c.need("arg-2")));
			return "";
		});
		p.api1("Fileman", "extractfile", c -> {
			Path f = m.file(c.need("arg-0"), c.need("arg-1"));
			if (!Files.isRegularFile(f) || !f.getFileName().toString().toLowerCase().endsWith(".zip"))
				throw new Panel.Failure("\u201c" + c.arg("arg-1") + "\u201d is not a zip archive.");
			Path into = f.getParent();
			int n = 0;
			try (ZipInputStream in = new ZipInputStream(Files.newInputStream(f))) {
				for (ZipEntry e; (e = in.getNextEntry()) != null;) {
					Path out = into.resolve(e.getName()).normalize();
					if (!out.startsWith(into))
						throw new Panel.Failure("Unsafe entry in archive: " + e.getName());
					if (e.isDirectory()) {
						Files.createDirectories(out);
						continue;
					}
					Files.createDirectories(out.getParent());
					Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
					n++;
				}
			}
			return "Extracted " + n + " files";
		});
		p.api1("Fileman", "dofileop", c -> {
			Path from = m.file(c.need("arg-0"), c.need("arg-1"));
			Path destDir = m.real(c.need("arg-2"));
			String op = c.need("arg-3");
			if (!Files.exists(from))
				throw new Panel.Failure("\u201c" + c.arg("arg-1") + "\u201d does not exist.");
			if (!Files.isDirectory(destDir))
				throw new Panel.Failure("The destination \u201c" + c.arg("arg-2") + "\u201d is not a directory.");
			Path to = destDir.resolve(from.getFileName());
			if (to.startsWith(from))
				throw new Panel.Failure("Cannot " + op + " a folder into itself.");
			if (Files.exists(to))
				throw new Panel.Failure("\u201c" + m.virtual(to) + "\u201d already exists.");
			if (op.equals("copy"))
				copyTree(from, to);
			else if (op.equals("move"))
				Files.move(from, to);
			else
				throw new Panel.Failure("Unknown operation: " + op);
			return "";
		});
		p.api1("Fileman", "uploadfiles", c -> {
			Path dir = c.args.containsKey("dir") ? m.real(c.need("dir")) : m.root;
			if (!Files.isDirectory(dir))
				throw new Panel.Failure("The directory \u201c" + c.arg("dir") + "\u201d does not exist.");
			Map<String, byte[]> files = multipart(c.headers.getOrDefault("content-type", ""), c.body);
			if (files.isEmpty())
				throw new Panel.Failure("No file was uploaded.");
			StringBuilder done = new StringBuilder();
			for (Map.Entry<String, byte[]> e : files.entrySet()) {
				Path f = m.fresh(m.virtual(dir), e.getKey());
				Files.write(f, e.getValue());
				done.append("Upload of \u201c").append(e.getKey()).append("\u201d succeeded. ");
			}
			return done.toString().trim();
		});
		p.api2("Fileman", "search", c -> {
			Path dir = c.args.containsKey("dir") ? m.real(c.need("dir")) : m.root;
			Pattern regex;
			try {
				regex = Pattern.compile(c.need("regex"));
			} catch (java.util.regex.PatternSyntaxException e) {
				throw new Panel.Failure("Invalid regex: " + c.arg("regex"));
			}
			if (!Files.isDirectory(dir))
				throw new Panel.Failure("The directory \u201c" + c.arg("dir") + "\u201d does not exist.");
			JSONArray rows = new JSONArray();
			List<Path> found = new ArrayList<>();
			try (Stream<Path> s = "1".equals(c.arg("recursive")) ? Files.walk(dir) : Files.list(dir)) {
				s.filter(f -> !f.equals(dir) && regex.matcher(f.getFileName().toString()).find()).sorted().forEach(found::add);
			}
			for (Path f : found) {
				boolean d = Files.isDirectory(f);
				long mtime = Files.getLastModifiedTime(f).toMillis() / 1000;
				rows.put(new JSONObject().put("file", m.virtual(f)).put("type", d ? "dir" : "file")
						.put("size", String.valueOf(d ? 4096 : Files.size(f))).put("mode", d ? "0755" : "0644")
						.put("mimeinfo", d ? "httpd/unix-directory" : mime(f)).put("user", p.user).put("groupusage", "0")
						.put("mtime", mtime).put("ctime", mtime).put("atime", mtime));
			}
			return rows;
		});

		// ---- FTP accounts
		p.api2("Ftp", "listftpwithdisk", c -> {
			JSONArray rows = new JSONArray();
			for (Ftp a : m.ftp.values()) {
				String quota = a.quota <= 0 ? "unlimited" : num(a.quota);
				rows.put(new JSONObject().put("login", a.login).put("serverlogin", a.login).put("dir", a.dir)
						.put("reldir", a.dir.equals(m.home) ? "" : a.dir.substring(m.home.length() + 1)).put("accttype", a.type)
						.put("deleteable", a.type.equals("main") ? 0 : 1).put("diskquota", quota).put("diskused", num(a.used))
						.put("diskusedpercent", String.valueOf(a.quota <= 0 ? 0 : Math.min(100, Math.round(100 * a.used / a.quota))))
						.put("humandiskquota", a.quota <= 0 ? "None" : num(a.quota) + " MB").put("humandiskused", num(a.used) + " MB"));
			}
			return rows;
		});
		p.api2("Ftp", "addftp", c -> {
			String user = c.need("user").toLowerCase();
			if (!user.matches("[a-z0-9][a-z0-9._-]{0,30}"))
				throw new Panel.Failure("Invalid FTP user name \u201c" + c.arg("user") + "\u201d.");
			String login = user + "@" + m.domain;
			if (m.ftp.containsKey(login))
				throw new Panel.Failure("The account \u201c" + login + "\u201d already exists.");
			if (m.maxFtp > 0 && m.ftp.size() - 1 >= m.maxFtp)
				throw new Panel.Failure("The maximum number of FTP accounts (" + m.maxFtp + ") has been reached.");
			String pass = c.need("pass");
			if (pass.length() < 5)
				throw new Panel.Failure("The password is too weak.");
			double quota = quota(c.args.containsKey("quota") ? c.need("quota") : "unlimited");
			Path dir = m.real(c.args.containsKey("homedir") ? c.need("homedir") : "public_html/" + user);
			Files.createDirectories(dir);
			m.ftp.put(login, new Ftp(login, m.virtual(dir), pass, "sub", quota, 0, 0));
			return null;
		});
		p.api2("Ftp", "delftp", c -> {
			Ftp a = m.account(c.need("user"));
			boolean destroy = "1".equals(c.arg("destroy"));
			m.ftp.remove(a.login);
			if (destroy && !a.dir.equals(m.home))
				removeTree(m.real(a.dir));
			return null;
		});
		p.api2("Ftp", "setquota", c -> {
			m.account(c.need("user")).quota = quota(c.need("quota"));
			return null;
		});
		p.api2("Ftp", "passwd", c -> {
			Ftp a = m.account(c.need("user"));
			String pass = c.need("pass");
			if (pass.length() < 5)
				throw new Panel.Failure("The password is too weak.");
			a.password = pass;
			return null;
		});
		p.uapi("Ftp", "kill_session", c -> {
			String login = c.need("login");
			if (login.equals("all"))
				for (Ftp a : m.ftp.values())
					a.sessions = 0;
			else
				m.find(login).sessions = 0;
			return null;
		});
	}

	// ---- paths: the app sees /home/<user>/..., the module keeps them under root

	/** The real path of an app path (absolute under the home, or relative to it); outside the home fails. */
	Path real(String appPath) throws Panel.Failure {
		Path v = Paths.get(appPath.startsWith("/") ? appPath : home + "/" + appPath).normalize();
		if (!v.startsWith(home))
			throw new Panel.Failure("\u201c" + appPath + "\u201d is outside your home directory.");
		return root.resolve(Paths.get(home).relativize(v).toString());
	}

	String virtual(Path real) {
		String rel = root.relativize(real).toString();
		return rel.isEmpty() ? home : home + "/" + rel;
	}

	/** dir + name, where the name is one plain entry name. */
	Path file(String dir, String name) throws Panel.Failure {
		if (name.contains("/") || name.equals(".") || name.equals(".."))
			throw new Panel.Failure("Invalid file name \u201c" + name + "\u201d.");
		return real(dir).resolve(name);
	}

	/** A new entry dir/name: the folder must exist and the name be free. */
	Path fresh(String dir, String name) throws Panel.Failure {
		Path f = file(dir, name.trim());
		if (name.trim().isEmpty())
			throw new Panel.Failure("The name cannot be empty.");
		if (!Files.isDirectory(f.getParent()))
			throw new Panel.Failure("The directory \u201c" + dir + "\u201d does not exist.");
		if (Files.exists(f))
			throw new Panel.Failure("\u201c" + name + "\u201d already exists in \u201c" + dir + "\u201d.");
		return f;
	}

	List<Path> children(Path dir) throws IOException {
		List<Path> out = new ArrayList<>();
		try (Stream<Path> s = Files.list(dir)) {
			s.filter(f -> !f.getFileName().toString().startsWith(".")).forEach(out::add);
		}
		out.sort(Comparator.comparing((Path f) -> !Files.isDirectory(f)).thenComparing(f -> f.getFileName().toString().toLowerCase()));
		return out;
	}

	JSONObject row(Path f) throws IOException, org.json.JSONException {
		boolean d = Files.isDirectory(f);
		long size = d ? 4096 : Files.size(f);
		String parent = virtual(f.getParent());
		long mtime = Files.getLastModifiedTime(f).toMillis() / 1000;
		return new JSONObject().put("file", f.getFileName().toString()).put("type", d ? "dir" : "file")
				.put("fullpath", virtual(f)).put("path", parent).put("absdir", parent).put("size", size)
				.put("humansize", human(size)).put("mtime", mtime).put("ctime", mtime)
				.put("mode", d ? "0755" : "0644").put("nicemode", d ? "drwxr-xr-x" : "-rw-r--r--").put("exists", 1)
				.put("uid", 1000).put("gid", 1000).put("mimetype", d ? "httpd/unix-directory" : mime(f));
	}

	JSONObject fileData(Path f) throws org.json.JSONException {
		return new JSONObject().put("path", virtual(f)).put("dir", virtual(f.getParent())).put("filename", f.getFileName().toString())
				.put("from_charset", "utf-8").put("to_charset", "utf-8");
	}

	Ftp account(String user) throws Panel.Failure {
		Ftp a = find(user);
		if (a.type.equals("main"))
			throw new Panel.Failure("The main FTP account cannot be changed or removed here.");
		return a;
	}

	/** An account by login, or by its user part (the panel adds the main domain). */
	Ftp find(String user) throws Panel.Failure {
		Ftp a = ftp.get(user);
		if (a == null)
			a = ftp.get(user + "@" + domain);
		if (a == null)
			throw new Panel.Failure("The FTP account \u201c" + user + "\u201d does not exist.");
		return a;
	}

	// ---- small helpers

	static double quota(String q) throws Panel.Failure {
		if (q.equals("unlimited"))
			return 0;
		try {
			double v = Double.parseDouble(q);
			if (v >= 0)
				return v;
		} catch (NumberFormatException e) {
			// below
		}
		throw new Panel.Failure("Invalid quota \u201c" + q + "\u201d.");
	}

	static String num(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
	}

	static String human(long size) {
		if (size < 1024)
			return size + " bytes";
		if (size < 1024 * 1024)
			return String.format("%.2f KB", size / 1024.0);
		return String.format("%.2f MB", size / (1024.0 * 1024));
	}

	static String mime(Path f) {
		String n = f.getFileName().toString().toLowerCase();
		if (n.endsWith(".zip"))
			return "application/zip";
		if (n.endsWith(".html") || n.endsWith(".htm"))
			return "text/html";
		if (n.endsWith(".png"))
			return "image/png";
		return "text/plain";
	}

	/** The file parts of a multipart/form-data body: file name -> bytes. */
	static Map<String, byte[]> multipart(String contentType, byte[] body) {
		Map<String, byte[]> out = new LinkedHashMap<>();
		int b = contentType.indexOf("boundary=");
		if (b < 0)
			return out;
		String boundary = "--" + contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (int at = all.indexOf(boundary); at >= 0;) {
			int start = at + boundary.length();
			if (all.startsWith("--", start))
				break;
			int next = all.indexOf("\r\n" + boundary, start);
			if (next < 0)
				break;
			String part = all.substring(start, next);
			int head = part.indexOf("\r\n\r\n");
			if (head >= 0) {
				String headers = part.substring(0, head);
				java.util.regex.Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
				if (fn.find() && !fn.group(1).isEmpty()) {
					String name = fn.group(1);
					name = name.substring(name.lastIndexOf('/') + 1);
					out.put(new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
							part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1));
				}
			}
			at = next + 2;
		}
		return out;
	}

	static void copyTree(Path from, Path to) throws IOException {
		try (Stream<Path> s = Files.walk(from)) {
			for (Path f : (Iterable<Path>) s::iterator) {
				Path t = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f))
					Files.createDirectories(t);
				else
					Files.copy(f, t);
			}
		}
	}

	static void removeTree(Path dir) {
		if (!Files.exists(dir))
			return;
		try (Stream<Path> s = Files.walk(dir)) {
			s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		} catch (IOException ignored) {
		}
	}
}
