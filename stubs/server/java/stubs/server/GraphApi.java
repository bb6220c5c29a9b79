// Local stand-in for the Facebook Graph API: the FQL comments read, comment posts and profile pictures, from the comments it stores per post id.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.LocalServer.q;
import static stubs.server.LocalServer.send;

public class GraphApi {

	static final String JSON = "application/json";

	/** The shape of the tokens that the Facebook SDK stand-in issues; they act for the default user. */
	static final String STAND_IN_TOKEN = "[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}";

	static final String[] DEFAULT_USER = {"100001", "Local User"};

	static Map<String, String[]> tokens() {
		return LocalServer.state("fbTokens", ConcurrentHashMap::new);
	}

	static Map<String, String> names() {
		return LocalServer.state("fbNames", ConcurrentHashMap::new);
	}

	/** Every stored comment: id, post_fbid, fromid, text, time, post_id_cursor and its post_id. */
	public static List<Map<String, String>> comments() {
		return LocalServer.state("fbComments", CopyOnWriteArrayList::new);
	}

	/** Makes token valid for user uid, called name. */
	public static void user(String token, String uid, String name) {
		tokens().put(token, new String[] {uid, name});
	}

	/** Stores a comment of user uid (called name) on the post; returns its id. */
	public static String comment(String postId, String uid, String name, String text) {
		names().put(uid, name);
		long n = LocalServer.<AtomicLong>state("seq", AtomicLong::new).incrementAndGet();
		Map<String, String> comment = new LinkedHashMap<>();
		comment.put("id", postId + "_" + n);
		comment.put("post_fbid", String.valueOf(n));
		comment.put("fromid", uid);
		comment.put("text", text);
		comment.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		// newer comments have lower cursors: the code asks "< newest" for new ones, "> oldest" for older
		comment.put("post_id_cursor", String.format("%012d", 999999999999L - n));
		comment.put("post_id", postId);
		comments().add(comment);
		return comment.get("id");
	}

	static void handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
		if (path.equals("/fql"))
			fql(ex, params.get("q"));
		else if (path.endsWith("/picture"))
			LocalServer.image(ex);
		else if (path.endsWith("/comments") && ex.getRequestMethod().equals("POST")) {
			String token = params.get("access_token");
			String[] user = token == null ? null : tokens().containsKey(token) ? tokens().get(token) : token.matches(STAND_IN_TOKEN) ? DEFAULT_USER : null;
			if (user == null)
				send(ex, 400, JSON, "{\"error\":{\"message\":\"Invalid OAuth access token.\",\"type\":\"OAuthException\",\"code\":190}}");
			else
				send(ex, 200, JSON, "{\"id\":" + q(comment(path.substring(1, path.lastIndexOf('/')), user[0], user[1], params.get("message"))) + "}");
		} else
			send(ex, 404, JSON, "{\"error\":{\"message\":\"Unknown path components: " + path + "\",\"type\":\"OAuthException\",\"code\":2500}}");
	}

	/** Answers the code's multi-query: "comments" of one post (with its cursor bound and limit), then "user" of their authors. */
	static void fql(HttpExchange ex, String query) throws IOException {
		Matcher post = Pattern.compile("post_id='([^']*)'").matcher(query), cursor = Pattern.compile("post_id_cursor\\s*([<>])\\s*'([^']*)'").matcher(query),
				limit = Pattern.compile("limit\\s+(\\d+)\\s*,\\s*(\\d+)").matcher(query);
		post.find();
		boolean bounded = cursor.find();
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> comment : comments()) {
			int order = bounded ? comment.get("post_id_cursor").compareTo(cursor.group(2)) : 0;
			if (comment.get("post_id").equals(post.group(1)) && (!bounded || (cursor.group(1).equals("<") ? order < 0 : order > 0)))
				rows.add(comment);
		}
		rows.sort(Comparator.comparing(comment -> comment.get("post_id_cursor")));
		if (limit.find()) {
			int from = Math.min(Integer.parseInt(limit.group(1)), rows.size());
			rows = rows.subList(from, Math.min(from + Integer.parseInt(limit.group(2)), rows.size()));
		}
		StringBuilder comments = new StringBuilder(), users = new StringBuilder();
		Set<String> uids = new LinkedHashSet<>();
		for (Map<String, String> row : rows) {
			comments.append(comments.length() > 0 ? "," : "").append("{");
			for (String column : new String[] {"id", "post_fbid", "fromid", "text", "time", "post_id_cursor"})
				comments.append(column.equals("id") ? "" : ",").append(q(column)).append(":").append(q(row.get(column)));
			comments.append("}");
			uids.add(row.get("fromid"));
		}
		for (String uid : uids)
			users.append(users.length() > 0 ? "," : "").append("{\"name\":").append(q(names().get(uid))).append(",\"uid\":").append(q(uid)).append("}");
		send(ex, 200, JSON, "{\"data\":[{\"name\":\"comments\",\"fql_result_set\":[" + comments + "]},{\"name\":\"user\",\"fql_result_set\":[" + users + "]}]}");
	}
}
