/*
 * Stand-in for the app maker's own API (api.php on cp.hosting.example, api.hosting-panel.example and
 * panel-api.example, plain http). Compiled with the tests only. A com.sun.net.httpserver server on an
 * ephemeral 127.0.0.1 port; the app reaches it through the JVM's http.proxyHost/http.proxyPort, so the
 * host names in the app stay as they are. State lives in memory, seeded from stubs/data/maker.json
 * (servers it vouches for, external links, announcements); every reply is computed from the request
 * and that state. verifyip speaks the app's own util.Codec.
 */
package stubs.maker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talvoza.cpanel.util.Codec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MakerServer {

	static MakerServer running;

	HttpServer server;
	JSONObject data;
	/** Every action received, in order. */
	final List<String> actions = new ArrayList<String>();
	/** registerdevicetoken: imei -> params. */
	final Map<String, Map<String, String>> devices = new LinkedHashMap<String, Map<String, String>>();
	/** updatedevicesettings: imei -> params. */
	final Map<String, Map<String, String>> settings = new LinkedHashMap<String, Map<String, String>>();
	/** Registered cPanel accounts as "ip|cpuser". */
	final List<String> accounts = new ArrayList<String>();

	/** Starts the stand-in once per class loader and points http.proxyHost/Port at it. */
	public static synchronized MakerServer start() throws IOException {
		if (running == null) {
			running = new MakerServer();
			running.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			running.server.createContext("/", running::handle);
			running.server.start();
			running.reset();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(running.server.getAddress().getPort()));
		return running;
	}

	/** Back to the data file's state. */
	public synchronized void reset() throws IOException {
		try (InputStream in = MakerServer.class.getResourceAsStream("/maker.json")) {
			data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IOException(e);
		}
		actions.clear();
		devices.clear();
		settings.clear();
		accounts.clear();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public synchronized List<String> actions() {
		return new ArrayList<String>(actions);
	}

	public synchronized Map<String, Map<String, String>> devices() {
		return new LinkedHashMap<String, Map<String, String>>(devices);
	}

	public synchronized Map<String, Map<String, String>> settings() {
		return new LinkedHashMap<String, Map<String, String>>(settings);
	}

	public synchronized List<String> accounts() {
		return new ArrayList<String>(accounts);
	}

	/** Seeds a registered account, as a register action would. */
	public synchronized void register(String ip, String cpuser) {
		if (!accounts.contains(ip + "|" + cpuser))
			accounts.add(ip + "|" + cpuser);
	}

	void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		int status = 200;
		String reply;
		if (!ex.getRequestURI().getPath().endsWith("/api.php")) {
			status = 404;
			reply = "Not Found";
		} else {
			try {
				reply = answer(form(body)).toString();
			} catch (Exception e) {
				reply = fail("Bad request: " + e.getMessage()).toString();
			}
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	synchronized Object answer(Map<String, String> p) throws Exception {
		if (p.containsKey("keyphrase"))
			p = keyphrase(p.get("keyphrase"));
		String action = p.getOrDefault("action", "");
		actions.add(action);
		switch (action) {
		case "registerdevicetoken":
			if (empty(p.get("token")) || empty(p.get("imei")))
				return fail("token and imei are required");
			devices.put(p.get("imei"), p);
			return ok();
		case "listexternalinks":
			return ok().put("links", data.getJSONArray("links"));
		case "updatedevicesettings":
			if (empty(p.get("email")) || empty(p.get("imei")))
				return fail("email and imei are required");
			settings.put(p.get("imei"), p);
			return ok();
		case "cpanelaccount":
			return account(p);
		case "verifyip":
			return verify(p);
		case "listannouncements":
			JSONArray list = new JSONArray();
			JSONArray all = data.getJSONArray("announcements");
			for (int i = 0; i < all.length(); i++) {
				String ip = all.getJSONObject(i).optString("ip");
				if (empty(p.get("ip")) || ip.equals(p.get("ip")))
					list.put(all.getJSONObject(i));
			}
			return ok().put("announcements", list);
		default:
			return fail("Unknown action '" + action + "'");
		}
	}

	JSONObject account(Map<String, String> p) throws Exception {
		String perform = p.getOrDefault("perform", "");
		if (empty(p.get("cpuser")))
			return fail("cpuser is required");
		switch (perform) {
		case "register":
			if (empty(p.get("ip")))
				return fail("ip is required");
			if (!accounts.contains(p.get("ip") + "|" + p.get("cpuser")))
				accounts.add(p.get("ip") + "|" + p.get("cpuser"));
			return ok();
		case "delete":
			if (!accounts.remove(p.get("ip") + "|" + p.get("cpuser")))
				return fail("cPanel account " + p.get("cpuser") + " on " + p.get("ip") + " is not registered");
			return ok();
		case "multipleregister":
		case "multipledelete":
			JSONArray pairs = new JSONArray(p.get("cpuser"));
			for (int i = 0; i < pairs.length(); i++) {
				JSONObject pair = pairs.getJSONObject(i);
				for (Iterator<String> keys = pair.keys(); keys.hasNext();) {
					String ip = keys.next();
					String key = ip + "|" + pair.getString(ip);
					if (perform.equals("multipledelete"))
						accounts.remove(key);
					else if (!accounts.contains(key))
						accounts.add(key);
				}
			}
			return ok();
		default:
			return fail("Unknown perform '" + perform + "'");
		}
	}

	/** A request sent as the single form value keyphrase = Codec(Codec(query)): the query's own params. */
	static Map<String, String> keyphrase(String keyphrase) throws Exception {
		Codec codec = new Codec();
		String inner = new String(codec.decrypt(keyphrase), StandardCharsets.UTF_8);
		return form(new String(codec.decrypt(inner), StandardCharsets.UTF_8));
	}

	/** verifyip arrives in a keyphrase; the reply is Codec(json), as hex text. */
	String verify(Map<String, String> q) throws Exception {
		Codec codec = new Codec();
		List<String> ips = new ArrayList<String>();
		for (String key : new String[] { "ip", "ip1", "ip2" })
			if (!empty(q.get(key)))
				ips.add(q.get(key));
		JSONArray found = new JSONArray();
		JSONArray servers = data.getJSONArray("servers");
		for (int i = 0; i < servers.length(); i++)
			if (ips.contains(servers.getJSONObject(i).getString("ip_address")))
				found.put(servers.getJSONObject(i));
		JSONObject reply;
		if (ips.isEmpty())
			reply = new JSONObject().put("phpapivalidatedip_talvoza", "0").put("error_info", "No IP address given.");
		else if (found.length() == 0)
			reply = new JSONObject().put("phpapivalidatedip_talvoza", "0")
					.put("error_info", "The address " + String.join(", ", ips) + " is not one of our hosting servers.<br />Please check the domain.");
		else
			reply = new JSONObject().put("phpapivalidatedip_talvoza", "1").put("serverinfo", found);
		return codec.encrypt(reply.toString());
	}

	static JSONObject ok() throws Exception {
		return new JSONObject().put("is_success", 1);
	}

	static JSONObject fail(String message) {
		try {
			return new JSONObject().put("is_success", 0).put("error_info", message);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static Map<String, String> form(String body) throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return map;
	}
}
