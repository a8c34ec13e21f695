package huiyouserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Media's actions: publishing a post (createArticle.php, a form or a multipart upload of
 * "filenames[]"), a post's praises and retweets page by page (getpraise, getretweeted), the
 * uploads (kept with Store.putFile and served under / and /sml/) and the package that
 * getversion's url names. Tables are HomeActions': "articles" (retweets are rows whose retid is
 * the original) and "praises" {articleid, userid}; users are AccountActions' "users".
 */
final class MediaActions {

	/** Registered after HomeActions: its getversion is wrapped so the package it names is served. */
	static void register(Map<String, Action> t) {
		t.put("createArticle.php", MediaActions::createArticle);
		t.put("getpraise", MediaActions::getpraise);
		t.put("getretweeted", MediaActions::getretweeted);
		Action version = t.get("getversion");
		if (version != null)
			t.put("getversion", req -> {
				String body = version.handle(req);
				String url = new JSONObject(body).optString("url");
				req.store.putFile(url.substring(url.lastIndexOf('/') + 1), apk());
				return body;
			});
	}

	/**
	 * Keeps the files uploaded under the field and answers their names joined by ";" ("" for
	 * none). A name keeps the upload's extension (the app tells GIFs by the ending "gif").
	 */
	static String saveUploads(Req req, String field) throws Exception {
		List<Req.Upload> uploads = req.files.get(field);
		StringBuilder names = new StringBuilder();
		for (int i = 0; uploads != null && i < uploads.size(); i++) {
			Req.Upload upload = uploads.get(i);
			int dot = upload.fileName.lastIndexOf('.');
			String ext = dot < 0 ? "" : upload.fileName.substring(dot);
			JSONObject row = req.store.insert("uploads", new JSONObject().put("fileName", upload.fileName));
			String name = "upload/" + row.optString("id") + ext;
			req.store.putFile(name, upload.bytes);
			names.append(names.length() == 0 ? "" : ";").append(name);
		}
		return names.toString();
	}

	/** createArticle.php?submit=1: content, files filenames[]; answers {"article": the new post}. */
	static String createArticle(Req req) throws Exception {
		JSONObject me = req.user();
		if (me == null)
			return HomeActions.code(300);
		JSONObject row = HomeActions.insertArticle(req.store, me.optString("id"), req.param("content", ""),
				saveUploads(req, "filenames[]"), null);
		return new JSONObject().put("errorcode", 200)
				.put("article", HomeActions.articleJson(req.store, row, me.optString("id"))).toString();
	}

	/** getpraise: articleid, page (default 1) of 10 praising users. */
	static String getpraise(Req req) throws Exception {
		JSONArray out = new JSONArray();
		List<JSONObject> rows = req.store.where("praises", "articleid", req.param("articleid", ""));
		for (JSONObject row : Store.page(rows, req.intParam("page", 1), HomeActions.PAGE_SIZE)) {
			JSONObject user = req.store.find("users", row.optString("userid"));
			out.put(new JSONObject().put("uttererid", row.optString("userid"))
					.put("utterer", user == null ? "" : user.optString("userName"))
					.put("face", user == null ? "" : user.optString("face"))
					.put("sex", user == null ? "" : user.optString("sex")));
		}
		return out.toString();
	}

	/** getretweeted: articleid, page (default 1) of 10 retweets; "id" is the retweeting user's. */
	static String getretweeted(Req req) throws Exception {
		JSONArray out = new JSONArray();
		List<JSONObject> rows = req.store.where("articles", "retid", req.param("articleid", ""));
		for (JSONObject row : Store.page(rows, req.intParam("page", 1), HomeActions.PAGE_SIZE)) {
			JSONObject user = req.store.find("users", row.optString("uttererid"));
			out.put(new JSONObject().put("id", row.optString("uttererid"))
					.put("utterer", user == null ? "" : user.optString("userName"))
					.put("content", row.optString("content"))
					.put("face", user == null ? "" : user.optString("face"))
					.put("sex", user == null ? "" : user.optString("sex")));
		}
		return out.toString();
	}

	/** A small package: a zip holding a manifest entry. */
	static byte[] apk() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write("<manifest package=\"atom.huiyou\" />".getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}
}
