/*
 * Handlers for events, votes, blogs and cards, added to the shared action table. Event data is
 * read from the store's data lists through dataRows, and stored rows come from store tables. Lists
 * are shown newest first by reversing insertion order, then cut into pages by Store.page. Follows
 * and praises go through toggle, which deletes the {field, userid} row under the store lock or
 * inserts it if none was there. register must run once a "praise" handler is already in the table:
 * it wraps that handler, and it puts its discuss and discussin variants into HomeActions.OTHERS by
 * id field. Card floors, replies and new praises notify the author through PersonalActions.notify.
 */
package huiyouserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Explore's events, players and votes, blogs (部落) and their cards (帖子).
 * Events are data.json's "home_activities" and "exploreA_activities", their players
 * "exploreA_players" and notices "exploreA_notices" (the app can't create them). Stored:
 * "attentions" {activityid, userid} (as HomeActions reads them), "activitydiscusses" {activityid,
 * uttererid, content, time}, "votes" {activityid, playerid, userid, day} with a daily allowance of
 * "exploreA_votes_per_day" votes per user and event, "blogs" {blogName, blogContent, blogType ("0"
 * 校园 / "1" 兴趣), blogIcon, uttererid}, "blogfollows" {blogid, userid}, the cards "cards"
 * {blogid, uttererid, title, content, time, imgs} with "cardpraises" {cardid, userid},
 * "carddiscusses" {cardid, uttererid, content, time} and "carddiscussins" {discussid, uttererid,
 * toid, content, time}, the tables PersonalActions.cardJson reads.
 */
final class ExploreAActions {
	static final int PAGE_SIZE = 10;
	/** Discussions and notices of an event come 5 a page: the app takes fewer than 5 as the last page. */
	static final int EVENT_PAGE_SIZE = 5;

	static void register(Map<String, Action> t) {
		t.put("getActivities", req -> activities(req, false));
		t.put("getMyActivity", req -> activities(req, true));
		t.put("getActivityDiscuss", ExploreAActions::getActivityDiscuss);
		t.put("getActivityNotify", ExploreAActions::getActivityNotify);
		t.put("attention", ExploreAActions::attention);
		t.put("getActivityPlayer", ExploreAActions::getActivityPlayer);
		t.put("vote", ExploreAActions::vote);
		t.put("bloglist", ExploreAActions::bloglist);
		t.put("noticeblog", ExploreAActions::noticeblog);
		t.put("blogcard", ExploreAActions::blogcard);
		t.put("anblogcard", ExploreAActions::anblogcard);
		t.put("checkblogname", ExploreAActions::checkblogname);
		t.put("requestblog.php", ExploreAActions::requestblog);
		t.put("createBlogCard.php", ExploreAActions::createBlogCard);
		// discuss, discussin and praise are shared by name: each screen sends its own id field
		HomeActions.OTHERS.put("discuss:activityid", ExploreAActions::discussActivity);
		HomeActions.OTHERS.put("discuss:blogcardid", ExploreAActions::discussCard);
		HomeActions.OTHERS.put("discussin:blogdiscussid", ExploreAActions::discussinCard);
		Action praise = t.get("praise");
		t.put("praise", req -> req.param("blogcardid") != null ? praiseCard(req)
				: praise == null ? code(300) : praise.handle(req));
	}

	static String code(int errorcode) throws JSONException {
		return new JSONObject().put("errorcode", errorcode).toString();
	}

	static List<JSONObject> dataRows(Store store, String key) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		JSONArray all = store.data.optJSONArray(key);
		for (int i = 0; all != null && i < all.length(); i++)
			rows.add(all.getJSONObject(i));
		return rows;
	}

	static List<JSONObject> newest(List<JSONObject> rows) {
		List<JSONObject> list = new ArrayList<>(rows);
		Collections.reverse(list);
		return list;
	}

	static boolean has(Store store, String table, String field, String value, String userField, String userId) {
		for (JSONObject row : store.where(table, field, value))
			if (row.optString(userField).equals(userId))
				return true;
		return false;
	}

	/** Toggles the row {field: value, userid}; true when it is there afterwards. */
	static boolean toggle(Store store, String table, String field, String value, String userId) throws JSONException {
		boolean removed;
		synchronized (store) {
			removed = store.table(table).removeIf(r -> r.optString(field).equals(value) && r.optString("userid").equals(userId));
		}
		if (!removed)
			store.insert(table, new JSONObject().put(field, value).put("userid", userId));
		return !removed;
	}

	static JSONObject user(Store store, String id) {
		JSONObject user = store.find("users", id);
		return user == null ? new JSONObject() : user;
	}

	// ---- events ----

	/** getActivities / getMyActivity (the events the user follows): page of 10, newest (highest id) first. */
	static String activities(Req req, boolean mine) throws Exception {
		String me = req.userId();
		List<JSONObject> rows = dataRows(req.store, "home_activities");
		rows.addAll(dataRows(req.store, "exploreA_activities"));
		rows.sort((a, b) -> Integer.parseInt(b.optString("id")) - Integer.parseInt(a.optString("id")));
		if (mine)
			rows.removeIf(row -> !has(req.store, "attentions", "activityid", row.optString("id"), "userid", me));
		JSONArray out = new JSONArray();
		for (JSONObject row : Store.page(rows, req.intParam("page", 1), PAGE_SIZE)) {
			String id = row.optString("id");
			int players = 0;
			for (JSONObject p : dataRows(req.store, "exploreA_players"))
				if (p.optString("activityid").equals(id))
					players++;
			out.put(new JSONObject(row.toString())
					.put("attentionCount", String.valueOf(req.store.where("attentions", "activityid", id).size()))
					.put("isAttention", has(req.store, "attentions", "activityid", id, "userid", me) ? "1" : "0")
					.put("playerCount", String.valueOf(players)));
		}
		return out.toString();
	}

	/** getActivityDiscuss: activityid, page; newest first. The key "disucss" is spelt as the app reads it. */
	static String getActivityDiscuss(Req req) throws Exception {
		List<JSONObject> rows = req.store.where("activitydiscusses", "activityid", req.param("activityid", ""));
		JSONArray out = new JSONArray();
		for (JSONObject row : Store.page(newest(rows), req.intParam("page", 1), EVENT_PAGE_SIZE)) {
			JSONObject u = user(req.store, row.optString("uttererid"));
			out.put(new JSONObject().put("content", row.optString("content")).put("time", row.optString("time"))
					.put("userName", u.optString("userName")).put("sex", u.optString("sex")).put("face", u.optString("face")));
		}
		return new JSONObject().put("discussCount", String.valueOf(rows.size())).put("disucss", out).toString();
	}

	/** getActivityNotify: activityid, page; the notices of data.json, newest first. */
	static String getActivityNotify(Req req) throws Exception {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject row : dataRows(req.store, "exploreA_notices"))
			if (row.optString("activityid").equals(req.param("activityid", "")))
				rows.add(row);
		JSONArray out = new JSONArray();
		for (JSONObject row : Store.page(newest(rows), req.intParam("page", 1), EVENT_PAGE_SIZE))
			out.put(new JSONObject().put("title", row.optString("title")).put("content", row.optString("content"))
					.put("time", row.optString("time")));
		return out.toString();
	}

	/** discuss with activityid: the app URL-encodes content before the form encodes it again. */
	static String discussActivity(Req req) throws Exception {
		JSONObject me = req.user();
		String content = req.param("content", "");
		if (me == null || content.isEmpty())
			return code(300);
		JSONObject row = req.store.insert("activitydiscusses", new JSONObject().put("activityid", req.param("activityid"))
				.put("uttererid", me.optString("id")).put("content", content).put("time", PersonalActions.now()));
		return new JSONObject().put("utterer", me.optString("userName")).put("face", me.optString("face"))
				.put("sex", me.optString("sex")).put("content", content).put("time", row.optString("time")).toString();
	}

	/** attention: activityid; follows or unfollows the event. */
	static String attention(Req req) throws Exception {
		String me = req.userId();
		if (me == null)
			return code(300);
		toggle(req.store, "attentions", "activityid", req.param("activityid", ""), me);
		return code(200);
	}

	static String today() {
		return PersonalActions.now().substring(0, 10);
	}

	static List<JSONObject> votesToday(Store store, String activityId, String userId) {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject v : store.where("votes", "activityid", activityId))
			if (v.optString("userid").equals(userId) && v.optString("day").equals(today()))
				rows.add(v);
		return rows;
	}

	/** getActivityPlayer: activityid, page; poll counts every vote, IsVoted "1" when the user voted for the player today. */
	static String getActivityPlayer(Req req) throws Exception {
		String activityId = req.param("activityid", "");
		List<JSONObject> mine = votesToday(req.store, activityId, req.userId());
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject p : dataRows(req.store, "exploreA_players"))
			if (p.optString("activityid").equals(activityId))
				rows.add(p);
		JSONArray out = new JSONArray();
		for (JSONObject p : Store.page(rows, req.intParam("page", 1), PAGE_SIZE)) {
			boolean voted = false;
			for (JSONObject v : mine)
				voted |= v.optString("playerid").equals(p.optString("id"));
			out.put(new JSONObject().put("id", p.optString("id")).put("playerName", p.optString("playerName"))
					.put("introducation", p.optString("introducation")).put("imgs", p.optString("imgs"))
					.put("videos", p.optString("videos"))
					.put("poll", String.valueOf(req.store.where("votes", "playerid", p.optString("id")).size()))
					.put("IsVoted", voted ? "1" : "0"));
		}
		return out.toString();
	}

	/** vote: activityid, playerid; 200 with the votes left today, 300 when none are left or the player has today's vote. */
	static String vote(Req req) throws Exception {
		String me = req.userId();
		String activityId = req.param("activityid", "");
		String playerId = req.param("playerid", "");
		int allowance = req.store.data.optInt("exploreA_votes_per_day", 2);
		synchronized (req.store) {
			List<JSONObject> mine = votesToday(req.store, activityId, me);
			boolean player = false;
			for (JSONObject p : dataRows(req.store, "exploreA_players"))
				player |= p.optString("id").equals(playerId) && p.optString("activityid").equals(activityId);
			boolean again = false;
			for (JSONObject v : mine)
				again |= v.optString("playerid").equals(playerId);
			if (me == null || !player || again || mine.size() >= allowance)
				return new JSONObject().put("errorcode", "300").put("residue", String.valueOf(Math.max(0, allowance - mine.size()))).toString();
			req.store.insert("votes", new JSONObject().put("activityid", activityId).put("playerid", playerId)
					.put("userid", me).put("day", today()));
			return new JSONObject().put("errorcode", "200").put("residue", String.valueOf(allowance - mine.size() - 1)).toString();
		}
	}

	// ---- blogs ----

	static JSONObject blogJson(Store store, JSONObject blog) throws JSONException {
		String id = blog.optString("id");
		return new JSONObject().put("id", id).put("blogName", blog.optString("blogName"))
				.put("blogContent", blog.optString("blogContent")).put("blogIcon", blog.optString("blogIcon"))
				.put("blogcardnum", String.valueOf(store.where("cards", "blogid", id).size()))
				.put("noticeNum", String.valueOf(store.where("blogfollows", "blogid", id).size()));
	}

	/** bloglist: [followed, 校园 (type 0), 兴趣 (type 1)]. */
	static String bloglist(Req req) throws Exception {
		String me = req.userId();
		JSONArray followed = new JSONArray(), campus = new JSONArray(), interest = new JSONArray();
		for (JSONObject blog : req.store.table("blogs")) {
			JSONObject json = blogJson(req.store, blog);
			if (has(req.store, "blogfollows", "blogid", blog.optString("id"), "userid", me))
				followed.put(json);
			(blog.optString("blogType").equals("1") ? interest : campus).put(json);
		}
		return new JSONArray().put(followed).put(campus).put(interest).toString();
	}

	/** noticeblog: blogid; follows or unfollows the blog. */
	static String noticeblog(Req req) throws Exception {
		String me = req.userId();
		if (me == null || req.store.find("blogs", req.param("blogid", "")) == null)
			return code(300);
		toggle(req.store, "blogfollows", "blogid", req.param("blogid"), me);
		return code(200);
	}

	/** checkblogname: blogName; answered in gb2312 as the app decodes it. 200 free, 300 taken. */
	static String checkblogname(Req req) throws Exception {
		req.charset = "gb2312";
		return code(req.store.where("blogs", "blogName", req.param("blogName", "")).isEmpty() ? 200 : 300);
	}

	static boolean isImage(String fileName) {
		String name = fileName.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif");
	}

	static String extension(String fileName) {
		return fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
	}

	/** requestblog.php: blogName, blogContent, blogType, filenames[] the icon; 300 name taken, 301 not an image. */
	static String requestblog(Req req) throws Exception {
		String name = req.param("blogName", "");
		List<Req.Upload> files = req.files.get("filenames[]");
		synchronized (req.store) {
			if (name.isEmpty() || !req.store.where("blogs", "blogName", name).isEmpty())
				return code(300);
			if (files == null || files.isEmpty() || !isImage(new File(files.get(0).fileName).getName()))
				return code(301);
			String icon = "blog/" + System.currentTimeMillis() + extension(files.get(0).fileName);
			req.store.putFile(icon, files.get(0).bytes);
			req.store.insert("blogs", new JSONObject().put("blogName", name).put("blogContent", req.param("blogContent", ""))
					.put("blogType", req.param("blogType", "0")).put("blogIcon", icon).put("uttererid", String.valueOf(req.userId())));
		}
		return code(200);
	}

	// ---- cards ----

	/** blogcard: blogid, page; the blog's cards, newest first. */
	static String blogcard(Req req) throws Exception {
		JSONArray articles = new JSONArray();
		List<JSONObject> rows = req.store.where("cards", "blogid", req.param("blogid", ""));
		for (JSONObject row : Store.page(newest(rows), req.intParam("page", 1), PAGE_SIZE))
			articles.put(PersonalActions.cardJson(req.store, row, req.userId()));
		return new JSONObject().put("errorcode", 200).put("articles", articles).toString();
	}

	/** anblogcard: blogcardid, page; the card and a page of its floors, oldest first, each with its replies. */
	static String anblogcard(Req req) throws Exception {
		JSONObject card = req.store.find("cards", req.param("blogcardid", ""));
		if (card == null)
			return code(300);
		JSONObject json = PersonalActions.cardJson(req.store, card, req.userId());
		JSONObject author = user(req.store, card.optString("uttererid"));
		json.put("face", author.optString("face")).put("sex", author.optString("sex")).put("uttererid", card.optString("uttererid"));
		JSONArray floors = new JSONArray();
		for (JSONObject row : Store.page(req.store.where("carddiscusses", "cardid", card.optString("id")), req.intParam("page", 1), PAGE_SIZE)) {
			JSONObject u = user(req.store, row.optString("uttererid"));
			JSONArray replies = new JSONArray();
			for (JSONObject in : req.store.where("carddiscussins", "discussid", row.optString("id")))
				replies.put(new JSONObject().put("utterer", user(req.store, in.optString("uttererid")).optString("userName"))
						.put("to", user(req.store, in.optString("toid")).optString("userName"))
						.put("content", in.optString("content")).put("uttererid", in.optString("uttererid")));
			floors.put(new JSONObject().put("discussid", row.optString("id")).put("uttererid", row.optString("uttererid"))
					.put("face", u.optString("face")).put("utterer", u.optString("userName")).put("sex", u.optString("sex"))
					.put("time", row.optString("time")).put("content", row.optString("content")).put("discussin", replies));
		}
		json.put("discuss", floors);
		return new JSONObject().put("errorcode", "200").put("blogcard", json).toString();
	}

	/** discuss with blogcardid: a new floor. */
	static String discussCard(Req req) throws Exception {
		JSONObject me = req.user();
		String content = req.param("content", "");
		if (me == null || content.isEmpty() || req.store.find("cards", req.param("blogcardid")) == null)
			return code(300);
		JSONObject row = req.store.insert("carddiscusses", new JSONObject().put("cardid", req.param("blogcardid"))
				.put("uttererid", me.optString("id")).put("content", content).put("time", PersonalActions.now()));
		JSONObject card = req.store.find("cards", req.param("blogcardid"));
		PersonalActions.notify(req.store, card.optString("uttererid"), me, "card", "discuss", card.optString("id"),
				card.optString("title"), row.optString("id"), content);
		return new JSONObject().put("discussid", row.optString("id")).put("utterer", me.optString("userName"))
				.put("face", me.optString("face")).put("sex", me.optString("sex")).put("content", content)
				.put("time", row.optString("time")).toString();
	}

	/** discussin with blogdiscussid: a reply inside a floor to uttererid. */
	static String discussinCard(Req req) throws Exception {
		String me = req.userId();
		if (me == null || req.param("content", "").isEmpty() || req.store.find("carddiscusses", req.param("blogdiscussid")) == null)
			return code(300);
		req.store.insert("carddiscussins", new JSONObject().put("discussid", req.param("blogdiscussid")).put("uttererid", me)
				.put("toid", req.param("uttererid", "")).put("content", req.param("content")).put("time", PersonalActions.now()));
		JSONObject floor = req.store.find("carddiscusses", req.param("blogdiscussid"));
		JSONObject card = req.store.find("cards", floor.optString("cardid"));
		PersonalActions.notify(req.store, req.param("uttererid", floor.optString("uttererid")), req.user(), "card", "reply",
				floor.optString("cardid"), card == null ? "" : card.optString("title"), floor.optString("id"), req.param("content"));
		return code(200);
	}

	/** praise with blogcardid: praises the card or takes the praise back. */
	static String praiseCard(Req req) throws Exception {
		String me = req.userId();
		if (me == null || req.store.find("cards", req.param("blogcardid")) == null)
			return code(300);
		if (toggle(req.store, "cardpraises", "cardid", req.param("blogcardid"), me)) {
			JSONObject card = req.store.find("cards", req.param("blogcardid"));
			PersonalActions.notify(req.store, card.optString("uttererid"), req.user(), "card", "praise", card.optString("id"),
					card.optString("title"), "", "");
		}
		return code(200);
	}

	/** createBlogCard.php: blogid, title, content, optional filenames[]; answers the card. */
	static String createBlogCard(Req req) throws Exception {
		JSONObject me = req.user();
		if (me == null || req.store.find("blogs", req.param("blogid", "")) == null || req.param("content", "").isEmpty())
			return code(300);
		List<Req.Upload> files = req.files.get("filenames[]");
		StringBuilder imgs = new StringBuilder();
		for (int i = 0; files != null && i < files.size(); i++) {
			String name = "card/" + System.currentTimeMillis() + "_" + i + extension(files.get(i).fileName);
			req.store.putFile(name, files.get(i).bytes);
			imgs.append(i == 0 ? "" : ";").append(name);
		}
		JSONObject row = req.store.insert("cards", new JSONObject().put("blogid", req.param("blogid"))
				.put("uttererid", me.optString("id")).put("title", req.param("title", "")).put("content", req.param("content"))
				.put("time", PersonalActions.now()).put("imgs", imgs.toString()));
		return new JSONObject().put("errorcode", "200").put("article", PersonalActions.cardJson(req.store, row, me.optString("id"))).toString();
	}
}
