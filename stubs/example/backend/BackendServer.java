/*
 * Serves three paths on a loopback HTTP server bound to port 80, each through serve, which reads
 * the URL-encoded form body into a map (pairs with no key before '=' are dropped, a repeated key
 * keeps its last value) and sends a thrown Refused as its status and message. The question path
 * needs action getQuestionsForWeb, categories and a no_questions of at least 1; each question
 * lists four distinct numbers and gives the correct one's 1-based position as answer. Store clicks
 * are counted per click_id in a concurrent map that clicks(id) reads.
 */
package example.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's backend at app-backend.example, which can't be had here: a small HTTP
 * server on 127.0.0.1 for the question server (arithmetic questions drawn anew for each request)
 * and the app store server (the app list from stubs/store-apps.json, clicks counted per id, the
 * placeholder icon stubs/icon.png). The JVM finds it through -Djdk.net.hosts.file=stubs/hosts.
 */
public class BackendServer {
	public static final int PORT = 80;
	private static final Path DATA = Path.of("stubs");
	private static final Random random = new Random();
	private static final Map<String, Integer> clicks = new ConcurrentHashMap<>();

	/** An HTTP error status for the request. */
	private static class Refused extends Exception {
		final int status;

		Refused(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	private interface Handler {
		byte[] answer(Map<String, String> params) throws Refused, IOException;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Backend stand-in listening on 127.0.0.1:" + PORT);
	}

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/2013/question_bank/controller/question.php",
				exchange -> serve(exchange, BackendServer::questions));
		server.createContext("/2014/android/controller/app_store.php",
				exchange -> serve(exchange, BackendServer::store));
		server.createContext("/icon.png",
				exchange -> serve(exchange, params -> Files.readAllBytes(DATA.resolve("icon.png"))));
		server.start();
		return server;
	}

	private static void serve(HttpExchange exchange, Handler handler) throws IOException {
		int status = 200;
		byte[] body;
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		try {
			body = handler.answer(parse(form));
		} catch (Refused e) {
			status = e.status;
			body = e.getMessage().getBytes(StandardCharsets.UTF_8);
		}
		System.out.println("backend: " + exchange.getRequestURI() + " " + form + " -> " + status + " "
				+ (body.length < 80 ? new String(body, StandardCharsets.UTF_8) : body.length + " bytes"));
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String require(Map<String, String> params, String name) throws Refused {
		String value = params.get(name);
		if (value == null || value.isEmpty()) {
			throw new Refused(400, "missing " + name);
		}
		return value;
	}

	private static byte[] json(JsonElement element) {
		return element.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] questions(Map<String, String> params) throws Refused {
		if (!"getQuestionsForWeb".equals(params.get("action"))) {
			throw new Refused(400, "unknown action");
		}
		String category = require(params, "categories").replace("'", "");
		int count;
		try {
			count = Integer.parseInt(require(params, "no_questions"));
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (count < 1) {
			throw new Refused(400, "bad no_questions");
		}
		JsonArray questions = new JsonArray();
		for (int i = 0; i < count; i++) {
			questions.add(question(category));
		}
		return json(questions);
	}

	/** An arithmetic question with its result among four distinct options. */
	private static JsonObject question(String category) {
		int a = 2 + random.nextInt(48), b = 2 + random.nextInt(48);
		char operator = "+-x".charAt(random.nextInt(3));
		int result = operator == '+' ? a + b : operator == '-' ? a - b : a * b;
		List<Integer> options = new ArrayList<>(List.of(result));
		while (options.size() < 4) {
			int wrong = result + (random.nextBoolean() ? 1 : -1) * (1 + random.nextInt(10));
			if (!options.contains(wrong)) {
				options.add(wrong);
			}
		}
		Collections.shuffle(options, random);
		JsonObject question = new JsonObject();
		question.addProperty("question", "What is " + a + " " + operator + " " + b + "?");
		JsonArray texts = new JsonArray();
		options.forEach(option -> texts.add(String.valueOf(option)));
		question.add("options", texts);
		question.addProperty("answer", options.indexOf(result) + 1);
		question.addProperty("category", category);
		return question;
	}

	private static byte[] store(Map<String, String> params) throws Refused, IOException {
		String action = String.valueOf(params.get("action"));
		require(params, "app_id");
		if (action.equals("getList")) {
			return Files.readAllBytes(DATA.resolve("store-apps.json"));
		}
		if (action.equals("connectServer")) {
			String id = require(params, "click_id");
			JsonObject answer = new JsonObject();
			answer.addProperty("id", id);
			answer.addProperty("clicks", clicks.merge(id, 1, Integer::sum));
			return json(answer);
		}
		throw new Refused(400, "unknown action");
	}

	/** How many clicks the store has counted for this app id. */
	public static int clicks(String id) {
		return clicks.getOrDefault(id, 0);
	}
}
