/*
 * Drives the app's media screens through Robolectric against the test server inherited from
 * ServerTest. Each test seeds users, articles, comments or files into server.store, then starts a
 * real activity, clicks its views and checks the text shown, the intents started, the result codes
 * and the rows the server ended up with. login() must run before post() and any upload, because
 * both send the cookie it stores. GIF and PNG bytes are built in memory for the viewer, the
 * decoder and the uploader. Work done off the main thread is awaited by polling with waitFor, not
 * by idling the looper.
 */
package atom.huiyou.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import atom.huiyou.R;
import atom.huiyou.ServerTest;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.db.HuiyouDb;
import atom.huiyou.gif.FrameData;
import atom.huiyou.gif.GifDecoder;
import atom.huiyou.gif.GifView2;
import atom.huiyou.imagescan.ImageFolder;
import atom.huiyou.imagescan.ImagePickActivity;
import atom.huiyou.imagescan.ImageScanActivity;
import atom.huiyou.look.image.LookImageActivity;
import atom.huiyou.model.Post;
import atom.huiyou.personalroom.PersonalRoomActivity;
import atom.huiyou.shejiao.DetailContentActivity;
import atom.huiyou.shejiao.PublishHuiYuActivity;
import atom.huiyou.tabmy.MySettings;
import atom.huiyou.tools.TimeUtil;
import atom.huiyou.upload.FileUploader;
import atom.huiyou.upload.ImageOptions;
import atom.huiyou.upload.UploadCallback;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Media: post detail, publishing, the picture picker and viewer, GIF decoding, uploads, the update check. */
public class MediaTest extends ServerTest {
	/**
	 * Both are set by login() and stay null until it runs; other authors the posts, so me acts on
	 * another user's article.
	 */
	private JSONObject me, other;
	/**
	 * The header saved after sign-in; post() and every uploader call send it as the Cookie.
	 */
	private String cookie;

