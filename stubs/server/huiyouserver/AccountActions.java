/*
 * Answers the account actions as JSON bodies with an errorcode, from the users, codes and province
 * data in the shared store. Registration runs in order: getregistercode, checkregistercode, then
 * register. Recovery runs getcode, forgetpwd, then callback. Each step accepts only the session
 * value the step before it left, and register and callback reset it to "" once they succeed. A
 * code is checked against the newest row kept for that phone. Login saves the sent token on the
 * user row, opens a session holding the user id and answers the PROFILE fields. Every school and
 * college list starts with a placeholder name.
 */
package huiyouserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The account actions: login, the registration steps (codes, schools, the 知有ID check, the
 * upload), password recovery. Users are rows of table "users" holding the profile fields login
 * answers with. No SMS goes out: a code is kept in table "codes" and printed on the console.
 * The session carries the step reached: "reg:phone" / "regok:phone" while registering,
 * "pwd:phone" / "reset:userId" while recovering a password, the user id once logged in.
 */
final class AccountActions {
	static final String[] PROFILE = { "id", "sex", "university", "college", "grade", "pro", "flag", "interest",
			"face", "userName", "mypraisenum", "mycollectednum", "IMuser", "IMpwd", "introduce" };
	private static final Random RANDOM = new Random();

	static void register(Map<String, Action> t) {
		t.put("login", AccountActions::login);
		t.put("getregistercode", AccountActions::getRegisterCode);
		t.put("checkregistercode", AccountActions::checkRegisterCode);
		t.put("getprovinces", AccountActions::getProvinces);
		t.put("getschools", AccountActions::getSchools);
		t.put("getcolleges", AccountActions::getColleges);
		t.put("keyschools", AccountActions::keySchools);
		t.put("checkloginid", AccountActions::checkLoginId);
		t.put("register", AccountActions::register);
		t.put("getcode", AccountActions::getCode);
		t.put("forgetpwd", AccountActions::forgetPwd);
		t.put("callback", AccountActions::callback);
	}

	private static String code(int errorcode) {
		return "{\"errorcode\":" + errorcode + "}";
	}

	private static JSONObject userByPhone(Req req, String phone) {
		List<JSONObject> users = req.store.where("users", "telphone", phone == null ? "" : phone.trim());
		return users.isEmpty() ? null : users.get(0);
	}

	static String login(Req req) throws Exception {
		JSONObject user = userByPhone(req, req.param("telphone"));
		if (user == null)
			return code(300);
		if (!user.optString("password").equals(req.param("password")))
			return code(301);
		user.put("token", req.param("token", ""));
		req.startSession(user.getString("id"));
		JSONObject answer = new JSONObject().put("errorcode", 200);
		for (String key : PROFILE)
			answer.put(key, user.optString(key));
		return answer.toString();
	}

	/** Keeps a new code for the phone and prints it (the stand-in of the SMS). */
	private static void sendCode(Req req, String phone, String session) throws Exception {
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		req.store.insert("codes", new JSONObject().put("telphone", phone).put("code", code));
		req.startSession(session);
		System.out.println("huiyou server: code for " + phone + ": " + code);
	}

	/** The last code sent to the phone, or null. */
	private static String lastCode(Req req, String phone) {
		List<JSONObject> codes = req.store.where("codes", "telphone", phone);
		return codes.isEmpty() ? null : codes.get(codes.size() - 1).optString("code");
	}

	/** What follows the prefix in the session value, or null. */
	private static String sessionPart(Req req, String prefix) {
		String value = req.sessionValue();
		return value != null && value.startsWith(prefix) ? value.substring(prefix.length()) : null;
	}

	static String getRegisterCode(Req req) throws Exception {
		String phone = req.param("telphone", "").trim();
		if (userByPhone(req, phone) != null)
			return code(300);
		sendCode(req, phone, "reg:" + phone);
		return code(200);
	}

	static String checkRegisterCode(Req req) {
		String phone = sessionPart(req, "reg:");
		if (phone == null || !req.param("code", "").equals(lastCode(req, phone)))
			return code(300);
		req.setSessionValue("regok:" + phone);
		return code(200);
	}

	private static JSONArray names(String placeholder, JSONArray items) throws Exception {
		JSONArray out = new JSONArray().put(new JSONObject().put("name", placeholder));
		for (int i = 0; items != null && i < items.length(); i++) {
			Object item = items.get(i);
			out.put(new JSONObject().put("name", item instanceof JSONObject ? ((JSONObject) item).getString("name") : item));
		}
		return out;
	}

