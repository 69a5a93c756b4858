/*
 * Stand-in for the hosting panel (a whole host program, not rebuilt): its in-memory state, seeded
 * from stubs/data/panel.json, and the dispatch of API 2, API 1, UAPI, /download and /frontend
 * requests to the functions that the modules register. One account, checked by Basic auth.
 */
package stubs.panel;

import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;

public class Panel {

	/** One panel function: returns the reply's data, or throws Failure with the panel's error text. */
	public interface Function {
		Object run(Call call) throws Exception;
	}

	public static class Failure extends Exception {
		public Failure(String message) {
			super(message);
		}
	}

	public static class Reply {
		public int status = 200;
		public String contentType = "application/json";
		public byte[] body;

		Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		static Reply json(Object o) {
			return new Reply(200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A request as the functions see it: query and form arguments, the raw body, UAPI metadata out. */
	public static class Call {
		public final String module, func, path;
		public final Map<String, String> args;
		public final Map<String, String> headers;
		public final byte[] body;
		public JSONObject metadata = new JSONObject();

		Call(String module, String func, String path, Map<String, String> args, Map<String, String> headers, byte[] body) {
			this.module = module;
			this.func = func;
			this.path = path;
			this.args = args;
			this.headers = headers;
			this.body = body;
		}

		public String arg(String name) {
			String v = args.get(name);
			return v == null ? "" : v;
		}

		/** The argument, or the panel's error when it is missing or empty. */
		public String need(String name) throws Failure {
			String v = args.get(name);
			if (v == null || v.trim().isEmpty())
				throw new Failure("Missing or empty argument: " + name);
			return v;
		}
	}

	public final JSONObject seed;
	public final String user, password, mainDomain, ip, home;
	final Map<String, Function> functions = new HashMap<>();
	final Map<String, Supplier<Object>> stats = new LinkedHashMap<>();
	public final Map<String, Integer> calls = new HashMap<>();

	public Panel() {
		try (InputStream in = Panel.class.getResourceAsStream("/panel.json")) {
			seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("stubs/data/panel.json", e);
		}
		JSONObject account = seed.optJSONObject("account");
		user = account.optString("user");
		password = account.optString("password");
		mainDomain = account.optString("main_domain");
		ip = account.optString("ip");
		home = "/home/" + user;
		CoreModule.register(this);
		FilesModule.register(this);
		MiscModule.register(this);
		EmailModule.register(this);
		DatabasesModule.register(this);
		DomainsModule.register(this);
		StatsModule.register(this);
		SslDnsModule.register(this);
	}

	/** Seed section of a module, or an empty object. */
	public JSONObject seed(String key) {
		JSONObject o = seed.optJSONObject(key);
		return o == null ? new JSONObject() : o;
	}

	public void api2(String module, String func, Function f) {
		functions.put("2:" + module + "::" + func, f);
	}

	public void api1(String module, String func, Function f) {
		functions.put("1:" + module + "::" + func, f);
	}

	public void uapi(String module, String func, Function f) {
		functions.put("u:" + module + "/" + func, f);
	}

	/** A page under /frontend/<theme>/ (e.g. "backup/dofullbackup.html") or another plain path. */
	public void page(String path, Function f) {
		functions.put("p:" + path, f);
	}

	/** A figure for StatsBar::stat: count (number) or {count, max} computed on each call. */
	public void stat(String id, Supplier<Object> figure) {
		stats.put(id, figure);
	}

	Reply handle(String method, String target, Map<String, String> headers, byte[] body) {
		String path = target, query = "";
		int q = target.indexOf('?');
		if (q >= 0) {
			path = target.substring(0, q);
			query = target.substring(q + 1);
		}
		if (!authorized(headers.get("authorization")))
			return new Reply(401, "text/html", "<html><body>Login failed</body></html>".getBytes(StandardCharsets.UTF_8));
		Map<String, String> args = new LinkedHashMap<>();
		parseForm(query, args);
		String type = headers.getOrDefault("content-type", "");
		if (type.startsWith("application/x-www-form-urlencoded"))
			parseForm(new String(body, StandardCharsets.UTF_8), args);
		try {
			if (path.equals("/json-api/cpanel")) {
				String module = args.remove("cpanel_jsonapi_module"), func = args.remove("cpanel_jsonapi_func");
				boolean v1 = "1".equals(args.remove("cpanel_jsonapi_apiversion"));
				args.remove("cpanel_jsonapi_version");
				args.remove("cpanel_jsonapi_user");
				return v1 ? api1Reply(module, func, path, args, headers, body) : api2Reply(module, func, path, args, headers, body);
			}
			if (path.startsWith("/execute/")) {
				String[] mf = path.substring("/execute/".length()).split("/");
				return uapiReply(mf[0], mf.length > 1 ? mf[1] : "", path, args, headers, body);
			}
			String page = path.replaceFirst("^/frontend/[^/]+/", "").replaceFirst("^/", "");
			Function f = functions.get("p:" + page);
			if (f == null)
				return new Reply(404, "text/html", "<html><body>Not Found</body></html>".getBytes(StandardCharsets.UTF_8));
			count("p:" + page);
			Object out = f.run(new Call(null, null, path, args, headers, body));
			if (out instanceof Reply)
				return (Reply) out;
			if (out instanceof byte[])
				return new Reply(200, "application/octet-stream", (byte[]) out);
			return new Reply(200, "text/html", String.valueOf(out).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			return new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	Reply api2Reply(String module, String func, String path, Map<String, String> args, Map<String, String> headers, byte[] body) throws Exception {
		JSONObject result = new JSONObject().put("module", module).put("func", func).put("apiversion", 2);
		Function f = functions.get("2:" + module + "::" + func);
		count("2:" + module + "::" + func);
		// As the panel answers: a refused call keeps event.result 1 and gives its reason in "error".
		result.put("event", new JSONObject().put("result", 1));
		try {
			if (f == null)
				throw new Failure("Could not find function '" + func + "' in module '" + module + "'");
			Object data = f.run(new Call(module, func, path, args, headers, body));
			result.put("data", data instanceof JSONArray ? data : new JSONArray().put(data == null ? new JSONObject() : data));
		} catch (Failure e) {
			result.put("data", new JSONArray().put(new JSONObject().put("result", 0).put("reason", e.getMessage())));
			result.put("error", e.getMessage());
		}
		return Reply.json(new JSONObject().put("cpanelresult", result));
	}

	Reply api1Reply(String module, String func, String path, Map<String, String> args, Map<String, String> headers, byte[] body) throws Exception {
		JSONObject result = new JSONObject().put("module", module).put("func", func).put("apiversion", 1).put("type", "event");
		Function f = functions.get("1:" + module + "::" + func);
		count("1:" + module + "::" + func);
		result.put("event", new JSONObject().put("result", 1));
		try {
			if (f == null)
				throw new Failure("Could not find function '" + func + "' in module '" + module + "'");
			Object data = f.run(new Call(module, func, path, args, headers, body));
			result.put("data", data instanceof JSONObject ? data : new JSONObject().put("result", data == null ? "" : data));
		} catch (Failure e) {
			result.put("data", new JSONObject().put("result", ""));
			result.put("error", e.getMessage());
		}
		return Reply.json(result);
	}

	Reply uapiReply(String module, String func, String path, Map<String, String> args, Map<String, String> headers, byte[] body) throws Exception {
		JSONObject result = new JSONObject().put("messages", JSONObject.NULL).put("warnings", JSONObject.NULL);
		Function f = functions.get("u:" + module + "/" + func);
		count("u:" + module + "/" + func);
		Call call = new Call(module, func, path, args, headers, body);
		try {
			if (f == null)
				throw new Failure("Failed to load module \u201c" + module + "\u201d or function \u201c" + func + "\u201d");
			Object data = f.run(call);
			result.put("status", 1).put("data", data == null ? JSONObject.NULL : data).put("errors", JSONObject.NULL);
		} catch (Failure e) {
			result.put("status", 0).put("data", JSONObject.NULL).put("errors", new JSONArray().put(e.getMessage()));
		}
		result.put("metadata", call.metadata);
		return Reply.json(result);
	}

	boolean authorized(String header) {
		if (header == null || !header.startsWith("Basic "))
			return false;
		String pair = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
		return pair.equals(user + ":" + password);
	}

	synchronized void count(String key) {
		calls.merge(key, 1, Integer::sum);
	}

	/** How often a function was called, e.g. calls("2:Email::addpop"). */
	public synchronized int calls(String key) {
		return calls.getOrDefault(key, 0);
	}

	static void parseForm(String s, Map<String, String> into) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			into.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
