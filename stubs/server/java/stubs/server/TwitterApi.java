// Local stand-in for the Twitter API that twitter4j calls: OAuth 1.0a tokens, status update, retweet and favourite, with its own tokens and statuses.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static stubs.server.LocalServer.q;
import static stubs.server.LocalServer.send;

/**
 * Signatures are not checked: a token counts when this server issued it. Every access token acts
 * for one user, USER_ID / SCREEN_NAME.
 */
public class TwitterApi {

	static final String USER_ID = "7001", SCREEN_NAME = "localfan";

	/** Request token → its callback URL. */
	static Map<String, String> requestTokens() {
		return LocalServer.state("twRequestTokens", ConcurrentHashMap::new);
	}

	/** Request token → the verifier its authorize page gave. */
	static Map<String, String> verifiers() {
		return LocalServer.state("twVerifiers", ConcurrentHashMap::new);
	}

	public static Set<String> accessTokens() {
		return LocalServer.state("twAccessTokens", ConcurrentHashMap::newKeySet);
	}

	/** The statuses it made, oldest first: id, text, created_at, and retweeted_status_id for a retweet. */
	public static List<Map<String, String>> statuses() {
		return LocalServer.state("twStatuses", CopyOnWriteArrayList::new);
	}

	/** Ids of the favourited statuses. */
	public static Set<String> favorites() {
		return LocalServer.state("twFavorites", ConcurrentHashMap::newKeySet);
	}

	/** Where the authorize page of requestToken sends the browser: its callback with oauth_token and oauth_verifier. */
	public static String authorize(String requestToken) {
		String callback = requestTokens().get(requestToken);
		if (callback == null)
			return null;
		String verifier = verifiers().computeIfAbsent(requestToken, k -> UUID.randomUUID().toString());
		return callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + requestToken + "&oauth_verifier=" + verifier;
	}

	static void handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
		String token = params.get("oauth_token");
		if (path.equals("/oauth/request_token")) {
			String requestToken = UUID.randomUUID().toString();
			requestTokens().put(requestToken, params.getOrDefault("oauth_callback", "oob"));
			send(ex, 200, "text/plain", "oauth_token=" + requestToken + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authorize")) {
			String callback = authorize(token);
			if (callback == null) {
				send(ex, 401, "text/plain", "Invalid request token.");
				return;
			}
			ex.getResponseHeaders().set("Location", callback);
			send(ex, 302, "text/html", "<a href=\"" + callback + "\">" + callback + "</a>");
		} else if (path.equals("/oauth/access_token")) {
			if (token == null || !params.getOrDefault("oauth_verifier", "").equals(verifiers().get(token))) {
				send(ex, 401, "text/plain", "Invalid request token.");
				return;
			}
			verifiers().remove(token);
			requestTokens().remove(token);
			String accessToken = USER_ID + "-" + UUID.randomUUID().toString().replace("-", "");
			accessTokens().add(accessToken);
			send(ex, 200, "text/plain", "oauth_token=" + accessToken + "&oauth_token_secret=" + UUID.randomUUID() + "&user_id=" + USER_ID + "&screen_name=" + SCREEN_NAME);
		} else if (token == null || !accessTokens().contains(token))
			error(ex, 401, 89, "Invalid or expired token.");
		else if (path.equals("/1.1/statuses/update.json"))
			send(ex, 200, GraphApi.JSON, json(status(params.get("status"), null)));
		else if (path.matches("/1\\.1/statuses/retweet/\\d+\\.json")) {
			String id = path.replaceAll(".*/(\\d+)\\.json", "$1");
			for (Map<String, String> status : statuses())
				if (id.equals(status.get("retweeted_status_id"))) {
					error(ex, 403, 327, "sharing is not permissible for this status (Share validations failed)");
					return;
				}
			// Any numeric id is retweeted under the fixed text RT, whereas Twitter first checks
			// that the status exists and gives a retweet the text RT @name: followed by the
			// original text.
			send(ex, 200, GraphApi.JSON, json(status("RT", id)));
		} else if (path.equals("/1.1/favorites/create.json")) {
			// Only id, id_str, an empty text and favorited come back, whereas Twitter returns the
			// whole favourited status; any id is accepted without checking that such a status
			// exists.
			if (favorites().add(params.get("id")))
				send(ex, 200, GraphApi.JSON, "{\"favorited\":true," + other(params.get("id")) + "}");
			else
				error(ex, 403, 139, "You have already favorited this status.");
		} else
			error(ex, 404, 34, "Sorry, that page does not exist.");
	}

	static Map<String, String> status(String text, String retweetOf) {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		Map<String, String> status = new LinkedHashMap<>();
		status.put("id", String.valueOf(LocalServer.<AtomicLong>state("twSeq", () -> new AtomicLong(900000000000000000L)).incrementAndGet()));
		status.put("text", text);
		status.put("created_at", format.format(new Date()));
		if (retweetOf != null)
			status.put("retweeted_status_id", retweetOf);
		statuses().add(status);
		return status;
	}

	static String json(Map<String, String> status) {
		String retweetOf = status.get("retweeted_status_id");
		return "{\"id\":" + status.get("id") + ",\"id_str\":" + q(status.get("id")) + ",\"text\":" + q(status.get("text")) + ",\"created_at\":" + q(status.get("created_at"))
				+ ",\"user\":{\"id\":" + USER_ID + ",\"id_str\":" + q(USER_ID) + ",\"name\":\"Local Fan\",\"screen_name\":" + q(SCREEN_NAME) + "}"
				+ (retweetOf == null ? "" : ",\"retweeted_status\":{" + other(retweetOf) + "}") + "}";
	}

	/** The fields twitter4j needs of a status that the feed holds (its text is not known here). */
	static String other(String id) {
		return "\"id\":" + id + ",\"id_str\":" + q(id) + ",\"text\":\"\"";
	}

	static void error(HttpExchange ex, int status, int code, String message) throws IOException {
		send(ex, status, GraphApi.JSON, "{\"errors\":[{\"code\":" + code + ",\"message\":" + q(message) + "}]}");
	}
}
