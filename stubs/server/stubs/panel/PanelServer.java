/*
 * Stand-in for the hosting panel (a whole host program, not rebuilt): a small HTTPS server on
 * localhost:2083 answering the panel's JSON API (API 2, API 1, UAPI), /download and the few
 * /frontend pages the app reads. Every reply is computed from the request and the in-memory state
 * of Panel. A plain socket server: the app sends a raw '|' in some queries, which
 * com.sun.net.httpserver refuses. Compiled with the tests, not into the app.
 */
package stubs.panel;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PanelServer {
	public static final int PORT = 2083;

	public final Panel panel;
	ServerSocket socket;
	volatile boolean running;

	public PanelServer(Panel panel) {
		this.panel = panel;
	}

	/** Starts on localhost:2083 with the build's test key (target/test-tls.p12). */
	public PanelServer start() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("panel.keystore", "target/test-tls.p12"))) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		socket = ctx.getServerSocketFactory().createServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
		running = true;
		Thread t = new Thread(this::acceptLoop, "panel-stand-in");
		t.setDaemon(true);
		t.start();
		return this;
	}

	public void stop() {
		running = false;
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	void acceptLoop() {
		while (running) {
			try {
				final Socket s = socket.accept();
				Thread t = new Thread(() -> serve(s), "panel-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (!running)
					return;
			}
		}
	}

	void serve(Socket s) {
		try (Socket c = s) {
			InputStream in = c.getInputStream();
			String requestLine = readLine(in);
			if (requestLine == null || requestLine.isEmpty())
				return;
			Map<String, String> headers = new LinkedHashMap<>();
			for (String h; (h = readLine(in)) != null && !h.isEmpty();) {
				int i = h.indexOf(':');
				if (i > 0)
					headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
			}
			byte[] body = readBody(in, headers);
			String[] parts = requestLine.split(" ");
			Panel.Reply reply = panel.handle(parts[0], parts.length > 1 ? parts[1] : "/", headers, body);
			OutputStream out = c.getOutputStream();
			String head = "HTTP/1.1 " + reply.status + " " + (reply.status == 200 ? "OK" : "Error") + "\r\n"
					+ "Content-Type: " + reply.contentType + "\r\n"
					+ "Content-Length: " + reply.body.length + "\r\n"
					+ "Connection: close\r\n\r\n";
			out.write(head.getBytes(StandardCharsets.ISO_8859_1));
			out.write(reply.body);
			out.flush();
		} catch (IOException ignored) {
		}
	}

	static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int ch; (ch = in.read()) != -1;) {
			if (ch == '\n')
				break;
			if (ch != '\r')
				b.write(ch);
		}
		return b.size() == 0 && in.available() < 0 ? null : b.toString("UTF-8");
	}

	static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
			for (String size; (size = readLine(in)) != null;) {
				int n = Integer.parseInt(size.split(";")[0].trim(), 16);
				if (n == 0) {
					readLine(in);
					break;
				}
				b.write(in.readNBytes(n));
				readLine(in);
			}
		} else if (headers.containsKey("content-length")) {
			b.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
		}
		return b.toByteArray();
	}
}
