/*
 * Stand-in for the app's backend (the ServiceApp.svc service that Content.URL names), which can't be
 * had here: a JDK HttpServer on a localhost port, seed data from seed.json beside this file, state in
 * memory. It answers every request that HttpConstants makes with the JSON the beans read, and serves
 * the placeholder images under img/.
 */
package stubserver;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import com.google.gson.*;
import com.sun.net.httpserver.*;

public class StubServer {
	/** When set, every JSON answer is cut in half, as a broken server would send it. */
	public static volatile boolean garbled = false;
	/** The device records that Add_ClientS received, in order. */
	public static final List<Map<String, String>> clients = new ArrayList<>();
	private static String root;
	private static JsonObject data;

	/** Starts the server once, points dianxiangypt.server at it and returns that address. */
	public static synchronized String start() throws IOException {
		if (root == null) {
			try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
				data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			}
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", StubServer::handle);
			server.start();
			root = "http://localhost:" + server.getAddress().getPort() + "/";
			System.setProperty("dianxiangypt.server", root + "ServiceApp.svc/");
		}
		return root + "ServiceApp.svc/";
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/img/")) {
			try (InputStream in = StubServer.class.getResourceAsStream(path.substring(1))) {
				send(exchange, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : in.readAllBytes());
			}
			return;
		}
		Map<String, String> q = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		JsonObject answer = answer(path.substring(path.lastIndexOf('/') + 1), q);
		if (answer == null) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String json = answer.toString().replace("\"img/", "\"" + root + "img/");
		if (garbled) {
			json = json.substring(0, json.length() / 2);
		}
		send(exchange, 200, "application/json;charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static synchronized JsonObject answer(String op, Map<String, String> q) {
		JsonObject value = new JsonObject();
		JsonObject user = find(q.get("telphone"));
		switch (op) {
		case "category":
		case "listpic1":
		case "contactus":
		case "version":
			value.add(op, data.get(op).deepCopy());
			break;
		case "selswt":
			JsonElement link = data.getAsJsonObject("selswt").get(q.getOrDefault("city", ""));
			if (link == null) {
				return result("404", "该城市暂未开通在线咨询", null);
			}
			value.add("selswt", link);
			break;
		case "articlec":
			JsonArray all = data.getAsJsonObject("articles").getAsJsonArray(q.getOrDefault("title", ""));
			JsonArray page = new JsonArray();
			int size = Integer.parseInt(q.get("pageSize")), from = (Integer.parseInt(q.get("pageNo")) - 1) * size;
			for (int i = from; all != null && i < Math.min(all.size(), from + size); i++) {
				page.add(all.get(i).deepCopy());
			}
			value.add("categorya", page);
			break;
		case "login":
			if (user == null || !user.get("pwd").getAsString().equals(q.get("pwd"))) {
				return result("201", "手机号或密码错误", null);
			}
			value.add("user", user.deepCopy());
			break;
		case "rename":
			if (user == null) {
				return result("201", "用户不存在", null);
			}
			user.addProperty("username", q.get("username"));
			return result("200", "昵称修改成功", null);
		case "ChangePassword":
			if (user == null || !user.get("pwd").getAsString().equals(q.get("pwd"))) {
				return result("201", "原密码错误", null);
			}
			user.addProperty("pwd", q.get("newPwd"));
			return result("200", "密码修改成功", null);
		case "Add_ClientS":
			clients.add(q);
			System.out.println("stub server: device record " + q);
			return result("200", "上传成功", null);
		default:
			return null;
		}
		return result("200", "成功", value);
	}

	private static JsonObject find(String telphone) {
		for (JsonElement u : data.getAsJsonArray("users")) {
			if (u.getAsJsonObject().get("telphone").getAsString().equals(telphone)) {
				return u.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject result(String code, String msg, JsonObject value) {
		JsonObject result = new JsonObject();
		result.addProperty("resultcode", code);
		result.addProperty("resultmsg", msg);
		result.add("resultvalue", value);
		return result;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
