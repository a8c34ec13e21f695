/*
 * Handlers for questions and answers, user searches, people around, daily stars and
 * recommendations, added to the shared action table. register wraps any "praise" handler that is
 * already there. A request carrying answerid goes to praiseAnswer, and so does every praise
 * request if no handler was there before. New answers, replies and praises notify the user
 * concerned through PersonalActions.notify. getpeoplearound replaces the caller's row in positions
 * under the store lock. It then ranks the other users' last positions by haversine distance, which
 * goes out as kilometres with three decimals. Star praises carry the day from LocalDate.now, so
 * their counts and toggles cover only today.
 */
package huiyouserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The explore actions of questions and answers, the user searches, people around, today's stars
 * and the system recommendations. Users are AccountActions' table "users". Tables:
 * "questions" {uttererid, type, title, content, imgs, time}; "answers" {questionid, uttererid,
 * content, imgs, time}; "answerpraises" {answerid, userid}; "answerreplies" {answerid, uttererid,
 * toid, content, time}; "positions" {userid, longitude, latitude}, the last position each user's
 * app reported; "starpraises" {starid, userid, day}.
 */
final class ExploreBActions {
	private static final int PAGE_SIZE = 10;

	static void register(Map<String, Action> t) {
		t.put("questions", ExploreBActions::questions);
		t.put("anquestion", ExploreBActions::anquestion);
		// "praise" is shared by name: the answer's praise is told apart by its answerid
		Action praise = t.get("praise");
		t.put("praise", req -> req.param("answerid") != null || praise == null ? praiseAnswer(req) : praise.handle(req));
		t.put("questiondiscussin", ExploreBActions::questiondiscussin);
		t.put("createQuestion.php", ExploreBActions::createQuestion);
		t.put("answerQuestion.php", ExploreBActions::answerQuestion);
		t.put("keysearch", ExploreBActions::keysearch);
		t.put("conditionsearch", ExploreBActions::conditionsearch);
		t.put("getpeoplearound", ExploreBActions::getpeoplearound);
		t.put("dailystart", ExploreBActions::dailystart);
		t.put("starpraise", ExploreBActions::starpraise);
		t.put("systemrecommend", ExploreBActions::systemrecommend);
	}

	private static String code(Object errorcode) throws Exception {
		return new JSONObject().put("errorcode", errorcode).toString();
	}

	private static List<JSONObject> newest(List<JSONObject> rows) {
		List<JSONObject> list = new ArrayList<>(rows);
		Collections.reverse(list);
		return list;
	}

	private static JSONObject user(Store store, String id) throws Exception {
		JSONObject user = store.find("users", id);
		return user == null ? new JSONObject() : user;
	}

	/** questions: type, page; the category's questions, newest first. */
	static String questions(Req req) throws Exception {
		JSONArray articles = new JSONArray();
		for (JSONObject q : Store.page(newest(req.store.where("questions", "type", req.param("type", ""))),
				req.intParam("page", 1), PAGE_SIZE)) {
			JSONObject u = user(req.store, q.optString("uttererid"));
			articles.put(new JSONObject().put("id", q.optString("id")).put("title", q.optString("title"))
					.put("content", q.optString("content")).put("sex", u.optString("sex"))
					.put("discussCount", String.valueOf(req.store.where("answers", "questionid", q.optString("id")).size()))
					.put("userName", u.optString("userName")).put("imgs", q.optString("imgs")));
		}
		return new JSONObject().put("errorcode", "200").put("articles", articles).toString();
	}

