/*
 * Unlike the real Facebook and Google OAuth dialogs, which show a sign-in page, the dialog paths
 * here redirect at once, so no one is ever asked to sign in or consent.
 */
package com.brarovex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the outside sign-in services, which are not rebuilt: the Soldatia (Skeegle) REST
 * API and web pages, Facebook's OAuth dialog, token endpoint and Graph (permissions, picture),
 * Google's OAuth dialog and token endpoint, and the Chunghwa SNG partner activation endpoint. One
 * HTTP server on 127.0.0.1 (free port) answers all of them from what it is sent; {@link #start()}
 * points the system properties soldatia.base.url, facebook.graph.url, facebook.www.url,
 * google.accounts.url and partner.base.url at it.
 * <ul>
 * <li>Accounts live in memory. POST /api/v1/user registers (JSON email, password; optional
 * termsAccepted, default true) or answers code 305 if the e-mail is taken; POST /api/v1/user/login
 * answers 303 for an unknown e-mail or wrong password.</li>
 * <li>POST /api/v1/user/request-sms: a phone "+" followed by 6-15 digits gets a code (its last four
 * digits), else code 310. POST /api/v1/user/confirm-sms: that code logs the phone in, any other
 * gives 313.</li>
 * <li>GET /en/facebook/login (the SDK's Facebook login page) logs one Facebook account in and
 * answers JSON accessToken.</li>
 * <li>OAuth dialogs redirect to redirect_uri with ?code=...; token endpoints turn any non-empty code
 * into a token.</li>
 * <li>Partner activation: a code of digits pairs (JSON error false and tokens), anything else
 * answers error true with a message.</li>
 * </ul>
 */
public class SignInServer implements HttpHandler {
	private static final String URL_PROPERTY = "signin.standin.url";

	private final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	private final Map<String, JSONObject> tokens = new HashMap<String, JSONObject>();
	private String url;
	private int counter;

	/**
	 * Starts the server once per process and returns its base URL, e.g. http://127.0.0.1:40123.
	 */
	public static synchronized String start() throws IOException {
		String url = System.getProperty(URL_PROPERTY);
		if (url == null) {
			SignInServer standIn = new SignInServer();
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
			server.createContext("/", standIn);
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort();
			standIn.url = url;
			System.setProperty(URL_PROPERTY, url);
		}
		String[] hosts = {"soldatia.base.url", "facebook.graph.url", "facebook.www.url", "google.accounts.url", "partner.base.url"};
		for (String host : hosts) {
			System.setProperty(host, url);
		}
		return url;
	}

	public void handle(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod();
			String path = exchange.getRequestURI().getPath();
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			String body = read(exchange.getRequestBody());
			synchronized (this) {
				route(exchange, method, path, query, body);
			}
		} catch (JSONException e) {
			send(exchange, 400, "application/json", "{\"code\": 999}");
		} finally {
			exchange.close();
		}
	}

	private void route(HttpExchange exchange, String method, String path, Map<String, String> query, String body) throws IOException, JSONException {
		if (path.startsWith("/api/v1/")) {
			soldatia(exchange, method, path.substring(8), body);
		} else if (path.equals("/en/facebook/login")) {
			if (!accounts.containsKey("facebook")) {
				accounts.put("facebook", new JSONObject().put("email", "facebook").put("termsAccepted", true));
			}
			login(exchange, accounts.get("facebook"));
		} else if (path.equals("/dialog/oauth") || path.equals("/o/oauth2/auth")) {
			// Facebook and Google send the request's state parameter back on this redirect; this
			// stub drops it and returns only code.
			exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=c" + (++counter));
			send(exchange, 302, "text/plain", "");
		} else if (path.equals("/oauth/access_token") || path.equals("/o/oauth2/token")) {
			Map<String, String> params = form(body);
			String code = params.get("code");
			// The real token endpoints reject codes they did not issue and also check
			// client_secret and redirect_uri; here any non-empty code with any client_id passes.
			if (code == null || code.isEmpty() || params.get("client_id") == null) {
				send(exchange, 400, "application/json", "{\"error\": {\"message\": \"Invalid verification code\"}}");
			} else if (path.startsWith("/o/") && !"authorization_code".equals(params.get("grant_type"))) {
				send(exchange, 400, "application/json", "{\"error\": \"unsupported_grant_type\"}");
			} else {
				// The real endpoints also return token_type and expires_in, and Facebook's gives
				// no refresh_token, which this stub always adds.
				send(exchange, 200, "application/json", new JSONObject().put("access_token", "at-" + code).put("refresh_token", "rt-" + code).toString());
			}
		} else if (path.equals("/me/permissions") && method.equals("DELETE")) {
			String token = query.get("access_token");
			boolean known = token != null && token.length() > 0 && !token.equals("null");
			// Facebook answers a successful DELETE /me/permissions with success true and nests
			// failures in an error object; this stub sends flat error and message fields instead.
			send(exchange, known ? 200 : 400, "application/json", new JSONObject().put("error", !known).put("message", known ? "unlinked" : "no access token").toString());
		} else if (path.equals("/me/picture")) {
			ByteArrayOutputStream picture = new ByteArrayOutputStream();
			// Facebook's /me/picture normally answers with a redirect to the image; this stub
			// sends a blank 8x8 PNG directly with status 200.
			ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, picture.size());
			exchange.getResponseBody().write(picture.toByteArray());
		} else if (path.equals("/api/client/active") && method.equals("POST")) {
			String code = query.get("code");
			JSONObject reply = new JSONObject();
			if (code != null && code.matches("\\d+") && query.get("name") != null && query.get("name").length() > 0) {
				reply.put("error", false).put("access_token", "sng-" + code).put("refresh_token", "sng-refresh-" + code);
			} else {
				reply.put("error", true).put("message", "Pairing code not valid");
			}
			send(exchange, 200, "application/json", reply.toString());
		} else {
			send(exchange, 404, "text/plain", "not found");
		}
	}

	private void soldatia(HttpExchange exchange, String method, String path, String body) throws IOException, JSONException {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		JSONObject user = authorization == null ? null : tokens.get(authorization.replace("Bearer ", ""));
		JSONObject in = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
		if (path.equals("country-codes")) {
			JSONArray countries = new JSONArray();
			countries.put(new JSONObject().put("name", "Germany").put("dialCode", "+49"));
			countries.put(new JSONObject().put("name", "Taiwan").put("dialCode", "+886"));
			countries.put(new JSONObject().put("name", "United Kingdom").put("dialCode", "+44"));
			send(exchange, 200, "application/json", countries.toString());
		} else if (path.equals("user/request-sms")) {
			String phone = in.optString("phone");
			if (!phone.matches("\\+\\d{6,15}")) {
				error(exchange, 400, 310);
			} else {
				send(exchange, 200, "application/json", "{}");
			}
		} else if (path.equals("user/confirm-sms")) {
			String phone = in.optString("phone");
			if (phone.length() < 4 || !in.optString("code").equals(phone.substring(phone.length() - 4))) {
				error(exchange, 400, 313);
			} else {
				JSONObject account = accounts.get(phone);
				if (account == null) {
					account = new JSONObject().put("phone", phone).put("termsAccepted", true);
					accounts.put(phone, account);
				}
				login(exchange, account);
			}
		} else if (path.equals("user/login")) {
			JSONObject account = accounts.get(in.optString("email"));
			if (account == null || !account.optString("password").equals(in.optString("password"))) {
				error(exchange, 401, 303);
			} else {
				login(exchange, account);
			}
		} else if (path.equals("user") && method.equals("POST")) {
			if (accounts.containsKey(in.optString("email"))) {
				error(exchange, 409, 305);
			} else {
				JSONObject account = new JSONObject().put("email", in.optString("email")).put("password", in.optString("password"))
						.put("termsAccepted", in.optBoolean("termsAccepted", true));
				accounts.put(in.optString("email"), account);
				login(exchange, account);
			}
		} else if (path.equals("user") && user != null) {
			JSONObject reply = new JSONObject().put("termsAccepted", user.optBoolean("termsAccepted"));
			reply.put("phone", user.opt("phone")).put("email", user.opt("email"));
			send(exchange, 200, "application/json", reply.toString());
		} else if (path.equals("terms-and-conditions") && method.equals("PUT") && user != null) {
			user.put("termsAccepted", in.optBoolean("accepted"));
			send(exchange, 200, "application/json", "{}");
		} else if (path.equals("app-links")) {
			send(exchange, 200, "application/json", new JSONObject().put("android", url + "/app").toString());
		} else if (user == null && (path.equals("user") || path.equals("terms-and-conditions"))) {
			error(exchange, 401, 900);
		} else {
			send(exchange, 404, "text/plain", "not found");
		}
	}

	private void login(HttpExchange exchange, JSONObject account) throws IOException, JSONException {
		String token = "tok" + (++counter);
		tokens.put(token, account);
		send(exchange, 200, "application/json", new JSONObject().put("accessToken", token).toString());
	}

	private void error(HttpExchange exchange, int status, int code) throws IOException, JSONException {
		send(exchange, status, "application/json", new JSONObject().put("code", code).toString());
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (text != null && text.length() > 0) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}
}
