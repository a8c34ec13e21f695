/*
 * Full-screen image viewer: it reads a ';'-separated picture list, a start index and a count from
 * the intent, builds one page view per picture (GifView2 for urls ending in "gif", PagerImageView
 * otherwise) and shows each page's thumbnail first. The full image loads only for the current
 * page, here at start and in PageChangeListener on each page change, and the round progress bar
 * follows only the current page. currentIndex, urls, imageViews, progressBar, pageInfo and count
 * are package-visible because the adapter, page listener and GIF progress classes read or change
 * them. save copies the current page's full file into the huiyou folder on external storage.
 */
package atom.huiyou.look.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import atom.huiyou.R;
import atom.huiyou.config.AndroidUtils;
import atom.huiyou.explore.BaseActivity;
import atom.huiyou.gif.GifView2;
import atom.huiyou.my.view.RoundProgressBar;
import atom.huiyou.openviewpager.PagerImageView;
import atom.huiyou.upload.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class LookImageActivity extends BaseActivity implements ImageLoadingListener, ImageLoadingProgressListener {

	private ViewPager viewPager;
	private ImagePagerAdapter adapter;
	/**
	 * currentIndex is the page on screen; count is the number of pages, from the "sum" extra with
	 * a default of 1.
	 */
	int currentIndex, count;
	String[] urls;
	private String[] smallUrls;
	/**
	 * One view per picture in page order; each view's R.id.face tag holds its page index.
	 */
	ArrayList<View> imageViews;
	RoundProgressBar progressBar;
	TextView pageInfo;
	private int screenWidth;
	private int screenHeight;
	private String picList;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.look_image);
		currentIndex = getIntent().getIntExtra("current", 0);
		picList = getIntent().getStringExtra("pic");
		count = getIntent().getIntExtra("sum", 1);
		screenWidth = AndroidUtils.getScreenSize(this)[0];
		screenHeight = AndroidUtils.getScreenSize(this)[1];
		progressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar2);
		progressBar.setVisibility(View.GONE);
		pageInfo = (TextView) findViewById(R.id.imageInfoText);
		// The page label is one-based: index 0 of 3 pages shows "1/3".
		pageInfo.setText((currentIndex+1)+"/"+count);
		
		imageViews = new ArrayList<View>();
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		
		loadImages();
	}

	private void loadImages() {

		// The loop runs to count rather than urls.length, so count must not exceed the number of
		// ';' pieces.
		urls = picList.split(";");
		smallUrls = new String[urls.length];

		for (int i = 0; i < count; i++) {
			String url = urls[i];
			String smlUrl = urls[i];
			// Paths without an http: or file: start get the server prefix, and the thumbnail the
			// same prefix plus "sml/": "a.jpg" becomes prefix + "a.jpg" and prefix + "sml/a.jpg";
			// full urls serve as their own thumbnail.
			if (!urls[i].startsWith("http:") && !urls[i].startsWith("file:")) {
				url = "http://203.0.113.1/" + urls[i];
				smlUrl = "http://203.0.113.1/sml/" + urls[i];
			}
			urls[i] = url;
			smallUrls[i] = smlUrl;
			
			// The check is case-sensitive and runs on the full url.
			if(urls[i].endsWith("gif")){
				// gif-viewer
				GifView2 gif = new GifView2(this, screenWidth, screenHeight);
				gif.setTag(R.id.face, i);
				// A GIF page stays stopped; ProgressUpdater calls play once that page's reported
				// progress reaches its total.
				gif.stop();
				gif.setListener(new ImageProgressListener(this));
				ImageLoader.getInstance().displayImage(smallUrls[i], gif, ImageOptions.plainOptions());
				imageViews.add(gif);
			}else{
				// normal image viewer
				PagerImageView image = new PagerImageView(this);
				image.setTag(R.id.face, i);
				ImageLoader.getInstance().displayImage(smallUrls[i], image, ImageOptions.plainOptions());
				imageViews.add(image);
			}
		}

		// Notified only after the list is complete, so the adapter's count and setCurrentItem see
		// every page.
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(currentIndex);

		// The current thumbnail is decoded straight from the disk cache and set at once so it
		// shows while the full image loads; with no cached file the bitmap is null.
		if (imageViews.get(currentIndex) instanceof PagerImageView) {
			// The disk cache gives null for a thumbnail it does not hold yet.
			File tmpFile = ImageLoader.getInstance().getDiskCache()
					.get(smallUrls[currentIndex]);
			Bitmap bitmap = tmpFile == null ? null : BitmapFactory.decodeFile(tmpFile.getAbsolutePath());
			
			((PagerImageView) imageViews.get(currentIndex))
					.setImageBitmap(bitmap);
			
			// The activity is both loading and progress listener, so onLoadingComplete and
			// onProgressUpdate fire for this full-image load.
			ImageLoader.getInstance().displayImage(urls[currentIndex], 
					((PagerImageView) imageViews.get(currentIndex)), ImageOptions.plainOptions(), this,this);
		}
		
		if(imageViews.get(currentIndex) instanceof GifView2){
			((GifView2) imageViews.get(currentIndex)).load(urls[currentIndex]);
		}
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// Reports for any page other than currentIndex are ignored. For the current one, 40 of 100
		// shows the bar and 100 of 100 hides it.
		if((Integer)view.getTag(R.id.face)==currentIndex){
			progressBar.setMax(total);
			progressBar.setProgress(current);
			if(current<total){
				progressBar.setVisibility(View.VISIBLE);
			}else{
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason reason) {
		
	}

	/**
	 * Only PagerImageView loads pass this activity as listener, both here and in
	 * PageChangeListener, so the cast holds for those calls.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		((PagerImageView)view).setImageBitmap(bitmap);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		
	}

	/**
	 * 保存图片到sd卡/huiyou目录下
	 */
	public void save(View view) {
		// mkdir creates only the last folder level, under the external storage root.
		File dir = new File(
				Environment.getExternalStorageDirectory() + "/huiyou/");
		if (!dir.exists()) {
			dir.mkdir();
		}
		
		// The cache lookup key is the url the image was loaded with; the disk cache gives null
		// while the full image is not loaded yet.
		if(imageViews.get(currentIndex) instanceof PagerImageView){
			File file = 
				ImageLoader.getInstance().getDiskCache().get(urls[currentIndex]);
			if(file != null){
				File target = 
						new File(Environment.getExternalStorageDirectory()
								+ "/huiyou/" + file.getName() + ".png");
				copyFile(file, target);
			}
		}else if(imageViews.get(currentIndex) instanceof GifView2){
			File file = 
					new File(AndroidUtils.getInternalDir(this),""+urls[currentIndex].hashCode());
			File target = 
					new File(Environment.getExternalStorageDirectory()
							+ "/huiyou/" + file.getName() + ".gif");
			copyFile(file, target);
		}
		// The toast is shown after either branch, whatever copyFile returned.
		Toast.makeText(this, "图片已保存到"+Environment.getExternalStorageDirectory()
				+ "/huiyou/目录下", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Copies in 1024-byte chunks until read returns no more data; returns true after a full copy
	 * and false on IOException.
	 */
	private boolean copyFile(File source, File target) {
		try {
			FileInputStream in = new FileInputStream(source);
			FileOutputStream out = new FileOutputStream(target);
			int num;
			byte[] buff = new byte[1024];
			while ((num = in.read(buff)) > 0) {
				out.write(buff, 0, num);
			}
			in.close();
			out.close();
			return true;
		} catch (IOException e) {
			
		}
		return false;
	}
	
}