	private static JSONObject answerJson(Store store, JSONObject a, String viewer) throws Exception {
		JSONObject u = user(store, a.optString("uttererid"));
		List<JSONObject> praises = store.where("answerpraises", "answerid", a.optString("id"));
		boolean praised = false;
		for (JSONObject p : praises)
			praised |= p.optString("userid").equals(viewer);
		JSONArray replies = new JSONArray();
		for (JSONObject r : store.where("answerreplies", "answerid", a.optString("id")))
			replies.put(new JSONObject().put("utterer", user(store, r.optString("uttererid")).optString("userName"))
					.put("uttererid", r.optString("uttererid"))
					.put("to", user(store, r.optString("toid")).optString("userName")).put("content", r.optString("content")));
		return new JSONObject().put("discussid", a.optString("id")).put("uttererid", a.optString("uttererid"))
				.put("content", a.optString("content")).put("utterer", u.optString("userName")).put("face", u.optString("face"))
				.put("sex", u.optString("sex")).put("imgs", a.optString("imgs")).put("priase", String.valueOf(praises.size()))
				.put("ispraised", praised ? "1" : "").put("time", a.optString("time")).put("discussin", replies);
	}

	/** anquestion: questionid, page (without page every answer); the question and its answers, newest first. */
	static String anquestion(Req req) throws Exception {
		JSONObject q = req.store.find("questions", req.param("questionid", ""));
		if (q == null)
			return code("300");
		JSONObject u = user(req.store, q.optString("uttererid"));
		List<JSONObject> answers = newest(req.store.where("answers", "questionid", q.optString("id")));
		int count = answers.size();
		if (req.param("page") != null)
			answers = Store.page(answers, req.intParam("page", 1), PAGE_SIZE);
		JSONArray discuss = new JSONArray();
		for (JSONObject a : answers)
			discuss.put(answerJson(req.store, a, req.userId()));
		JSONObject question = new JSONObject().put("articleid", q.optString("id")).put("uttererid", q.optString("uttererid"))
				.put("title", q.optString("title")).put("content", q.optString("content"))
				.put("utterer", u.optString("userName")).put("face", u.optString("face")).put("sex", u.optString("sex"))
				.put("imgs", q.optString("imgs")).put("discussCount", String.valueOf(count)).put("time", q.optString("time"))
				.put("discuss", discuss);
		return new JSONObject().put("errorcode", "200").put("question", question).toString();
	}

	/** praise: answerid; the same call praises and unpraises. */
	static String praiseAnswer(Req req) throws Exception {
		JSONObject me = req.user();
		JSONObject answer = req.store.find("answers", req.param("answerid", ""));
		if (me == null || answer == null)
			return code(300);
		String id = answer.optString("id");
		boolean removed;
		synchronized (req.store) {
			removed = req.store.table("answerpraises")
					.removeIf(r -> r.optString("answerid").equals(id) && r.optString("userid").equals(me.optString("id")));
		}
		if (!removed) {
			req.store.insert("answerpraises", new JSONObject().put("answerid", id).put("userid", me.optString("id")));
			PersonalActions.notify(req.store, answer.optString("uttererid"), me, "question", "praise",
					answer.optString("questionid"), answer.optString("content"), id, answer.optString("content"));
		}
		return code(200);
	}

	/** questiondiscussin: discussid (the answer), uttererid (the one replied to), content. */
	static String questiondiscussin(Req req) throws Exception {
		JSONObject me = req.user();
		JSONObject answer = req.store.find("answers", req.param("discussid", ""));
		if (me == null || answer == null)
			return code(300);
		String to = req.param("uttererid", answer.optString("uttererid"));
		req.store.insert("answerreplies", new JSONObject().put("answerid", answer.optString("id"))
				.put("uttererid", me.optString("id")).put("toid", to).put("content", req.param("content", ""))
				.put("time", PersonalActions.now()));
		PersonalActions.notify(req.store, to, me, "question", "reply", answer.optString("questionid"),
				answer.optString("content"), answer.optString("id"), req.param("content", ""));
		return code(200);
	}

