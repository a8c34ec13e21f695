package com.alibaba.mobileim.channel.message.template;

import com.alibaba.mobileim.gingko.model.message.template.BaseTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.Box;
import com.alibaba.mobileim.gingko.model.message.template.BoxItem;
import com.alibaba.mobileim.gingko.model.message.template.CloudAutoReplyTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.FlexGridTemplateMsg;
import com.alibaba.mobileim.gingko.model.message.template.SubItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the vendor IM SDK's template reader (outside code): fills a message's template
 * fields from the template JSON; gives 1 when it was read, 0 when not. The JSON is
 * {"tmpid", "title", "summary", "layout", "tmp": body}; the body ({"from", ...}) is kept as the
 * message's tmp and read into the template the SDK's template managers draw: 20013 an auto reply
 * ("items": [{"label", "color", "attr", "action": [...]}]), 20014 a flex grid ("view": a box whose
 * keys are the box's own field names, children under "childrenItem"; boxes of type "fix" and
 * "flex" hold children, the others are items).
 */
public class TemplateMsgParser {
	private final ITemplateMsg msg;

	public TemplateMsgParser(ITemplateMsg msg) {
		this.msg = msg;
	}

	public int parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			msg.setTmpid(o.optInt("tmpid"));
			msg.setTitle(o.optString("title", null));
			msg.setSummary(o.optString("summary", null));
			msg.setLayout(o.optString("layout", null));
			JSONObject body = o.optJSONObject("tmp");
			if (body != null) {
				msg.setTmp(body.toString());
				BaseTemplateMsg t = o.optInt("tmpid") == 20013 ? new CloudAutoReplyTemplateMsg()
						: o.optInt("tmpid") == 20014 ? new FlexGridTemplateMsg() : new BaseTemplateMsg();
				fill(t, body);
				msg.setTemplateMsg(t);
			}
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Sets each field of the object that the JSON names: text, a list of texts, or a list of parts. */
	private static void fill(Object target, JSONObject o) throws JSONException, IllegalAccessException {
		for (Iterator<String> keys = o.keys(); keys.hasNext();) {
			String key = keys.next();
			Field f = field(target.getClass(), key);
			if (f == null) {
				continue;
			}
			f.setAccessible(true);
			Object v = o.get(key);
			if (f.getType() == String.class) {
				f.set(target, String.valueOf(v));
			} else if (f.getType() == String[].class) {
				JSONArray a = (JSONArray) v;
				String[] s = new String[a.length()];
				for (int i = 0; i < s.length; i++) {
					s[i] = a.getString(i);
				}
				f.set(target, s);
			} else if (f.getType() == ArrayList.class) {
				JSONArray a = (JSONArray) v;
				ArrayList list = new ArrayList();
				for (int i = 0; i < a.length(); i++) {
					list.add(part(target, a.getJSONObject(i)));
				}
				f.set(target, list);
			} else if (f.getType() == Box.class) {
				f.set(target, part(target, (JSONObject) v));
			}
		}
	}

	private static Object part(Object owner, JSONObject o) throws JSONException, IllegalAccessException {
		String type = o.optString("type");
		Object p = owner instanceof CloudAutoReplyTemplateMsg ? new SubItem()
				: "fix".equalsIgnoreCase(type) || "flex".equalsIgnoreCase(type) ? new Box() : new BoxItem();
		fill(p, o);
		return p;
	}

	private static Field field(Class c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
			}
		}
		return null;
	}
}
