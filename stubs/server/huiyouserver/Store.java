package huiyouserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server replacement's state, in memory: tables of JSON rows by name (users, articles, ...;
 * each row has a string "id"), sessions, uploaded files, and the fixed lists of data.json.
 */
public class Store {
	private final Map<String, List<JSONObject>> tables = new HashMap<>();
	private final Map<String, Integer> nextIds = new HashMap<>();
	final Map<String, String> sessions = new ConcurrentHashMap<>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/** Fixed lists the app can't create (provinces, schools, ...), from data.json beside this class. */
	public final JSONObject data;

	Store() {
		try (InputStream in = Store.class.getResourceAsStream("data.json")) {
			data = new JSONObject(new String(HuiyouServer.readAll(in), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException("data.json", e);
		}
	}

	public synchronized List<JSONObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** Adds the row with the next id of its table and returns it. */
	public synchronized JSONObject insert(String name, JSONObject row) {
		int id = nextIds.merge(name, 1, Integer::sum);
		try {
			row.put("id", String.valueOf(id));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		table(name).add(row);
		return row;
	}

	public synchronized JSONObject find(String name, String id) {
		for (JSONObject row : table(name))
			if (row.optString("id").equals(id))
				return row;
		return null;
	}

	/** Rows of a table whose field equals the value. */
	public synchronized List<JSONObject> where(String name, String field, String value) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : table(name))
			if (row.optString(field).equals(value))
				rows.add(row);
		return rows;
	}

	/** Keeps an upload; it is served under /name and, scaled down, under /sml/name. */
	public void putFile(String name, byte[] bytes) {
		files.put(name, bytes);
	}

	/** An upload, or else one of the pictures data.json names (player/...), shipped beside it. */
	byte[] file(String name) {
		byte[] bytes = files.get(name);
		if (bytes == null && name.startsWith("player/") && !name.contains(".."))
			try (InputStream in = Store.class.getResourceAsStream(name)) {
				bytes = in == null ? null : HuiyouServer.readAll(in);
			} catch (Exception e) {
				bytes = null;
			}
		return bytes;
	}

	byte[] smallFile(String name) {
		byte[] bytes = file(name);
		return bytes == null ? null : Images.scaled(bytes, 200);
	}

	/** A page of rows (page counted from 1), newest last as stored. */
	public static List<JSONObject> page(List<JSONObject> rows, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
	}

	public static JSONArray array(List<JSONObject> rows) {
		return new JSONArray(rows);
	}
}
