/*
 * Two separate jobs share this class. An instance downloads one image on a background thread into
 * the app's internal directory, under the url's hash as file name, then decodes it and posts the
 * bitmap to its view. The static methods shrink wide local images before upload and write them as
 * JPEG into a "compress" folder in the cache directory; clearTempFiles later empties that folder.
 * tempRoot is set only when compressImages writes a file, so clearing before any compression does
 * nothing.
 */
package atom.huiyou.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import atom.huiyou.config.AndroidUtils;
import atom.huiyou.constants.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片压缩：上传前把图片压小存到临时目录；也负责把网络图片下载到内部存储（以url.hashCode()为文件名）后显示
 */
public class ImageCompressor {

	private final ImageView view;
	private final Context context;
	private final String url;

	public ImageCompressor(ImageView view, BaseAdapter adapter, Context context, String url) {
		this.view = view;
		this.context = context;
		this.url = url;
	}

	// 下载图片到内部存储，完成后显示到view上
	public void load() {
		new Thread(new Runnable() {
			public void run() {
				try {
					File file = new File(AndroidUtils.getInternalDir(context), url.hashCode() + "");
					InputStream in = new URL(AppConstants.server(url)).openStream();
					FileOutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[4096];
					// read returns -1 at end of stream, which ends the loop; the buffer is never
					// empty, so 0 does not come from a blocking stream.
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					out.close();
					in.close();
					final Bitmap bitmap = decodeBitmap(file);
					// The decode runs here on the worker thread, but setImageBitmap must run on
					// the UI thread, so it is posted to the view's queue.
					view.post(new Runnable() {
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// 压缩产生的临时文件所在目录
	private static File tempRoot;

	private static File tempDir(Context context) {
		// Rebuilt on every call and kept in tempRoot for clearTempFiles; mkdirs just returns false
		// when the folder already exists.
		tempRoot = new File(context.getCacheDir(), "compress");
		tempRoot.mkdirs();
		return tempRoot;
	}

	// 按宽度size缩小图片
	public static Bitmap compressImage(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size: with inJustDecodeBounds set, no pixels are decoded
		// and outWidth is filled in.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The decoder rounds inSampleSize down to a power of two. A 2000-wide image with size 600
		// gives 3, which acts as 2, so the result is 1000 wide. A width under size gives 0, raised
		// to 1 for full size.
		options.inSampleSize = Math.max(1, options.outWidth / size);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	// 宽度超过600的图片压缩后存到临时目录，返回新的路径
	public static String[] compressImages(String[] paths, Context context) {
		for (int i = 0; i < paths.length; i++) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(paths[i], options);
			// Integer division. Widths below 600 give 0 and keep their original file. 1800 gives
			// 3, so inSampleSize is 4 and the result is 450 wide. 1200 gives 3, rounded down to 2,
			// so the result is 600 wide.
			int ratio = options.outWidth / 600;
			if (ratio >= 1) {
				options.inSampleSize = ratio + 1;
				options.inJustDecodeBounds = false;
				Bitmap bitmap = BitmapFactory.decodeFile(paths[i], options);
				try {
					// Time plus index keeps names apart within one call; two files from the same
					// millisecond end in _0.jpg and _1.jpg.
					File file = new File(tempDir(context), System.currentTimeMillis() + "_" + i + ".jpg");
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
					out.close();
					// The caller's array is changed in place and also returned; entries that need
					// no shrinking, or whose write fails, keep their original path.
					paths[i] = file.getAbsolutePath();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return paths;
	}

	public static Bitmap decodeBitmap(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	// 上传成功后删除压缩产生的临时文件
	public static void clearTempFiles() {
		// Null until compressImages has written a file in this process, since only tempDir sets
		// it.
		if (tempRoot == null)
			return;
		// listFiles gives null if the folder is missing or unreadable; only the files are removed
		// and the folder stays.
		File[] files = tempRoot.listFiles();
		if (files != null)
			for (File f : files)
				f.delete();
	}
}