	private static JSONObject find(JSONArray items, String name) {
		for (int i = 0; items != null && i < items.length(); i++)
			if (items.optJSONObject(i).optString("name").equals(name))
				return items.optJSONObject(i);
		return null;
	}

	static String getProvinces(Req req) throws Exception {
		return names("请选择省份", req.store.data.optJSONArray("provinces")).toString();
	}

	static String getSchools(Req req) throws Exception {
		JSONObject province = find(req.store.data.optJSONArray("provinces"), req.param("province"));
		return names("请选择学校", province == null ? null : province.optJSONArray("schools")).toString();
	}

	private static JSONArray allSchools(Req req) {
		JSONArray schools = new JSONArray();
		JSONArray provinces = req.store.data.optJSONArray("provinces");
		for (int i = 0; provinces != null && i < provinces.length(); i++) {
			JSONArray list = provinces.optJSONObject(i).optJSONArray("schools");
			for (int j = 0; list != null && j < list.length(); j++)
				schools.put(list.optJSONObject(j));
		}
		return schools;
	}

	static String getColleges(Req req) throws Exception {
		JSONObject school = find(allSchools(req), req.param("school"));
		return names("请选择学院", school == null ? null : school.optJSONArray("colleges")).toString();
	}

	static String keySchools(Req req) throws Exception {
		String key = req.param("name", "");
		JSONArray schools = allSchools(req), out = new JSONArray();
		for (int i = 0; i < schools.length(); i++)
			if (!key.isEmpty() && schools.getJSONObject(i).getString("name").contains(key))
				out.put(new JSONObject().put("name", schools.getJSONObject(i).getString("name")));
		return out.toString();
	}

	static String checkLoginId(Req req) {
		String loginid = req.param("loginid", "");
		return code(loginid.isEmpty() || !req.store.where("users", "loginid", loginid).isEmpty() ? 300 : 200);
	}

	/** The multipart upload of the last step: 301 taken, 302 知有ID length, 303 tag count, 300 anything else. */
	static String register(Req req) throws Exception {
		String phone = req.param("telphone", "").trim();
		String loginid = req.param("loginid", "");
		if (userByPhone(req, phone) != null || !req.store.where("users", "loginid", loginid).isEmpty())
			return code(301);
		if (loginid.length() < 6 || loginid.length() >= 10)
			return code(302);
		int flags = req.param("flag", "").isEmpty() ? 0 : req.param("flag").split(";").length;
		if (flags < 1 || flags > 5)
			return code(303);
		List<Req.Upload> faces = req.files.get("filenames[]");
		if (!phone.equals(sessionPart(req, "regok:")) || faces == null || req.param("password", "").isEmpty())
			return code(300);
		Req.Upload face = faces.get(0);
		String ext = face.fileName.contains(".") ? face.fileName.substring(face.fileName.lastIndexOf('.')) : ".jpg";
		String faceName = "face/" + System.currentTimeMillis() + RANDOM.nextInt(1000) + ext;
		req.store.putFile(faceName, face.bytes);
		JSONObject user = new JSONObject();
		for (String key : new String[] { "password", "university", "college", "grade", "pro", "userName", "sex", "flag",
				"introduce", "interest" })
			user.put(key, req.param(key, ""));
		user.put("telphone", phone).put("loginid", loginid).put("face", faceName);
		user.put("mypraisenum", "0").put("mycollectednum", "0");
		user.put("IMuser", loginid).put("IMpwd", Long.toHexString(RANDOM.nextLong()));
		req.store.insert("users", user);
		req.setSessionValue("");
		return code(200);
	}

	static String getCode(Req req) throws Exception {
		String phone = req.param("telphone", "").trim();
		if (userByPhone(req, phone) == null)
			return code(300);
		sendCode(req, phone, "pwd:" + phone);
		return code(200);
	}

	static String forgetPwd(Req req) {
		String phone = sessionPart(req, "pwd:");
		JSONObject user = userByPhone(req, phone);
		if (user == null || !phone.equals(req.param("telphone", "").trim())
				|| !req.param("code", "").equals(lastCode(req, phone)))
			return code(300);
		req.setSessionValue("reset:" + user.optString("id"));
		return code(200);
	}

	static String callback(Req req) throws Exception {
		String id = sessionPart(req, "reset:");
		if (id == null)
			return code(400);
		JSONObject user = req.store.find("users", id);
		String password = req.param("password", "");
		if (user == null || password.isEmpty())
			return code(300);
		user.put("password", password);
		req.setSessionValue("");
		return code(200);
	}
}
