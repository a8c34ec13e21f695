package huiyouserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The Me tab's actions: profile edits (modify, with the face and background uploads), what the
 * user praised (getallpraise by type) and collected (getcollected), the pictures of the user's
 * posts (getpic) and feedback. Reads HomeActions' "articles", "praises", "collects", the "cards"
 * and "cardpraises" PersonalActions' cardJson reads, the "questions" with their "answers" and the
 * answers' praises (the app praises answers, not questions: a question counts as praised when
 * the user praised one of its answers). Keeps "feedbacks" {userid, content, time}.
 */
final class TabMyActions {
	static void register(Map<String, Action> t) {
		t.put("modify", TabMyActions::modify);
		t.put("getallpraise", TabMyActions::getallpraise);
		t.put("getcollected", TabMyActions::getcollected);
		t.put("getpic", TabMyActions::getpic);
		t.put("feedback", TabMyActions::feedback);
	}

	/** modify: any of flag, interest, introduce; or a file as filenames[] (face) or background[]. */
	static String modify(Req req) throws Exception {
		JSONObject me = req.user();
		if (me == null)
			return PersonalActions.code(300);
		for (String key : new String[] { "flag", "interest", "introduce" })
			if (req.param(key) != null)
				me.put(key, req.param(key));
		String[][] uploads = { { "filenames[]", "face" }, { "background[]", "background" } };
		for (String[] upload : uploads) {
			List<Req.Upload> files = req.files.get(upload[0]);
			if (files == null || files.isEmpty())
				continue;
			Req.Upload file = files.get(0);
			String ext = file.fileName.contains(".") ? file.fileName.substring(file.fileName.lastIndexOf('.')) : ".jpg";
			String name = upload[1] + "/" + me.optString("id") + "_" + System.currentTimeMillis() + ext;
			req.store.putFile(name, file.bytes);
			me.put(upload[1], name);
		}
		return PersonalActions.code(200);
	}

	/** The rows of a table whose id the user marked in markTable (newest mark first). */
	private static List<JSONObject> marked(Store store, String markTable, String idField, String table, String userId) {
		List<JSONObject> rows = new ArrayList<>();
		List<JSONObject> marks = new ArrayList<>(store.where(markTable, "userid", userId));
		Collections.reverse(marks);
		for (JSONObject mark : marks) {
			JSONObject row = store.find(table, mark.optString(idField));
			if (row != null && !rows.contains(row))
				rows.add(row);
		}
		return rows;
	}

	/** getallpraise: type article, blogcard or question, page of 10. */
	static String getallpraise(Req req) throws Exception {
		String me = req.userId();
		if (me == null)
			return PersonalActions.code(300);
		String type = req.param("type", "article");
		List<JSONObject> rows;
		if (type.equals("blogcard")) {
			rows = marked(req.store, "cardpraises", "cardid", "cards", me);
		} else if (type.equals("question")) {
			rows = new ArrayList<>();
			for (JSONObject answer : marked(req.store, "answerpraises", "answerid", "answers", me)) {
				JSONObject question = req.store.find("questions", answer.optString("questionid"));
				if (question != null && !rows.contains(question))
					rows.add(question);
			}
		} else {
			rows = marked(req.store, "praises", "articleid", "articles", me);
		}
		JSONArray articles = new JSONArray();
		for (JSONObject row : Store.page(rows, req.intParam("page", 1), 10))
			articles.put(type.equals("blogcard") ? PersonalActions.cardJson(req.store, row, me)
					: type.equals("question") ? PersonalActions.questionJson(req.store, row)
					: HomeActions.articleJson(req.store, row, me));
		return new JSONObject().put("errorcode", 200).put("articles", articles).toString();
	}

	/** getcollected: every post the user collected, newest collection first. */
	static String getcollected(Req req) throws Exception {
		String me = req.userId();
		if (me == null)
			return PersonalActions.code(300);
		JSONArray articles = new JSONArray();
		for (JSONObject row : marked(req.store, "collects", "articleid", "articles", me))
			articles.put(HomeActions.articleJson(req.store, row, me));
		return new JSONObject().put("errorcode", 200).put("articles", articles).toString();
	}

	/** getpic: the picture names of the user's posts joined by ";" (plain text, "" for none). */
	static String getpic(Req req) throws Exception {
		StringBuilder names = new StringBuilder();
		List<JSONObject> rows = new ArrayList<>(req.store.where("articles", "uttererid", String.valueOf(req.userId())));
		Collections.reverse(rows);
		for (JSONObject row : rows)
			for (String name : row.optString("imgs").split(";"))
				if (!name.isEmpty())
					names.append(names.length() == 0 ? "" : ";").append(name);
		return names.toString();
	}

	/** feedback: content. */
	static String feedback(Req req) throws Exception {
		String content = req.param("content", "");
		if (req.userId() == null || content.trim().isEmpty())
			return PersonalActions.code(300);
		req.store.insert("feedbacks", new JSONObject().put("userid", req.userId()).put("content", content)
				.put("time", PersonalActions.now()));
		return PersonalActions.code(200);
	}
}