	/** createQuestion.php: type, title, content and the pictures (filenames[]). */
	static String createQuestion(Req req) throws Exception {
		JSONObject me = req.user();
		if (me == null)
			return code("300");
		JSONObject q = req.store.insert("questions", new JSONObject().put("uttererid", me.optString("id"))
				.put("type", req.param("type", "")).put("title", req.param("title", ""))
				.put("content", req.param("content", "")).put("imgs", MediaActions.saveUploads(req, "filenames[]"))
				.put("time", PersonalActions.now()));
		JSONObject article = new JSONObject().put("id", q.optString("id")).put("title", q.optString("title"))
				.put("content", q.optString("content")).put("sex", me.optString("sex"))
				.put("userName", me.optString("userName")).put("imgs", q.optString("imgs"));
		return new JSONObject().put("errorcode", "200").put("article", article).toString();
	}

	/** answerQuestion.php: articleid (the question), content and the pictures (filenames[]). */
	static String answerQuestion(Req req) throws Exception {
		JSONObject me = req.user();
		JSONObject q = req.store.find("questions", req.param("articleid", ""));
		if (me == null || q == null)
			return code("300");
		JSONObject a = req.store.insert("answers", new JSONObject().put("questionid", q.optString("id"))
				.put("uttererid", me.optString("id")).put("content", req.param("content", ""))
				.put("imgs", MediaActions.saveUploads(req, "filenames[]")).put("time", PersonalActions.now()));
		PersonalActions.notify(req.store, q.optString("uttererid"), me, "question", "discuss", q.optString("id"),
				q.optString("content"), a.optString("id"), a.optString("content"));
		return new JSONObject().put("errorcode", "200").put("discuss", answerJson(req.store, a, me.optString("id"))).toString();
	}

	private static String isFriend(Store store, String viewer, JSONObject u) {
		return viewer != null && PersonalActions.areFriends(store, viewer, u.optString("id")) ? "1" : "0";
	}

	private static JSONObject person(Store store, JSONObject u, String viewer) throws Exception {
		return new JSONObject().put("id", u.optString("id")).put("userName", u.optString("userName"))
				.put("sex", u.optString("sex")).put("introduce", u.optString("introduce")).put("face", u.optString("face"))
				.put("flag", u.optString("flag")).put("isfriend", isFriend(store, viewer, u));
	}

	/** A user as the star lists show one. */
	private static JSONObject star(Store store, JSONObject u, String viewer) throws Exception {
		return new JSONObject().put("starName", u.optString("userName")).put("sex", u.optString("sex"))
				.put("introduce", u.optString("introduce")).put("flag", u.optString("flag")).put("face", u.optString("face"))
				.put("isfriend", isFriend(store, viewer, u)).put("starid", u.optString("id"));
	}

	/** keysearch: key; the users whose name, 知有ID, introduction or tags hold it. */
	static String keysearch(Req req) throws Exception {
		String key = req.param("key", "");
		JSONArray peoples = new JSONArray();
		for (JSONObject u : req.store.table("users"))
			for (String field : new String[] { "userName", "loginid", "introduce", "flag" })
				if (u.optString(field).contains(key)) {
					peoples.put(person(req.store, u, req.userId()));
					break;
				}
		return new JSONObject().put("peoples", peoples).toString();
	}