	/** A 1x1 GIF of two frames: red for 100 ms, blue for 200 ms (LZW codes clear, index, end). */
	static byte[] gif() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int[] head = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0x80, 0, 0, 0xFF, 0, 0, 0, 0, 0xFF };
		for (int b : head)
			out.write(b);
		// Each pair yields one frame block: the block bytes are shared and only the two values
		// taken from the pair differ between frames.
		for (int[] f : new int[][] { { 10, 0x44 }, { 20, 0x4C } })
			for (int b : new int[] { 0x21, 0xF9, 4, 0, f[0], 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, f[1], 1, 0 })
				out.write(b);
		// The trailer byte closes the stream after the last frame block.
		out.write(0x3B);
		return out.toByteArray();
	}

	static byte[] png() throws Exception {
		// A fresh BufferedImage is all zero pixels, so the PNG is a blank 60x40 picture; callers
		// only need valid image bytes of a known format.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	private JSONObject user(String phone, String name) throws Exception {
		// Every user gets the same password and zeroed counters; the phone number also forms the
		// face name, e.g. "face13900000001.png". Callers read "id" from the returned row.
		return server.store.insert("users", new JSONObject().put("telphone", phone).put("password", "pw")
				.put("userName", name).put("sex", "男").put("face", "face" + phone + ".png").put("flag", "")
				.put("university", "北京大学").put("mypraisenum", "0").put("mycollectednum", "0"));
	}

	/** Logged in as me the way LoginRequest leaves the preferences; other is a second user. */
	private void login() throws Exception {
		me = user("13900000001", "我");
		other = user("13900000002", "他");
		// The extra keys are committed on the editor signIn returns, and the cookie is read
		// afterwards from what sign-in saved.
		signIn(me).putString("utterer", "我").putString("sex", "男").putString("face", "").commit();
		cookie = AndroidUtils.getSavedHeader(RuntimeEnvironment.getApplication());
	}

	private JSONObject article(JSONObject author, String content, String imgs, String retid) throws Exception {
		// All articles share one fixed time; retid is empty for an original and holds another
		// article's id for a retweet.
		return server.store.insert("articles", new JSONObject().put("uttererid", author.getString("id"))
				.put("content", content).put("imgs", imgs).put("time", "2014-10-11 18:28:56").put("retid", retid));
	}

	/** The post as the feed hands it on: anarticle's answer through TimeUtil.parsePost. */
	private Post post(JSONObject row) throws Exception {
		// Fetches the row the way the app would, through the anarticle action, so the Post carries
		// the server's joined fields and not just the raw row.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api.php?action=anarticle&articleid="
				+ row.getString("id")).openConnection();
		c.setRequestProperty("Cookie", cookie);
		try (InputStream in = c.getInputStream()) {
			// The body is decoded as UTF-8 and only its "article" object goes to parsePost.
			return TimeUtil.parsePost(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("article"));
		}
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void toast(String text) throws InterruptedException {
		// Waits instead of asserting at once, since the toasts follow replies that arrive
		// asynchronously.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private DetailContentActivity detail(Post post) {
		// Position 3 has no meaning of its own; it is echoed back in the result when the screen is
		// left.
		return Robolectric.buildActivity(DetailContentActivity.class,
				new Intent().putExtra("itemInfo", post).putExtra("position", 3)).setup().get();
	}

	private static void send(DetailContentActivity d, String text) {
		((EditText) d.findViewById(R.id.userDiscussEdit)).setText(text);
		// The same input box serves comments, replies and retweets; which one is sent depends on
		// the button tapped before.
		d.clickUserDiscussBut(null);
	}

	@Test
	public void detailShowsPostPagesListsTogglesAndGoesBack() throws Exception {
		login();
		JSONObject p = article(other, "原文", "upload/a.png;upload/b.png", "");
		// Twelve comments so the list cannot show them all in its first load.
		for (int i = 0; i < 12; i++)
			server.store.insert("discusses", new JSONObject().put("articleid", p.getString("id"))
					.put("uttererid", other.getString("id")).put("content", "评" + i).put("time", "2014-10-11 18:28:56"));
		// One praise already exists, so praising as me gives two.
		server.store.insert("praises", new JSONObject().put("articleid", p.getString("id")).put("userid", other.getString("id")));
		// A retweet pointing at p, which the retweeted label counts as 1.
		article(other, "转走", "", p.getString("id"));
		DetailContentActivity d = detail(post(p));
		assertEquals("他", text(d, R.id.userName));
		assertEquals("原文", text(d, R.id.content));
		ViewGroup comments = (ViewGroup) d.findViewById(R.id.discussContentLayout);
		ViewGroup praises = (ViewGroup) d.findViewById(R.id.praiseContentLayout);
		waitFor(() -> praises.getChildCount() == 1 && "转发 1".equals(text(d, R.id.retweeted)));
		// The eleven children hold the first comments plus a trailing row.
		assertEquals(11, comments.getChildCount());
		// Child 10 is the last of the eleven; clicking it grows the list to 13, and clicking the
		// new last child finds nothing more.
		comments.getChildAt(10).performClick();
		waitFor(() -> comments.getChildCount() == 13);
		comments.getChildAt(12).performClick();
		toast("没有新的数据");

		// The label and avatar list change at once, before the request completes; only the stored
		// praise is awaited.
		d.findViewById(R.id.praiseBut).performClick();
		assertEquals("赞 2", text(d, R.id.praise));
		assertEquals(2, praises.getChildCount());
		waitFor(() -> server.store.table("praises").size() == 2);
		d.findViewById(R.id.collect).performClick();
		waitFor(() -> server.store.table("collects").size() == 1);

		// Tapping the first praiser's avatar opens that user's room with their id.
		praises.getChildAt(0).performClick();
		Intent room = shadowOf(d).getNextStartedActivity();
		assertEquals(PersonalRoomActivity.class.getName(), room.getComponent().getClassName());
		assertEquals(other.getString("id"), room.getStringExtra("id"));
		((ViewGroup) ((ViewGroup) d.findViewById(R.id.pic)).getChildAt(0)).getChildAt(1).performClick();
		Intent look = shadowOf(d).getNextStartedActivity();
		assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
		assertEquals(1, look.getIntExtra("current", -1));
		assertEquals(2, look.getIntExtra("sum", -1));

		// Back returns code 1 with the position passed in, a collect delta of 1 from the collect
		// tap, and the updated post.
		d.onBackPressed();
		assertEquals(1, shadowOf(d).getResultCode());
		Intent back = shadowOf(d).getResultIntent();
		assertEquals(3, back.getIntExtra("position", -1));
		assertEquals(1, back.getIntExtra("collectCountDx", 0));
		assertEquals("1", ((Post) back.getSerializableExtra("itemInfo")).getAddress());
	}

	@Test
	public void detailCommentsRepliesAndRetweets() throws Exception {
		login();
		JSONObject p = article(other, "原文", "", "");
		DetailContentActivity d = detail(post(p));
		// Selects comment mode; the ';' in the text must reach the store unchanged.
		d.findViewById(R.id.discussBut).performClick();
		send(d, "好;看");
		toast("会语评论成功");
		assertEquals("好;看", server.store.table("discusses").get(0).getString("content"));
		ViewGroup comments = (ViewGroup) d.findViewById(R.id.discussContentLayout);
		// Tapping a comment's text switches to reply mode, which writes to discussins instead of
		// discusses.
		comments.getChildAt(0).findViewById(R.id.content).performClick();
		send(d, "回一句");
		toast("回复评论成功");
		assertEquals("回一句", server.store.table("discussins").get(0).getString("content"));

		// Retweet mode finishes the screen with code 2 and the new post under retItemInfo, whose
		// getUserId carries the typed text.
		d.findViewById(R.id.retweetedBut).performClick();
		send(d, "转了");
		waitFor(d::isFinishing);
		assertEquals(2, shadowOf(d).getResultCode());
		assertEquals("转了", ((Post) shadowOf(d).getResultIntent().getSerializableExtra("retItemInfo")).getUserId());
	}

	@Test
	public void publishCountsRefusesAndUploadsPictures() throws Exception {
		login();
		PublishHuiYuActivity pub = Robolectric.buildActivity(PublishHuiYuActivity.class).setup().get();
		EditText content = (EditText) pub.findViewById(R.id.content);
		// A detached Button stands for the clicked view.
		Button send = new Button(pub);
		pub.clickSend(send);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// 151 characters, one over the 150 limit, so the counter reads -1 and send is refused with
		// the length toast.
		content.setText(new String(new char[151]).replace('\0', '字'));
		assertEquals("还可以输入-1个字", text(pub, R.id.remainContentLength));
		pub.clickSend(send);
		assertEquals("内容不能超过150个字", ShadowToast.getTextOfLatestToast());

		// Written under the app's files directory so the returned path names a real PNG.
		File picture = new File(pub.getFilesDir(), "p.png");
		Files.write(picture.toPath(), png());
		pub.clickPicture(null);
		ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
		Intent gallery = shadowOf(pub).getNextStartedActivityForResult().intent;
		assertEquals(ImageScanActivity.class.getName(), gallery.getComponent().getClassName());
		// Result code 1 with one path adds one picture to the grid.
		shadowOf(pub).receiveResult(gallery, 1, new Intent().putExtra("picturePaths", picture.getPath()));
		assertEquals(1, ((GridView) pub.findViewById(R.id.gridView)).getAdapter().getCount());
		content.setText("带图的\n会语<1>");
		// The cursor sits at the end, so the smiley from expression 0 is appended after the text.
		content.setSelection(content.length());
		((GridView) pub.findViewById(R.id.expressionGridView)).performItemClick(null, 0, 0);
		pub.clickSend(send);
		waitFor(pub::isFinishing);
		// Code 10 carries the created post; the line break became <br>, the angle brackets were
		// escaped, and images starting with "upload/" show the picture reached the server.
		assertEquals(10, shadowOf(pub).getResultCode());
		Post added = (Post) shadowOf(pub).getResultIntent().getSerializableExtra("itemInfo");
		assertEquals("a smiley after a line break and escaped text goes where the cursor is", "带图的<br>会语&lt;1&gt;e-0-e", added.getUserId());
		assertTrue(added.getImages().startsWith("upload/"));
	}

	@Test
	public void draftIsSavedOnBackAndPublishedDraftFinishesOnceWithItsId() throws Exception {
		login();
		PublishHuiYuActivity pub = Robolectric.buildActivity(PublishHuiYuActivity.class).setup().get();
		((EditText) pub.findViewById(R.id.content)).setText("草稿");
		pub.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(9, shadowOf(pub).getResultCode());
		Cursor c = HuiyouDb.getInstance().reopenDatabase().rawQuery("select id, content, type from draft_box", null);
		// moveToLast reads the newest draft row, whose type is "1".
		assertTrue(c.moveToLast());
		assertEquals("草稿", c.getString(1));
		assertEquals("1", c.getString(2));
		String id = c.getString(0);
		c.close();

		// Reopening a draft passes its id, text and ';'-separated picture paths, giving two grid
		// items.
		PublishHuiYuActivity draft = Robolectric.buildActivity(PublishHuiYuActivity.class, new Intent()
				.putExtra("come", "draft_box").putExtra("id", id).putExtra("content", "草稿").putExtra("pic", "/x/a.png;/x/b.png"))
				.setup().get();
		assertEquals("草稿", text(draft, R.id.content).trim());
		GridView pictures = (GridView) draft.findViewById(R.id.gridView);
		assertEquals(2, pictures.getAdapter().getCount());
		// Each round removes item 0 and confirms, so two rounds empty the grid.
		for (int i = 0; i < 2; i++) {
			pictures.performItemClick(null, 0, 0);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals(0, pictures.getAdapter().getCount());
		((EditText) draft.findViewById(R.id.content)).setText("草稿发出");
		draft.clickSend(new Button(draft));
		waitFor(draft::isFinishing);
		assertEquals(1, shadowOf(draft).getResultCode());
		// Publishing a draft returns code 1 with the draft's id.
		assertEquals(id, shadowOf(draft).getResultIntent().getStringExtra("id"));
	}

	/** The device's images, as the media store lists them. */
	public static class MediaRows extends ContentProvider {
		/**
		 * Static and shared across tests, so each test that scans clears or fills it first.
		 */
		static final List<String> paths = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : paths)
				cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private ImageScanActivity scan(String picked) throws Exception {
		// Storage is marked mounted and MediaRows registered before the activity starts, since the
		// scan reads them during setup.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaRows.class, "media");
		// picked holds paths already chosen, ';'-separated, as the pick result returns them.
		ImageScanActivity scan = Robolectric.buildActivity(ImageScanActivity.class,
				new Intent().putExtra("picturePaths", picked)).setup().get();
		// The folder adapter is set only after the scan, which runs asynchronously.
		waitFor(() -> ((GridView) scan.findViewById(R.id.main_grid)).getAdapter() != null);
		return scan;
	}

	@Test
	public void galleryListsFoldersAndKeepsPicksFromOtherFolders() throws Exception {
		MediaRows.paths.clear();
		// No rows give no folders.
		assertEquals(0, ((GridView) scan("").findViewById(R.id.main_grid)).getAdapter().getCount());

		// Three images in two folders: two under DCIM, one under Pictures.
		MediaRows.paths.addAll(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/Pictures/c.png"));
		ImageScanActivity scan = scan("/sdcard/Pictures/c.png");
		GridView folders = (GridView) scan.findViewById(R.id.main_grid);
		assertEquals(2, folders.getAdapter().getCount());
		// Folder order is not relied on; the DCIM index is looked up.
		int dcim = "DCIM".equals(((ImageFolder) folders.getAdapter().getItem(0)).getFolderName()) ? 0 : 1;
		ImageFolder folder = (ImageFolder) folders.getAdapter().getItem(dcim);
		assertEquals(2, folder.getCount());
		// The cover is b.jpg, the later of the folder's two rows.
		assertEquals("/sdcard/DCIM/b.jpg", folder.getCoverPath());
		folders.performItemClick(null, dcim, dcim);
		Intent open = shadowOf(scan).getNextStartedActivityForResult().intent;
		ImagePickActivity pick = Robolectric.buildActivity(ImagePickActivity.class, open).setup().get();
		// The count of 1 is the Pictures image carried in from scan; picking item 0 makes 2.
		assertEquals("确定(1)", text(pick, R.id.clickSure));
		((GridView) pick.findViewById(R.id.child_grid)).performItemClick(null, 0, 0);
		assertEquals("确定(2)", text(pick, R.id.clickSure));
		pick.clickSure(null);
		Intent picked = shadowOf(pick).getResultIntent();
		// The earlier pick comes first, then the new one, joined by ';'.
		assertEquals("/sdcard/Pictures/c.png;/sdcard/DCIM/b.jpg", picked.getStringExtra("picturePaths"));
		// Passing the picker's result back makes the scan screen finish with code 1.
		shadowOf(scan).receiveResult(open, shadowOf(pick).getResultCode(), picked);
		assertTrue(scan.isFinishing());
		assertEquals(1, shadowOf(scan).getResultCode());
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not its superclasses, and throws
		// if the field is not declared there.
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void viewerLoadsPagesPlaysGifAndSaves() throws Exception {
		// Files are served under upload/, matching the pic paths below.
		server.store.putFile("upload/a.png", png());
		server.store.putFile("upload/b.gif", gif());
		ActivityController<LookImageActivity> controller = Robolectric.buildActivity(LookImageActivity.class, new Intent()
				.putExtra("pic", "upload/a.png;upload/b.gif").putExtra("current", 0).putExtra("sum", 2)).setup();
		LookImageActivity look = controller.get();
		// The label shows the one-based page over the total.
		assertEquals("1/2", text(look, R.id.imageInfoText));
		// Saving needs the image on disk, so the test waits for the loader's disk cache to hold
		// it.
		waitFor(() -> ImageLoader.getInstance().getDiskCache().get("http://203.0.113.1/upload/a.png") != null);
		File saved = new File(Environment.getExternalStorageDirectory(), "huiyou");
		look.save(null);
		// save writes into the huiyou directory on external storage.
		assertTrue(saved.list()[0].endsWith(".png"));

		((ViewPager) look.findViewById(R.id.viewPager)).setCurrentItem(1);
		assertEquals("2/2", text(look, R.id.imageInfoText));
		// imageViews index 1 is the view behind the GIF page.
		GifView2 gifView = (GifView2) ((List<?>) field(look, "imageViews")).get(1);
		// the frames are decoded off the main thread; playing starts when the finished download is reported on it
		for (int i = 0; i < 500 && (field(gifView, "frameSource") == null
				|| ((GifDecoder) field(gifView, "frameSource")).getFrameCount() < 2); i++)
			Thread.sleep(10);
		assertNotNull(field(gifView, "currentFrame"));
		// Robolectric's SystemClock.sleep does not block, so once playing the frame thread floods the
		// main looper: run its tasks one by one until playing starts, never idle it
		for (int i = 0; i < 1000 && !Boolean.TRUE.equals(field(gifView, "running")); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
			Thread.sleep(2);
		}
		assertEquals(true, field(gifView, "running"));
		look.save(null);
		// Saving the GIF page adds a second file.
		assertEquals(2, saved.list().length);
		controller.destroy();
		// Destroying the activity stops playback.
		assertEquals(false, field(gifView, "running"));
	}

	@Test
	public void gifDecoderGivesFramesWithDelaysInALoop() throws Exception {
		List<Integer> events = new ArrayList<>();
		// A successful frame is recorded as its number, a failed one as 100 plus it, so any
		// failure breaks the expected list; -1 marks the end.
		GifDecoder decoder = new GifDecoder(gif(), (ok, frame) -> events.add(ok ? frame : 100 + frame));
		decoder.run();
		assertEquals(Arrays.asList(1, 2, -1), events);
		assertEquals(2, decoder.getFrameCount());
		assertEquals(Color.RED, decoder.getFirstImage().getPixel(0, 0));
		FrameData first = decoder.nextFrame();
		assertEquals(100, first.delay);
		FrameData second = decoder.nextFrame();
		assertEquals(200, second.delay);
		assertEquals(Color.BLUE, second.image.getPixel(0, 0));
		// After the last frame the decoder wraps round to the same first FrameData.
		assertSame(first, decoder.nextFrame());

		// a file cut after its first frame keeps that frame
		events.clear();
		byte[] whole = gif();
		// The stream constructor is used here; the byte-array one above.
		GifDecoder cut = new GifDecoder(new ByteArrayInputStream(Arrays.copyOf(whole, 42)), (ok, frame) -> events.add(frame));
		cut.run();
		assertEquals(Arrays.asList(1, -1), events);
		assertEquals(1, cut.getFrameCount());
	}

	@Test
	public void uploaderSendsFilesTextAndCookieAndReportsStatus() throws Exception {
		login();
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File a = new File(dir, "a.png"), b = new File(dir, "b.gif");
		Files.write(a.toPath(), png());
		Files.write(b.toPath(), gif());
		// onResult can be called from the upload thread while the test reads, so the list must
		// tolerate concurrent access.
		List<String> results = new CopyOnWriteArrayList<>();
		FileUploader uploader = FileUploader.getInstance();
		uploader.setCallback(new UploadCallback() {
			public void onStart(int size) {
			}

			public void onProgress(int uploaded) {
			}

			public void onResult(int status, String msg) {
				results.add(status + ":" + msg);
			}
		});
		Map<String, String> params = new HashMap<>();
		params.put("content", "两张图");
		String form = "http://203.0.113.10/createArticle.php?submit=1";
		// Two files go as repeated "filenames[]" parts with the text params and cookie; the reply
		// body comes back as the message.
		uploader.uploadPaths(new String[] { a.getPath(), b.getPath() }, "filenames[]", form, params, cookie);
		waitFor(() -> results.size() == 1);
		// Status is one digit, so substring(2) strips "1:" and leaves the JSON.
		JSONObject article = new JSONObject(results.get(0).substring(2)).getJSONObject("article");
		assertEquals("两张图", article.getString("content"));
		String[] names = article.getString("imgs").split(";");
		assertTrue(names[1].endsWith(".gif"));
		// The stored GIF must download byte for byte as sent.
		try (InputStream in = new URL(server.url() + names[1]).openStream()) {
			assertTrue(Arrays.equals(gif(), in.readAllBytes()));
		}

		params.put("content", "只有字");
		// Null paths still post the text and report status 1.
		uploader.uploadPaths(null, "filenames[]", form, params, cookie);
		waitFor(() -> results.size() == 2);
		assertTrue(results.get(1).startsWith("1:") && results.get(1).contains("只有字"));
		// The async variant reports status 2 at once for a null path, so no wait is needed.
		uploader.uploadPathAsync(null, "filenames[]", form, params, cookie);
		assertEquals("2:文件不存在", results.get(2));
		// An unknown page gives status 3 with the HTTP code.
		uploader.uploadPaths(new String[] { a.getPath() }, "filenames[]", "http://203.0.113.10/nothing.php", params, cookie);
		waitFor(() -> results.size() == 4);
		assertEquals("3:上传失败：code=404", results.get(3));
		// The uploader is a singleton; clearing the callback leaves it holding nothing from this
		// test.
		uploader.setCallback(null);

		// the croppers and the watermark as the image options apply them
		Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// On a 100x100 square, ratio 2 crops the height to 50 and ratio 0.5 crops the width to 50;
		// the default crops 100x200 to a height of 50.
		assertEquals(50, ImageOptions.ratioOptions(2f).getPreProcessor().process(square).getHeight());
		assertEquals(50, ImageOptions.ratioOptionsWithResource(0.5f, R.drawable.pic_loading2).getPreProcessor().process(square).getWidth());
		assertEquals(50, ImageOptions.defaultOptions().getPreProcessor().process(Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)).getHeight());
		// With the watermark off the same bitmap comes back; with it on, a new bitmap of the same
		// width.
		assertSame(square, ImageOptions.watermarkOptions(false).getPostProcessor().process(square));
		Bitmap marked = ImageOptions.watermarkOptions(true).getPostProcessor().process(square);
		assertNotSame(square, marked);
		assertEquals(100, marked.getWidth());
	}

	@Test
	public void updateCheckSaysLatestOrDownloadsAndInstalls() throws Exception {
		MySettings settings = Robolectric.buildActivity(MySettings.class).setup().get();
		// item3 starts the version check.
		settings.clickSettingsItem(settings.findViewById(R.id.item3));
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog latest = ShadowDialog.getLatestDialog();
		assertEquals("\n当前已是最新版本\n", shadowOf((AlertDialog) latest).getMessage().toString());

		// Raising the server's version makes the next check offer 2.0.
		server.store.data.getJSONObject("home_version").put("version", 2.0);
		settings.clickSettingsItem(settings.findViewById(R.id.item3));
		waitFor(() -> ShadowDialog.getLatestDialog() != latest);
		System.setProperty("huiyou.server", "http://127.0.0.1:1/"); // the network is down
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A failed download shows a toast, starts no installer, closes the progress dialog and
		// leaves no apk.
		toast("下载失败");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(settings).peekNextStartedActivity() == null && !progress.isShowing());
		assertTrue(!new File(Environment.getExternalStorageDirectory(), "huiyou2.0.apk").exists());

		// Restores the real server before checking again.
		System.setProperty("huiyou.server", server.url());
		settings.clickSettingsItem(settings.findViewById(R.id.item3));
		// Waits for a dialog other than the closed progress one.
		waitFor(() -> ShadowDialog.getLatestDialog() != progress);
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("新版本2.0", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The installer starts only once the download completes.
		waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		// The install intent views the downloaded file with the package-archive MIME type, and the
		// file must not be empty.
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertNotNull(apk);
		assertTrue(apk.length() > 0);
	}
}
