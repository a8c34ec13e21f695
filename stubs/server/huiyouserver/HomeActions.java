package huiyouserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home's actions: the feed (article by community recommend/school/friend), one post (anarticle),
 * comments and replies (discuss, discussin), forwards (retweetaticle), praise and collect toggles,
 * the version, offline notifications, the friend list and a user's profile (the events of
 * getActivities are ExploreAActions', from data.json's home_activities).
 * Tables: "articles" {uttererid, content, imgs (";"-list), time, retid (the forwarded original or "")},
 * "discusses" {articleid, uttererid, content, time}, "discussins" {discussid, uttererid, toid, content,
 * time}, "praises" and "collects" {articleid, userid}. Users are AccountActions' "users", friends
 * PersonalActions' "friends", notifications PersonalActions' "notifications".
 * discuss and discussin are shared by name with other screens: a request without articleid /
 * discussid goes to the action another area puts in OTHERS under "discuss:field" or
 * "discussin:field" (field = the id parameter it sends, e.g. "discuss:blogcardid").
 */
final class HomeActions {
	/** Other areas' handlers of the shared discuss / discussin actions, by "action:idfield". */
	static final Map<String, Action> OTHERS = new HashMap<>();
	static final int PAGE_SIZE = 10;

	static void register(Map<String, Action> t) {
		t.put("article", HomeActions::article);
		t.put("anarticle", HomeActions::anarticle);
		t.put("discuss", req -> shared(req, "discuss", "articleid", HomeActions::discuss));
		t.put("discussin", req -> shared(req, "discussin", "discussid", HomeActions::discussin));
		t.put("retweetaticle", HomeActions::retweetaticle);
		t.put("praise", req -> toggle(req, "praises"));
		t.put("collect", req -> toggle(req, "collects"));
		t.put("getversion", req -> req.store.data.getJSONObject("home_version").toString());
		t.put("getunlineNotify", HomeActions::getunlineNotify);
		t.put("getMyfriends", HomeActions::getMyfriends);
		t.put("getinfo", HomeActions::getinfo);
	}

	static String code(int errorcode) throws JSONException {
		return new JSONObject().put("errorcode", errorcode).toString();
	}

	private static String shared(Req req, String action, String field, Action own) throws Exception {
		if (req.param(field) != null)
			return own.handle(req);
		for (Map.Entry<String, Action> e : OTHERS.entrySet())
			if (e.getKey().startsWith(action + ":") && req.param(e.getKey().substring(action.length() + 1)) != null)
				return e.getValue().handle(req);
		return code(300);
	}

	/** Newest first. */
	private static List<JSONObject> newest(List<JSONObject> rows) {
		List<JSONObject> list = new ArrayList<>(rows);
		Collections.reverse(list);
		return list;
	}

	private static boolean marked(Store store, String table, String articleId, String userId) {
		for (JSONObject row : store.where(table, "articleid", articleId))
			if (row.optString("userid").equals(userId))
				return true;
		return false;
	}

	/** A comment with its replies, as the feed and the detail screen read it. */
	static JSONObject discussJson(Store store, JSONObject row) throws JSONException {
		JSONObject user = store.find("users", row.optString("uttererid"));
		JSONArray replies = new JSONArray();
		for (JSONObject in : store.where("discussins", "discussid", row.optString("id"))) {
			JSONObject from = store.find("users", in.optString("uttererid"));
			JSONObject to = store.find("users", in.optString("toid"));
			replies.put(new JSONObject().put("uttererid", in.optString("uttererid"))
					.put("utterer", from == null ? "" : from.optString("userName"))
					.put("face", from == null ? "" : from.optString("face"))
					.put("sex", from == null ? "" : from.optString("sex"))
					.put("to", to == null ? "" : to.optString("userName"))
					.put("content", in.optString("content")).put("time", in.optString("time")));
		}
		return new JSONObject().put("discussid", row.optString("id")).put("uttererid", row.optString("uttererid"))
				.put("utterer", user == null ? "" : user.optString("userName"))
				.put("face", user == null ? "" : user.optString("face"))
				.put("sex", user == null ? "" : user.optString("sex"))
				.put("content", row.optString("content")).put("time", row.optString("time"))
				.put("discussin", replies);
	}

