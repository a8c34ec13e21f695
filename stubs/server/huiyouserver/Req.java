package huiyouserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request as the actions see it: the parameters of the query and of a form or multipart body,
 * the uploaded files, and the session's user (cookie PHPSESSID).
 */
public class Req {
	public final Store store;
	public final Map<String, String> params = new HashMap<>();
	/** Uploaded files by field name (filenames[] and the like), each {name, bytes}. */
	public final Map<String, List<Upload>> files = new HashMap<>();
	final List<String> setCookies = new ArrayList<>();
	/** The charset of the answer; an action may change it (checkblogname answers in gb2312). */
	public String charset = "utf-8";
	private final String session;

	public static class Upload {
		public final String fileName;
		public final byte[] bytes;

		Upload(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}

	Req(Store store, HttpExchange ex) throws IOException {
		this.store = store;
		parseQuery(ex.getRequestURI().getRawQuery());
		byte[] body = HuiyouServer.readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.toLowerCase().startsWith("multipart/form-data"))
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).trim());
		else
			parseQuery(new String(body, StandardCharsets.ISO_8859_1));
		String sid = null;
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null)
			for (String part : cookie.split(";")) {
				String[] kv = part.trim().split("=", 2);
				if (kv.length == 2 && kv[0].equals("PHPSESSID"))
					sid = kv[1];
			}
		session = sid;
	}

	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String def) {
		String v = params.get(name);
		return v == null ? def : v;
	}

	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(params.get(name).trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** The logged-in user of this request's cookie, or null. */
	public JSONObject user() {
		String id = session == null ? null : store.sessions.get(session);
		return id == null ? null : store.find("users", id);
	}

	public String userId() {
		JSONObject u = user();
		return u == null ? null : u.optString("id");
	}

	/** Opens a session for the user (or for nobody: null) and sends its cookie. */
	public void startSession(String userId) {
		String sid = Long.toHexString(Double.doubleToLongBits(Math.random()));
		store.sessions.put(sid, userId == null ? "" : userId);
		setCookies.add("PHPSESSID=" + sid + "; path=/");
	}

	/** The raw session value (the user id, "" for a session without one), or null. */
	public String sessionValue() {
		return session == null ? null : store.sessions.get(session);
	}

	public void setSessionValue(String value) {
		if (session != null)
			store.sessions.put(session, value);
	}

	private void parseQuery(String q) {
		if (q == null || q.isEmpty())
			return;
		for (String pair : q.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void parseMultipart(byte[] body, String boundary) {
		if (boundary.startsWith("\""))
			boundary = boundary.substring(1, boundary.length() - 1);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String[] parts = text.split("--" + java.util.regex.Pattern.quote(boundary));
		for (String part : parts) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0)
				continue;
			String head = part.substring(0, split);
			String value = part.substring(split + 4);
			if (value.endsWith("\r\n"))
				value = value.substring(0, value.length() - 2);
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			if (name == null)
				continue;
			if (fileName != null)
				files.computeIfAbsent(name, k -> new ArrayList<>())
						.add(new Upload(fileName, value.getBytes(StandardCharsets.ISO_8859_1)));
			else
				params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}

	private static String attr(String head, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
	}
}
