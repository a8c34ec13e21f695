package huiyouserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The personal room's actions: a user's posts, cards and questions (getpublish), deleting one's own,
 * friends (addfriend, acceptfriend, deletefriend) and the notifications kept per user.
 * Tables: "friends" {userid, friendid}, one row a direction, both written on accept;
 * "notifications" {toid, fromid, article_type, action_type, article_id, article_content, discuss_id,
 * discuss_content, time, face, sex, name}: other actions append through notify(...), getunlineNotify
 * answers them to their user.
 */
final class PersonalActions {
	static void register(Map<String, Action> t) {
		t.put("getpublish", PersonalActions::getpublish);
		t.put("deletearticle", req -> delete(req, "articles"));
		t.put("deletecard", req -> delete(req, "cards"));
		t.put("deletequestion", req -> delete(req, "questions"));
		t.put("addfriend", PersonalActions::addfriend);
		t.put("acceptfriend", PersonalActions::acceptfriend);
		t.put("deletefriend", PersonalActions::deletefriend);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	static String code(int errorcode) throws JSONException {
		return new JSONObject().put("errorcode", errorcode).toString();
	}

	/**
	 * Keeps a notification for user toid from the user from (a users row): articleType is system,
	 * addfriend, huiyu, card, question or activity; actionType praise, addfriend, discuss, reply or
	 * notify. Nothing is kept for oneself.
	 */
	static void notify(Store store, String toid, JSONObject from, String articleType, String actionType,
			String articleId, String articleContent, String discussId, String discussContent) throws JSONException {
		if (toid == null || from == null || toid.equals(from.optString("id")))
			return;
		JSONObject n = new JSONObject();
		n.put("toid", toid);
		n.put("fromid", from.optString("id"));
		n.put("name", from.optString("userName"));
		n.put("sex", from.optString("sex"));
		n.put("face", from.optString("face"));
		n.put("article_type", articleType);
		n.put("action_type", actionType);
		n.put("article_id", articleId == null ? "" : articleId);
		n.put("article_content", articleContent == null ? "" : articleContent);
		n.put("discuss_id", discussId == null ? "" : discussId);
		n.put("discuss_content", discussContent == null ? "" : discussContent);
		n.put("time", now());
		store.insert("notifications", n);
	}

	static boolean areFriends(Store store, String userId, String friendId) {
		for (JSONObject row : store.where("friends", "userid", userId))
			if (row.optString("friendid").equals(friendId))
				return true;
		return false;
	}

	/** getpublish: type article, blogcard or question of peopleid, page of 10, newest first. */
	static String getpublish(Req req) throws JSONException {
		String type = req.param("type", "article");
		String table = type.equals("blogcard") ? "cards" : type.equals("question") ? "questions" : "articles";
		List<JSONObject> rows = new ArrayList<>(req.store.where(table, "uttererid", req.param("peopleid", "")));
		Collections.reverse(rows);
		JSONArray articles = new JSONArray();
		for (JSONObject row : Store.page(rows, req.intParam("page", 1), 10))
			articles.put(type.equals("article") ? HomeActions.articleJson(req.store, row, req.userId())
					: type.equals("blogcard") ? cardJson(req.store, row, req.userId()) : questionJson(req.store, row));
		return new JSONObject().put("errorcode", 200).put("articles", articles).toString();
	}

	static JSONObject cardJson(Store store, JSONObject row, String viewer) throws JSONException {
		JSONObject user = store.find("users", row.optString("uttererid"));
		boolean praised = false;
		for (JSONObject p : store.where("cardpraises", "cardid", row.optString("id")))
			praised |= p.optString("userid").equals(viewer);
		return new JSONObject().put("articleid", row.optString("id"))
				.put("utterer", user == null ? "" : user.optString("userName"))
				.put("title", row.optString("title")).put("content", row.optString("content"))
				.put("time", row.optString("time"))
				.put("praise", String.valueOf(store.where("cardpraises", "cardid", row.optString("id")).size()))
				.put("discussCount", String.valueOf(store.where("carddiscusses", "cardid", row.optString("id")).size()))
				.put("imgs", row.optString("imgs")).put("ispraised", praised ? "1" : "0");
	}

	static JSONObject questionJson(Store store, JSONObject row) throws JSONException {
		JSONObject user = store.find("users", row.optString("uttererid"));
		return new JSONObject().put("articleid", row.optString("id"))
				.put("title", row.optString("title")).put("content", row.optString("content"))
				.put("sex", user == null ? "" : user.optString("sex"))
				.put("discussCount", String.valueOf(store.where("answers", "questionid", row.optString("id")).size()))
				.put("utterer", user == null ? "" : user.optString("userName"))
				.put("imgs", row.optString("imgs"));
	}

	/** deletearticle, deletecard, deletequestion: articleid, one's own only. */
	static String delete(Req req, String table) throws JSONException {
		JSONObject row = req.store.find(table, req.param("articleid", ""));
		if (row == null || req.userId() == null || !req.userId().equals(row.optString("uttererid")))
			return code(300);
		synchronized (req.store) {
			req.store.table(table).remove(row);
		}
		return code(200);
	}

	/** addfriend: friendid, optional content; 300 when friends already. */
	static String addfriend(Req req) throws Exception {
		JSONObject me = req.user();
		String friendId = req.param("friendid", "");
		if (me == null || req.store.find("users", friendId) == null)
			return code(400);
		if (areFriends(req.store, me.optString("id"), friendId))
			return code(300);
		notify(req.store, friendId, me, "addfriend", "addfriend", "", req.param("content", ""), "", "");
		return code(200);
	}

	/** acceptfriend: friendid, whose request it was; both become friends. */
	static String acceptfriend(Req req) throws JSONException {
		JSONObject me = req.user();
		String friendId = req.param("friendid", "");
		if (me == null || req.store.find("users", friendId) == null)
			return code(400);
		if (!areFriends(req.store, me.optString("id"), friendId)) {
			req.store.insert("friends", new JSONObject().put("userid", me.optString("id")).put("friendid", friendId));
			req.store.insert("friends", new JSONObject().put("userid", friendId).put("friendid", me.optString("id")));
		}
		return code(200);
	}

	/** deletefriend: friendid; both directions go. */
	static String deletefriend(Req req) throws JSONException {
		String me = req.userId();
		String friendId = req.param("friendid", "");
		synchronized (req.store) {
			req.store.table("friends").removeIf(row -> row.optString("userid").equals(me) && row.optString("friendid").equals(friendId)
					|| row.optString("userid").equals(friendId) && row.optString("friendid").equals(me));
		}
		return code(200);
	}
}
