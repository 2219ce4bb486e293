/*
 * Stand-in for the game's servers (login settings, resources, bridge login, statistics, orders,
 * version check, apk download, voice upload): one small HTTP server on 127.0.0.1 that answers from
 * each request and records it, so tests can read what the shell sent.
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs an HTTP server on the loopback address that answers every path through handle and logs each
 * request as method, path, query and body, so requests() can hand a copy to a test. setFailing
 * makes a path and its subpaths answer 500; otherwise the first path segment picks a canned reply:
 * a fixed two-server list, an empty resource list, a login and order check on form fields, a
 * version reply from newestVersion, 64 KB of generated apk bytes, or voice bodies kept in memory
 * under ids from the shared counter. Unknown paths get 404.
 */
public class GameServer implements HttpHandler {
	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final String base;
	private final List<String> requests = new ArrayList<String>();
	private final Map<String, Boolean> failing = new ConcurrentHashMap<String, Boolean>();
	private final Map<String, byte[]> voices = new ConcurrentHashMap<String, byte[]>();
	private final AtomicInteger counter = new AtomicInteger();
	private volatile String newestVersion = "1.0.0";

	private GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/", this);
		server.setExecutor(pool);
		server.start();
	}

	public static GameServer start(int port) throws IOException {
		return new GameServer(port);
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<String>(requests);
		}
	}

	public void setNewestVersion(String version) {
		newestVersion = version;
	}

	/** Answers 500 for the path and everything below it. */
	public void setFailing(String path, boolean fail) {
		if (fail)
			failing.put(path, true);
		else
			failing.remove(path);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
		String text = form ? new String(body, "UTF-8") : "";
		synchronized (requests) {
			requests.add(ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query)
					+ (body.length == 0 ? "" : " " + (form ? text : body.length + " bytes")));
		}
		for (String failed : failing.keySet()) {
			if (path.equals(failed) || path.startsWith(failed + "/")) {
				send(ex, 500, "error".getBytes("UTF-8"));
				return;
			}
		}
		Map<String, String> q = parse(query);
		Map<String, String> f = parse(text);
		String[] parts = path.split("/");
		String first = parts.length > 1 ? parts[1] : "";
		String json = null;
		switch (first) {
		case "serverList":
		case "serverListBackup":
		case "serverListTester":
			json = "{\"serversList\":[" + server(1001, "坦克一服", 1) + "," + server(1005, "坦克五服", 0) + "]}";
			break;
		case "res":
			if (parts.length == 5 && "Resources".equals(parts[3]) && "list.json".equals(parts[4]))
				json = "{\"serverId\":" + str(parts[2]) + ",\"files\":[]}";
			break;
		case "bridge":
			if (path.equals("/bridge/login"))
				json = isEmpty(f.get("userId")) || isEmpty(f.get("token"))
						? "{\"code\":1,\"desc\":\"登录信息无效\"}"
						: "{\"code\":0,\"userId\":" + str(f.get("userId")) + ",\"serverId\":" + str(f.get("serverId"))
								+ ",\"identityId\":" + str("parent_" + f.get("userId")) + "}";
			break;
		case "stat":
			send(ex, 200, "ok".getBytes("UTF-8"));
			return;
		case "pay":
			if (path.equals("/pay/createOrder"))
				json = positive(f.get("money"))
						? "{\"code\":0,\"desc\":" + str(f.get("serverId") + "_" + counter.incrementAndGet()) + "}"
						: "{\"code\":1,\"desc\":\"充值金额无效\"}";
			break;
		case "version":
			String v = newestVersion;
			String apk = q.get("gameKey") + "-" + q.get("channelKey") + "-" + v + ".apk";
			json = "{\"version\":" + str(v) + ",\"url\":" + str(base + "/apk/" + apk) + ",\"backupUrl\":"
					+ str(base + "/apk2/" + apk) + ",\"desc\":"
					+ str(v.equals(q.get("version")) ? "已是最新版本" : "发现新版本" + v) + "}";
			break;
		case "apk":
		case "apk2":
			if (parts.length == 3 && parts[2].endsWith(".apk")) {
				byte[] bytes = new byte[64 * 1024];
				for (int i = 0; i < bytes.length; i++)
					bytes[i] = (byte) i;
				send(ex, 200, bytes);
				return;
			}
			break;
		case "voice":
			if (path.equals("/voice/upload")) {
				String id = String.valueOf(counter.incrementAndGet());
				voices.put(id, body);
				json = "{\"url\":" + str(base + "/voice/" + id) + ",\"seconds\":"
						+ (q.containsKey("seconds") && q.get("seconds").matches("\\d+") ? q.get("seconds") : "0") + "}";
			} else if (parts.length == 3 && voices.containsKey(parts[2])) {
				send(ex, 200, voices.get(parts[2]));
				return;
			}
			break;
		}
		if (json == null)
			send(ex, 404, "not found".getBytes("UTF-8"));
		else
			send(ex, 200, json.getBytes("UTF-8"));
	}

	private String server(int id, String name, int stat) {
		return "{\"id\":" + id + ",\"name\":" + str(name) + ",\"resUrl\":" + str(base + "/res/" + id + "/")
				+ ",\"servicesUrl\":" + str(base + "/game/" + id + "/") + ",\"isOpenStat\":" + stat + "}";
	}

	private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> parse(String s) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (s != null && s.length() > 0) {
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
						i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		return map;
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	private static boolean positive(String s) {
		try {
			return Double.parseDouble(s) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	private static String str(String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
