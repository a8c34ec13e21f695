package com.alibaba.mobileim.channel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the vendor IM server's check codes (outside code that can't be had), kept in this
 * process beside ChannelConnector. After three wrong passwords in a row for an account, its
 * sign-ins need a check code (login error NEED_CHECK_CODE); the check code session is the
 * account's user id. A check code is a picture of four words in a 2 x 2 grid and two of them to
 * touch in order. The first right touch is answered with the picture marking it, the second passes
 * and allows one sign-in; a wrong touch makes a new picture.
 */
public class CheckCodeServer {
	public static final int NEED_CHECK_CODE = 6;
	/** Pictures are fetched through the SDK's HTTP channel under this address. */
	public static final String PICTURES = "http://localhost/checkcode/";
	private static final int WRONG_PASSWORDS = 3;
	private static final String[] WORDS = { "山", "水", "日", "月", "云", "雨", "花", "鸟", "风", "雪" };
	private static final CheckCodeServer instance = new CheckCodeServer();
	private final Map<String, Integer> wrong = new HashMap<String, Integer>();
	private final Map<String, Captcha> captchas = new HashMap<String, Captcha>();
	private final Set<String> passed = new HashSet<String>();
	private final Random random = new Random();

	private static class Captcha {
		String imgid;
		String[] words;
		int first, second, touched;
	}

	public static CheckCodeServer getInstance() {
		return instance;
	}

	/** Whether a sign-in of the account may try its password now; a passed check code is used up. */
	synchronized boolean mayLogin(String userId) {
		Integer n = wrong.get(userId);
		return n == null || n < WRONG_PASSWORDS || passed.remove(userId);
	}

	synchronized void passwordChecked(String userId, boolean right) {
		Integer n = wrong.get(userId);
		wrong.put(userId, right ? 0 : n == null ? 1 : n + 1);
	}

	/** A new check code for the session: picture address, image id, first and second word; null when none is asked. */
	public synchronized String[] newCaptcha(String sessionId) {
		Integer n = wrong.get(sessionId);
		if (n == null || n < WRONG_PASSWORDS) {
			return null;
		}
		List<String> words = new ArrayList<String>(Arrays.asList(WORDS));
		Collections.shuffle(words, random);
		Captcha c = new Captcha();
		c.imgid = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		c.words = words.subList(0, 4).toArray(new String[4]);
		c.first = random.nextInt(4);
		c.second = (c.first + 1 + random.nextInt(3)) % 4;
		captchas.put(sessionId, c);
		return captcha(sessionId);
	}

	/** The session's check code as newCaptcha gives it. */
	public synchronized String[] captcha(String sessionId) {
		Captcha c = captchas.get(sessionId);
		return c == null ? null : new String[] { PICTURES + c.imgid + ".png", c.imgid, c.words[c.first], c.words[c.second] };
	}

	/** The words of the session's picture, by cell: top left, top right, bottom left, bottom right. */
	public synchronized String[] words(String sessionId) {
		return captchas.get(sessionId).words.clone();
	}

	/**
	 * A touch at (x, y) on the picture shown w x h: -1 no check code is asked, 0 wrong (a new
	 * picture is made), 1 the first word touched, 2 both touched: passed.
	 */
	public synchronized int check(String sessionId, float w, float h, float x, float y) {
		Captcha c = captchas.get(sessionId);
		if (c == null || w <= 0 || h <= 0) {
			return -1;
		}
		int cell = Math.min(1, (int) (2 * x / w)) + 2 * Math.min(1, (int) (2 * y / h));
		if (cell != (c.touched == 0 ? c.first : c.second)) {
			newCaptcha(sessionId);
			return 0;
		}
		if (++c.touched == 2) {
			passed.add(sessionId);
		}
		return c.touched;
	}

	/** The picture at a picture address (PNG), the touched words marked; null when there is none. */
	public synchronized byte[] picture(String url) {
		for (Captcha c : captchas.values()) {
			if (url.equals(PICTURES + c.imgid + ".png")) {
				Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(b);
				canvas.drawColor(Color.WHITE);
				Paint p = new Paint();
				p.setTextSize(48);
				for (int i = 0; i < 4; i++) {
					boolean marked = c.touched > 0 && i == c.first || c.touched > 1 && i == c.second;
					p.setColor(marked ? Color.RED : Color.DKGRAY);
					canvas.drawText(c.words[i], 100 * (i % 2) + 26, 100 * (i / 2) + 66, p);
				}
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
				return out.toByteArray();
			}
		}
		return null;
	}
}