	/** A post as the app's TimeUtil.parsePost reads it, seen by viewer, with page discussPage of its comments. */
	static JSONObject articleJson(Store store, JSONObject row, String viewer, int discussPage) throws JSONException {
		String id = row.optString("id");
		JSONObject user = store.find("users", row.optString("uttererid"));
		List<JSONObject> discusses = store.where("discusses", "articleid", id);
		JSONArray discuss = new JSONArray();
		for (JSONObject d : Store.page(discusses, discussPage, PAGE_SIZE))
			discuss.put(discussJson(store, d));
		JSONObject json = new JSONObject().put("articleid", id).put("uttererid", row.optString("uttererid"))
				.put("utterer", user == null ? "" : user.optString("userName"))
				.put("face", user == null ? "" : user.optString("face"))
				.put("sex", user == null ? "" : user.optString("sex"))
				.put("flag", user == null ? "" : user.optString("flag"))
				.put("content", row.optString("content")).put("imgs", row.optString("imgs"))
				.put("time", row.optString("time"))
				.put("praise", String.valueOf(store.where("praises", "articleid", id).size()))
				.put("retweet", String.valueOf(store.where("articles", "retid", id).size()))
				.put("discussCount", String.valueOf(discusses.size()))
				.put("ispraised", marked(store, "praises", id, viewer) ? "1" : "0")
				.put("iscollected", marked(store, "collects", id, viewer) ? "1" : "0");
		// a post without comments has no "discuss" (the app takes a missing list as none and splices
		// new comments into a present one); later pages are always sent, empty or not
		if (discuss.length() > 0 || discussPage > 1)
			json.put("discuss", discuss);
		String retid = row.optString("retid");
		if (!retid.isEmpty()) {
			JSONObject original = store.find("articles", retid);
			JSONObject author = original == null ? null : store.find("users", original.optString("uttererid"));
			json.put("retweeted", new JSONObject().put("ret_articleid", retid)
					.put("utterer", author == null ? "null" : author.optString("userName"))
					.put("content", original == null ? "" : original.optString("content"))
					.put("imgs", original == null ? "" : original.optString("imgs"))
					.put("retweeteds", new JSONArray()));
		}
		return json;
	}

	static JSONObject articleJson(Store store, JSONObject row, String viewer) throws JSONException {
		return articleJson(store, row, viewer, 1);
	}

	/** Keeps a new post of the user (the publish form and forwards use it). */
	static JSONObject insertArticle(Store store, String uttererId, String content, String imgs, String retid) throws JSONException {
		return store.insert("articles", new JSONObject().put("uttererid", uttererId).put("content", content)
				.put("imgs", imgs == null ? "" : imgs).put("time", PersonalActions.now()).put("retid", retid == null ? "" : retid));
	}

