/*
 * Stand-in for the Twitter servers (stubs/twitter), which can't be reached here: a small OAuth 1.0a
 * server on 127.0.0.1 for twitter4j. It issues request tokens, plays the user's "allow" on the
 * authorize page, trades a verifier it issued for an access token, and takes a status update with
 * media from that access token, keeping the text and the image's size. Every request's HMAC-SHA1
 * signature is checked against the consumer secret and the token secret.
 */
package standin.twitter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TwitterServer {
	/** A status the server took: its text and the size of its image. */
	public static class Post {
		public final String text;
		public final int mediaBytes;

		Post(String text, int mediaBytes) {
			this.text = text;
			this.mediaBytes = mediaBytes;
		}
	}

	private final String consumerKey;
	private final String consumerSecret;
	private final HttpServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> requestTokens = new ConcurrentHashMap<String, String>();
	private final Map<String, String> callbacks = new ConcurrentHashMap<String, String>();
	private final Map<String, String> verifiers = new ConcurrentHashMap<String, String>();
	private final Map<String, String> accessTokens = new ConcurrentHashMap<String, String>();
	private final List<Post> posts = new CopyOnWriteArrayList<Post>();

	public TwitterServer(String consumerKey, String consumerSecret, int port) throws IOException {
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
		// Plain HTTP on the loopback address, where the real service takes only HTTPS.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(exchange);
			} catch (RuntimeException e) {
				reply(exchange, 500, "text/plain", String.valueOf(e));
			}
		});
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Points twitter4j at this server through its own settings. */
	public void configureTwitter4j() {
		for (Map.Entry<String, String> setting : twitter4jSettings().entrySet()) {
			System.setProperty(setting.getKey(), setting.getValue());
		}
	}

	public Map<String, String> twitter4jSettings() {
		Map<String, String> settings = new TreeMap<String, String>();
		settings.put("twitter4j.oauth.requestTokenURL", baseUrl() + "oauth/request_token");
		settings.put("twitter4j.oauth.authorizationURL", baseUrl() + "oauth/authorize");
		settings.put("twitter4j.oauth.accessTokenURL", baseUrl() + "oauth/access_token");
		settings.put("twitter4j.restBaseURL", baseUrl() + "1.1/");
		return settings;
	}

	public List<Post> posts() {
		return posts;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> form = contentType.startsWith("application/x-www-form-urlencoded")
				? decodeForm(new String(body, StandardCharsets.UTF_8)) : new TreeMap<String, String>();
		if (path.equals("/oauth/authorize")) {
			String token = decodeForm(exchange.getRequestURI().getRawQuery()).get("oauth_token");
			if (token == null || !requestTokens.containsKey(token)) {
				reply(exchange, 401, "text/plain", "unknown request token");
				return;
			}
			String verifier = newToken();
			verifiers.put(token, verifier);
			exchange.getResponseHeaders().set("Location", callbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
			reply(exchange, 302, "text/plain", "");
			return;
		}
		Map<String, String> oauth = decodeHeader(exchange.getRequestHeaders().getFirst("Authorization"));
		String token = oauth.get("oauth_token");
		if (path.equals("/oauth/request_token")) {
			// The callback is read only from the form body; one sent only in the Authorization
			// header is refused here, though the real service accepts it there.
			if (!signed(exchange, oauth, form, "") || !form.containsKey("oauth_callback")) {
				reply(exchange, 401, "text/plain", "bad signature");
				return;
			}
			String requestToken = newToken();
			requestTokens.put(requestToken, newToken());
			callbacks.put(requestToken, form.get("oauth_callback"));
			reply(exchange, 200, "text/plain", "oauth_token=" + requestToken + "&oauth_token_secret="
					+ requestTokens.get(requestToken) + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/access_token")) {
			if (token == null || !requestTokens.containsKey(token) || !signed(exchange, oauth, form, requestTokens.get(token))
					|| !String.valueOf(form.get("oauth_verifier")).equals(verifiers.get(token))) {
				reply(exchange, 401, "text/plain", "bad verifier");
				return;
			}
			requestTokens.remove(token);
			String accessToken = "1-" + newToken();
			accessTokens.put(accessToken, newToken());
			// A fixed user id and screen name, where the real service returns those of the account
			// that allowed access.
			reply(exchange, 200, "text/plain", "oauth_token=" + accessToken + "&oauth_token_secret="
					+ accessTokens.get(accessToken) + "&user_id=1&screen_name=player");
		} else if (path.equals("/1.1/statuses/update_with_media.json")) {
			if (token == null || !accessTokens.containsKey(token) || !signed(exchange, oauth, form, accessTokens.get(token))) {
				reply(exchange, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
				return;
			}
			Map<String, byte[]> parts = decodeMultipart(contentType, body);
			if (!parts.containsKey("status") || !parts.containsKey("media[]")) {
				reply(exchange, 400, "text/plain", "status and media[] are required");
				return;
			}
			String text = new String(parts.get("status"), StandardCharsets.UTF_8);
			// Repeated texts are all kept, while the real service refuses a duplicate status.
			posts.add(new Post(text, parts.get("media[]").length));
			System.out.println("post: " + text + " (" + parts.get("media[]").length + " bytes of media)");
			String created = "\"created_at\":\"Thu Dec 17 12:00:00 +0000 2026\"";
			// The id is the count of posts taken so far and created_at is fixed, unlike the real
			// service's unique ids and actual post times.
			reply(exchange, 200, "application/json", "{\"id\":" + posts.size() + ",\"id_str\":\"" + posts.size() + "\",\"text\":\""
					+ text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"," + created
					+ ",\"user\":{\"id\":1,\"id_str\":\"1\",\"name\":\"player\",\"screen_name\":\"player\"," + created + "}}");
		} else {
			reply(exchange, 404, "text/plain", "not found");
		}
	}

	/** OAuth 1.0a: the signature over the method, the URL and every oauth, query and form parameter. */
	private boolean signed(HttpExchange exchange, Map<String, String> oauth, Map<String, String> form, String tokenSecret) {
		// oauth_nonce and oauth_timestamp are only signed, never checked; the real service rejects
		// reused nonces and stale timestamps.
		if (!consumerKey.equals(oauth.get("oauth_consumer_key")) || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
			return false;
		}
		List<String> params = new ArrayList<String>();
		for (Map<String, String> source : List.of(oauth, form, decodeForm(exchange.getRequestURI().getRawQuery()))) {
			for (Map.Entry<String, String> param : source.entrySet()) {
				if (!param.getKey().equals("oauth_signature") && !param.getKey().equals("realm")) {
					params.add(encode(param.getKey()) + "=" + encode(param.getValue()));
				}
			}
		}
		Collections.sort(params);
		// The base string uses http and the request's Host header, matching how this server is
		// reached rather than the real service's https URLs.
		String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
		String base = exchange.getRequestMethod() + "&" + encode(url) + "&" + encode(String.join("&", params));
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			String expected = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
			return expected.equals(oauth.get("oauth_signature"));
		} catch (java.security.GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private String newToken() {
		byte[] bytes = new byte[16];
		random.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	private static Map<String, String> decodeForm(String encoded) {
		Map<String, String> values = new TreeMap<String, String>();
		if (encoded == null || encoded.isEmpty()) return values;
		for (String pair : encoded.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	/** Authorization: OAuth key="value", ... */
	private static Map<String, String> decodeHeader(String header) {
		Map<String, String> values = new TreeMap<String, String>();
		if (header == null || !header.startsWith("OAuth ")) return values;
		for (String pair : header.substring("OAuth ".length()).split(",")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				values.put(pair.substring(0, equals).trim(),
						URLDecoder.decode(pair.substring(equals + 1).trim().replace("\"", ""), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	/** The parts of a multipart/form-data body by their names, as bytes. */
	private static Map<String, byte[]> decodeMultipart(String contentType, byte[] body) {
		Map<String, byte[]> parts = new TreeMap<String, byte[]>();
		int at = contentType.indexOf("boundary=");
		if (at < 0) return parts;
		String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
		String raw = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
			int headersEnd = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (headersEnd < 0 || nameAt < 0 || nameAt > headersEnd) continue;
			String name = part.substring(nameAt + "name=\"".length(), part.indexOf('"', nameAt + "name=\"".length()));
			String content = part.substring(headersEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
		}
		return parts;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int status, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Starts the server for a run on -Dport (a free port without it), taking the consumer key and
	 * secret of -Dconsumer.key and -Dconsumer.secret (the placeholders of strings.xml without them),
	 * and prints the twitter4j settings that point a run at it.
	 */
	public static void main(String[] args) throws IOException {
		TwitterServer server = new TwitterServer(System.getProperty("consumer.key", "CONSUMER_KEY_PLACEHOLDER"),
				System.getProperty("consumer.secret", "CONSUMER_SECRET_PLACEHOLDER"), Integer.getInteger("port", 0));
		for (Map.Entry<String, String> setting : server.twitter4jSettings().entrySet()) {
			System.out.println("-D" + setting.getKey() + "=" + setting.getValue());
		}
	}
}