	/** conditionsearch: page and those of university, college, grade, sex the user chose. */
	static String conditionsearch(Req req) throws Exception {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject u : req.store.table("users")) {
			boolean match = true;
			for (String field : new String[] { "university", "college", "grade", "sex" })
				match &= req.param(field) == null || req.param(field).equals(u.optString(field));
			if (match)
				found.add(u);
		}
		JSONArray peoples = new JSONArray();
		for (JSONObject u : Store.page(found, req.intParam("page", 1), PAGE_SIZE))
			peoples.put(person(req.store, u, req.userId()));
		return new JSONObject().put("peoples", peoples).toString();
	}

	/** Kilometres between two points (haversine). */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** getpeoplearound: longititude, latitude, page; keeps the caller's position, answers the others nearest first. */
	static String getpeoplearound(Req req) throws Exception {
		JSONObject me = req.user();
		if (me == null)
			return code(300);
		double lng = Double.parseDouble(req.param("longititude", "0")), lat = Double.parseDouble(req.param("latitude", "0"));
		synchronized (req.store) {
			req.store.table("positions").removeIf(p -> p.optString("userid").equals(me.optString("id")));
			req.store.insert("positions", new JSONObject().put("userid", me.optString("id")).put("longitude", lng).put("latitude", lat));
		}
		List<JSONObject> people = new ArrayList<>();
		for (JSONObject p : req.store.table("positions")) {
			JSONObject u = req.store.find("users", p.optString("userid"));
			if (u != null && !u.optString("id").equals(me.optString("id")))
				people.add(new JSONObject().put("userName", u.optString("userName")).put("sex", u.optString("sex"))
						.put("introduce", u.optString("introduce")).put("flag", u.optString("flag"))
						.put("face", u.optString("face")).put("userid", u.optString("id"))
						.put("km", distance(lat, lng, p.optDouble("latitude"), p.optDouble("longitude"))));
		}
		people.sort(Comparator.comparingDouble(p -> p.optDouble("km")));
		JSONArray out = new JSONArray();
		for (JSONObject p : Store.page(people, req.intParam("page", 1), PAGE_SIZE))
			out.put(p.put("distance", String.format(Locale.US, "%.3f", (Double) p.remove("km"))));
		return new JSONObject().put("errorcode", 200).put("people", out).toString();
	}

	private static String today() throws Exception {
		return LocalDate.now().toString();
	}

	/** dailystart: sex, page; the users by the praises they got today, most first. */
	static String dailystart(Req req) throws Exception {
		String viewer = req.userId(), day = today(), sex = req.param("sex");
		List<JSONObject> stars = new ArrayList<>();
		for (JSONObject u : req.store.table("users"))
			if (sex == null || sex.equals(u.optString("sex"))) {
				int count = 0;
				boolean praised = false;
				for (JSONObject p : req.store.where("starpraises", "starid", u.optString("id")))
					if (p.optString("day").equals(day)) {
						count++;
						praised |= p.optString("userid").equals(viewer);
					}
				stars.add(star(req.store, u, viewer).put("ispraised", praised ? "1" : "0").put("praisecount", String.valueOf(count)));
			}
		stars.sort(Comparator.comparingInt((JSONObject s) -> -Integer.parseInt(s.optString("praisecount"))));
		return new JSONObject().put("stars", Store.array(Store.page(stars, req.intParam("page", 1), PAGE_SIZE))).toString();
	}

	/** starpraise: starid; today's praise of the star, the same call gives and takes it back. */
	static String starpraise(Req req) throws Exception {
		String me = req.userId(), star = req.param("starid", ""), day = today();
		if (me == null || me.isEmpty() || req.store.find("users", star) == null)
			return code(300);
		boolean removed;
		synchronized (req.store) {
			removed = req.store.table("starpraises").removeIf(p -> p.optString("starid").equals(star)
					&& p.optString("userid").equals(me) && p.optString("day").equals(day));
		}
		if (!removed)
			req.store.insert("starpraises", new JSONObject().put("starid", star).put("userid", me).put("day", day));
		return code(200);
	}

	/** systemrecommend: page; the other users, those of one's own school first. */
	static String systemrecommend(Req req) throws Exception {
		JSONObject me = req.user();
		String viewer = me == null ? null : me.optString("id"), school = me == null ? "" : me.optString("university");
		List<JSONObject> users = new ArrayList<>();
		for (JSONObject u : req.store.table("users"))
			if (!u.optString("id").equals(viewer))
				users.add(u);
		users.sort(Comparator.comparingInt(u -> school.equals(u.optString("university")) ? 0 : 1));
		JSONArray stars = new JSONArray();
		for (JSONObject u : Store.page(users, req.intParam("page", 1), PAGE_SIZE))
			stars.put(star(req.store, u, viewer));
		return new JSONObject().put("stars", stars).toString();
	}
}