	/** article: community recommend (all), school (authors of the viewer's university), friend (friends and oneself); page of 10. */
	static String article(Req req) throws Exception {
		JSONObject me = req.user();
		if (me == null)
			return code(300);
		String community = req.param("community", "recommend");
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : newest(req.store.table("articles"))) {
			JSONObject author = req.store.find("users", row.optString("uttererid"));
			String authorId = row.optString("uttererid");
			if (community.equals("school") && (author == null || !author.optString("university").equals(me.optString("university"))))
				continue;
			if (community.equals("friend") && !authorId.equals(me.optString("id"))
					&& !PersonalActions.areFriends(req.store, me.optString("id"), authorId))
				continue;
			rows.add(row);
		}
		JSONArray articles = new JSONArray();
		for (JSONObject row : Store.page(rows, req.intParam("page", 1), PAGE_SIZE))
			articles.put(articleJson(req.store, row, me.optString("id")));
		return new JSONObject().put("errorcode", 200).put("articles", articles).toString();
	}

	/** anarticle: articleid, page of its comments (default 1). */
	static String anarticle(Req req) throws Exception {
		JSONObject row = req.store.find("articles", req.param("articleid", ""));
		if (row == null)
			return code(300);
		return new JSONObject().put("errorcode", 200)
				.put("article", articleJson(req.store, row, req.userId(), req.intParam("page", 1))).toString();
	}

	/** discuss: articleid, content; answers the new comment itself. */
	static String discuss(Req req) throws Exception {
		JSONObject me = req.user();
		JSONObject article = req.store.find("articles", req.param("articleid"));
		if (me == null || article == null)
			return code(300);
		JSONObject row = req.store.insert("discusses", new JSONObject().put("articleid", article.optString("id"))
				.put("uttererid", me.optString("id")).put("content", req.param("content", "")).put("time", PersonalActions.now()));
		PersonalActions.notify(req.store, article.optString("uttererid"), me, "huiyu", "discuss", article.optString("id"),
				article.optString("content"), row.optString("id"), row.optString("content"));
		return discussJson(req.store, row).toString();
	}

	/** discussin: discussid, content, uttererid (whom the reply answers). */
	static String discussin(Req req) throws Exception {
		JSONObject me = req.user();
		JSONObject discuss = req.store.find("discusses", req.param("discussid"));
		if (me == null || discuss == null)
			return code(300);
		String toid = req.param("uttererid", discuss.optString("uttererid"));
		JSONObject row = req.store.insert("discussins", new JSONObject().put("discussid", discuss.optString("id"))
				.put("uttererid", me.optString("id")).put("toid", toid).put("content", req.param("content", ""))
				.put("time", PersonalActions.now()));
		JSONObject article = req.store.find("articles", discuss.optString("articleid"));
		PersonalActions.notify(req.store, toid, me, "huiyu", "reply", discuss.optString("articleid"),
				article == null ? "" : article.optString("content"), discuss.optString("id"), row.optString("content"));
		return code(200);
	}

	/** retweetaticle: retid (the original), content; answers the new post. */
	static String retweetaticle(Req req) throws Exception {
		JSONObject me = req.user();
		if (me == null || req.store.find("articles", req.param("retid", "")) == null)
			return code(300);
		JSONObject row = insertArticle(req.store, me.optString("id"), req.param("content", ""), "", req.param("retid"));
		return new JSONObject().put("errorcode", 200).put("article", articleJson(req.store, row, me.optString("id"))).toString();
	}

	/** praise / collect: articleid; the same call marks and unmarks. */
	static String toggle(Req req, String table) throws Exception {
		JSONObject me = req.user();
		JSONObject article = req.store.find("articles", req.param("articleid", ""));
		if (me == null || article == null)
			return code(300);
		String id = article.optString("id");
		boolean removed;
		synchronized (req.store) {
			removed = req.store.table(table).removeIf(r -> r.optString("articleid").equals(id) && r.optString("userid").equals(me.optString("id")));
		}
		if (!removed) {
			req.store.insert(table, new JSONObject().put("articleid", id).put("userid", me.optString("id")));
			if (table.equals("praises"))
				PersonalActions.notify(req.store, article.optString("uttererid"), me, "huiyu", "praise", id,
						article.optString("content"), "", "");
		}
		String countField = table.equals("praises") ? "mypraisenum" : "mycollectednum";
		me.put(countField, String.valueOf(req.store.where(table, "userid", me.optString("id")).size()));
		return code(200);
	}

	/** getunlineNotify: the user's notifications kept while away, each answered once. */
	static String getunlineNotify(Req req) throws Exception {
		String me = req.userId();
		JSONArray out = new JSONArray();
		if (me == null)
			return out.toString();
		List<JSONObject> rows = req.store.where("notifications", "toid", me);
		for (JSONObject row : rows)
			out.put(row);
		synchronized (req.store) {
			req.store.table("notifications").removeAll(rows);
		}
		return out.toString();
	}

	/** getMyfriends: the user's friends. */
	static String getMyfriends(Req req) throws Exception {
		JSONArray out = new JSONArray();
		for (JSONObject row : req.store.where("friends", "userid", String.valueOf(req.userId()))) {
			JSONObject f = req.store.find("users", row.optString("friendid"));
			if (f != null)
				out.put(new JSONObject().put("id", f.optString("id")).put("userName", f.optString("userName"))
						.put("sex", f.optString("sex")).put("face", f.optString("face")).put("flag", f.optString("flag"))
						.put("IMuser", f.optString("IMuser")).put("introduce", f.optString("introduce")));
		}
		return out.toString();
	}

	/** getinfo: userid; the profile, with isfriend as seen by the asking user. */
	static String getinfo(Req req) throws Exception {
		JSONObject user = req.store.find("users", req.param("userid", ""));
		if (user == null)
			return code(300);
		JSONObject people = new JSONObject();
		for (String key : new String[] { "userName", "loginid", "sex", "university", "college", "grade", "flag", "introduce",
				"interest", "face", "background" })
			people.put(key, user.optString(key));
		people.put("isfriend", PersonalActions.areFriends(req.store, String.valueOf(req.userId()), user.optString("id")) ? "1" : "0");
		return new JSONObject().put("errorcode", 200).put("people", people).toString();
	}
}
