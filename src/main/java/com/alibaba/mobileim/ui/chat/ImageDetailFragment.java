/*
 * Shows one chat image message as a page, switching between a still-image view, a GIF view, a
 * placeholder and a download-failed view. onCreate reads the message, and onCreateView picks the
 * visible view and asks the shared HighDefinitionImageLoader to bind it. The loader answers
 * through the ILoadBigImageView callbacks, which are posted to the main thread. Static state is
 * shared with MultiImageFragment: a list of attached instances and a map from message id to a
 * failed flag. A static CurrentImageId decides which page accepts loaded images. saveImage writes
 * the last loaded bitmap or GIF bytes to Constants.thumbRootPath and registers the file in the
 * media store.
 */
package com.alibaba.mobileim.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.MutliImageGifView;
import com.alibaba.mobileim.fundamental.widget.ProgressWheel;
import com.alibaba.mobileim.fundamental.widget.TouchImageView;
import com.alibaba.mobileim.gingko.model.message.Message;
import com.alibaba.mobileim.ui.chat.view.ILoadBigImageView;
import com.alibaba.mobileim.ui.imageviewer.HighDefinitionImageLoader;
import com.alibaba.mobileim.ui.imageviewer.MultiImageFragment;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.ResourceLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This fragment shows the image of chat.
 */
public class ImageDetailFragment extends Fragment implements View.OnClickListener, TouchImageView.OnImageTouchListener, ILoadBigImageView{

	/**
	 * Key under which newInstance stores the message and onCreate reads it back.
	 */
	public static final String IMAGE_DATA_EXTRA = "extra_image_data";

	/**
	 * Message id of this page, or 0 when no message was supplied; it is compared with
	 * CurrentImageId and is the key into the shared failure map.
	 */
	long mImageId = 0;
	/**
	 * Static, so every instance uses one loader; newInstance keeps only the first non-null loader
	 * it is given.
	 */
	private static HighDefinitionImageLoader mHDImageLoader;
	private Handler handler;
	private AlertDialog mAlertDialog;
	/**
	 * Id of the page being shown; static, so setCurrentImageId affects every instance, and loaded
	 * results for any other id are dropped.
	 */
	static long CurrentImageId;
	/**
	 * The host activity, cast in onAttach; taps and long presses are forwarded to it.
	 */
	private OnImageFragmentListener mCallback;
	protected ProgressWheel mDownloadProgressBar;
	ImageView mDefaultImageView;
	/**
	 * Empty constructor as per the Fragment documentation
	 */
	public ImageDetailFragment() {
	}

	/**
	 * Factory method to generate a new instance of the fragment given an image
	 * message.
	 *
	 *
	 * @return A new instance of ImageDetailFragment with the message as extras
	 */
	public static ImageDetailFragment newInstance(YWMessage msg, HighDefinitionImageLoader imageLoader) {
		// Later loaders passed here are ignored once one is stored.
		if (mHDImageLoader == null) {
			mHDImageLoader = imageLoader;
		}
		// Creates the shared collections lazily so that onAttach, isImageSuccess and setImage find
		// them non-null.
		if (MultiImageFragment.mImageFragmentInstanceList == null) {
			MultiImageFragment.mImageFragmentInstanceList = new ArrayList<ImageDetailFragment>();
		}
		if (MultiImageFragment.mFailImageMap == null) {
			MultiImageFragment.mFailImageMap = new HashMap<Long, Boolean>();
		}
		final ImageDetailFragment f = new ImageDetailFragment();
		// Supply the message as an argument.
		final Bundle args = new Bundle();
		// onCreate casts this back to Message, so the YWMessage passed in must be a Message.
		args.putSerializable(IMAGE_DATA_EXTRA, msg);
		f.setArguments(args);
		return f;
	}

	public static List getInstanceList() {
		return MultiImageFragment.mImageFragmentInstanceList;
	}

	public static void setCurrentImageId(final long id) {
		CurrentImageId = id;
	}

	/**
	 * Populate image using a message from extras, use the convenience factory
	 * method {@link ImageDetailFragment#newInstance(YWMessage, HighDefinitionImageLoader)} to create this
	 * fragment.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments imageMsg stays null and onCreateView shows only the placeholder.
		imageMsg = getArguments() != null ? (Message) getArguments().getSerializable(IMAGE_DATA_EXTRA)
				: null;
		if (imageMsg != null) {
			mImageId = imageMsg.getMsgId();
		}
		// Loader callbacks post through this handler so that every view change runs on the main
		// thread, whichever thread the loader calls from.
		handler = new Handler(getActivity().getMainLooper());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View v = inflater.inflate(ResourceLoader.getIdByName(getActivity(), "layout", "aliwx_image_detail_fragment"), container, false);
		v.findViewById(ResourceLoader.getIdByName(getActivity(), "id", "image_detail_layout")).setOnClickListener(this);
		mImageView = (TouchImageView) v.findViewById(ResourceLoader.getIdByName(getActivity(), "id", "image_detail_view"));
		mImageView.setOnImageTouchListener(this);
		mGifImageView = (MutliImageGifView) v.findViewById(ResourceLoader.getIdByName(getActivity(), "id", "gif_image_detail_view"));
		mGifImageView.setOnClickListener(this);
		mDefaultImageView = (ImageView) v.findViewById(ResourceLoader.getIdByName(getActivity(), "id", "image_detail_default_view"));
		mDownloadProgressBar = (ProgressWheel) v.findViewById(ResourceLoader.getIdByName(getActivity(), "id", "image_detail_progress"));
		// At density 2.0 the bar is 40 px long, bar and rim are 4 px wide and the spin speed is 6.
		float density = getResources().getDisplayMetrics().density;
		mDownloadProgressBar.setBarColor(getResources().getColor(android.R.color.white));
        mDownloadProgressBar.setBarLength((int) (20.0f * density));
        mDownloadProgressBar.setBarWidth((int) (density * 2.0f));
        mDownloadProgressBar.setCircleColor(getResources().getColor(ResourceLoader.getIdByName(getActivity(), "color", "aliwx_circle_color")));
        mDownloadProgressBar.setRimColor(getResources().getColor(ResourceLoader.getIdByName(getActivity(), "color", "aliwx_rim_color")));
        mDownloadProgressBar.setRimWidth((int) (density * 2.0f));
        mDownloadProgressBar.setSpinSpeed((int) (density * 3.0f));
        mDownloadProgressBar.setText("Click\none of the\nbuttons");
        mDownloadProgressBar.setTextColor(0x222222);
		// No message: only the placeholder is shown and no load is started.
		if (imageMsg == null) {
			mImageView.setVisibility(View.GONE);
			mGifImageView.setVisibility(View.GONE);
			mDefaultImageView.setVisibility(View.VISIBLE);
			mDownloadProgressBar.setVisibility(View.GONE);
		} else {
			// sub type 4: gif, sub type 1: still image
			if (imageMsg.getSubType() == 4) {
				mImageView.setVisibility(View.GONE);
				mGifImageView.setVisibility(View.VISIBLE);
			}else if(imageMsg.getSubType() == 1) {
				mImageView.setVisibility(View.VISIBLE);
				mGifImageView.setVisibility(View.GONE);
			}
			mLoadFailedImageView = (ImageView) v.findViewById(ResourceLoader.getIdByName(getActivity(), "id","image_detail_download_fail_view"));
			mLoadFailedTextView = (TextView) v.findViewById(ResourceLoader.getIdByName(getActivity(), "id", "image_detail_download_fail_textview"));
			mLoadFailedImageView.setVisibility(View.GONE);
			mLoadFailedTextView.setVisibility(View.GONE);
			if(TextUtils.isEmpty(imageMsg.getContent()) && TextUtils.isEmpty(imageMsg.getImagePreUrl())){//没有url，直接显示默认图片
				mImageView.setVisibility(View.GONE);
				mGifImageView.setVisibility(View.GONE);
				mDefaultImageView.setVisibility(View.VISIBLE);
				mDownloadProgressBar.setVisibility(View.GONE);
			}else{
				// The first load passes false, so when no failure is recorded the loader is bound
				// to the message content rather than the preview URL.
				setImage(imageMsg, false);
			}
		}
		return v;
	}

	/**
	 * Reads the failure map: with {5: true} it returns false for 5, with {5: false} true, and true
	 * for any id not in the map.
	 */
	public static boolean isImageSuccess(long imageId){
		if(MultiImageFragment.mFailImageMap.containsKey(imageId)){
			if(MultiImageFragment.mFailImageMap.get(imageId))
				return false;
			else
				return true;
		}else{
			return true;
		}
	}

	@Override
	public void onLongTouch() {
		// A long press is reported to the activity the same way as a single tap.
		if(mCallback != null){
			mCallback.onSingleTouch();
		}
	}

	@Override
	public void onDoubleTap() {
	}

	@Override
	public void onSingleTouch() {
		if(mCallback != null){
			mCallback.onSingleTouch();
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registers the page in the shared list returned by getInstanceList; onDetach removes it
		// again.
		if(MultiImageFragment.mImageFragmentInstanceList != null)
			MultiImageFragment.mImageFragmentInstanceList.add(this);

		try {
			mCallback = (OnImageFragmentListener) activity;
		} catch (ClassCastException e) {
			// The host must implement OnImageFragmentListener; otherwise attaching fails with the
			// activity's name in the message.
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	public long getImageId() {
		return mImageId;
	}

	/**
	 * Called when the pager moves to imageId: resets zoom on a zoomed, still-valid bitmap and
	 * plays the GIF only on the page whose id matches.
	 */
	public void pageChanged(final long imageId){
		if (mImageView != null) {
			final Drawable drawable = mImageView.getDrawable();
			if (drawable != null && BitmapDrawable.class.isInstance(drawable)) {
				final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				// Checking isRecycled first avoids rescaling a bitmap freed in onDestroyView.
				if (bitmap != null && !bitmap.isRecycled() && mImageView.isZOOMMode()) {
					mImageView.ScaleImage();
				}
			}
		}
		if(mImageId != imageId && mGifImageView != null){
			mGifImageView.stopPlay();
		}else if(mGifImageView != null){
			mGifImageView.startPlay();
		}
	}
	@Override
	public void onDetach() {
		if(MultiImageFragment.mImageFragmentInstanceList != null)
			MultiImageFragment.mImageFragmentInstanceList.remove(this);
		super.onDetach();
	}

	ImageView mLoadFailedImageView;
	TextView mLoadFailedTextView;
	/**
	 * Binds this page to the loader, guided by the failure map: a recorded failure shows the fail
	 * view at once; a recorded non-failure, or canWithLargeImage, binds the preview URL; otherwise
	 * the content is bound.
	 */
	final void setImage(final Message msg, final boolean canWithLargeImage){
		boolean isLoading = false;
		if(mHDImageLoader != null){

			if (MultiImageFragment.mFailImageMap == null) {
				MultiImageFragment.mFailImageMap = new HashMap<Long, Boolean>();
			}
			// Example: map {id: true} shows the fail view without binding; {id: false} rebinds the
			// preview URL and keeps the entry false.
			if(MultiImageFragment.mFailImageMap.containsKey(mImageId)){
				if(MultiImageFragment.mFailImageMap.get(mImageId)){
					showDownloadFailView();
				}else{
					MultiImageFragment.mFailImageMap.put(mImageId, false);
					isLoading = !mHDImageLoader.bind(this, msg.getMsgId(), msg.getImagePreUrl());
				}
			}else{
				// With no map entry, only the large-image path records a non-failure entry before
				// binding.
				if (canWithLargeImage) {
					MultiImageFragment.mFailImageMap.put(mImageId, false);
					isLoading = mHDImageLoader.bind(this, msg.getMsgId(), msg.getImagePreUrl()) ? false : true;
				} else {
					isLoading = mHDImageLoader.bind(this, msg.getMsgId(), msg.getContent()) ? false : true;
				}
			}
		}
		// isLoading is true when bind returns false; every view, the progress wheel included, is
		// then hidden until a loader callback makes one visible.
		if(isLoading){
			mImageView.setVisibility(View.GONE);
			mGifImageView.setVisibility(View.GONE);
			mDefaultImageView.setVisibility(View.GONE);
			mDownloadProgressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// clear dialogs
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
		mAlertDialog = null;
		if(mGifImageView != null){
			mGifImageView.recycle();
		}
		// clear memory
		if (mImageView != null) {
			final Drawable drawable = mImageView.getDrawable();
			if (drawable != null && BitmapDrawable.class.isInstance(drawable)) {
				final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
				if (bitmap != null) {
					if (!bitmap.isRecycled()) {
						// Recycling frees the bitmap's pixel memory; the view is then cleared so
						// it never draws a recycled bitmap.
						bitmap.recycle();
					}
					mImageView.setImageBitmap(null);
				}
			}
		}
		// After this, saveImage finds no image and shows the null-image toast.
		mBmp = null;
		mData = null;
		super.onDestroyView();
	}
	MutliImageGifView mGifImageView;
	TouchImageView mImageView;
	/**
	 * Still bitmap from onLoadImage; mData holds GIF bytes from onLoadGif, and each callback
	 * clears the other, so at most one is non-null.
	 */
	Bitmap mBmp;
	byte[] mData;
	Message imageMsg;
/******************************* ILoadBigImageView *******************************/
	@Override
	public void notfiyProgress(final int progress, final String imagePreUrl) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Progress is ignored once an image is visible or when the message has neither
				// content nor preview URL; otherwise the wheel replaces the placeholder.
				if(mImageView.getVisibility() == View.VISIBLE || 
				   mGifImageView.getVisibility() == View.VISIBLE ||
				   imageMsg != null &&
				   (TextUtils.isEmpty(imageMsg.getContent()) && TextUtils.isEmpty(imageMsg.getImagePreUrl()))){
					return;
				}
				if (mDownloadProgressBar != null && mDownloadProgressBar.getVisibility() != View.VISIBLE) {
					mDownloadProgressBar.setVisibility(View.VISIBLE);
				}
				if(mDefaultImageView != null &&  mDefaultImageView.getVisibility() == View.VISIBLE){
					mDefaultImageView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void notifyError(String errorCode) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// An error after an image is already showing is ignored.
				if(mImageView.getVisibility() == View.VISIBLE || mGifImageView.getVisibility() == View.VISIBLE){
					return;
				}
				showDownloadFailView();
			}
		});
	}

	@Override
	public void onLoadImage(final Bitmap bmp, final String imagePreUrl) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Results for a page other than the current one are dropped, so only the visible
				// page swaps in its image.
				if(mImageId != CurrentImageId){
					return;
				}
				mBmp = bmp;
				mData = null;
				mGifImageView.setVisibility(View.GONE);
				if (mImageView != null) {
					mImageView.setImageBitmap(bmp);
					mImageView.setVisibility(View.VISIBLE);
				}
				if(mLoadFailedImageView != null && mLoadFailedImageView.getVisibility() == View.VISIBLE){
					mLoadFailedImageView.setVisibility(View.GONE);
				}
				if(mDownloadProgressBar != null && mDownloadProgressBar.getVisibility() == View.VISIBLE){
					mDownloadProgressBar.setVisibility(View.GONE);
				}
				if(mDefaultImageView != null && mDefaultImageView.getVisibility() == View.VISIBLE){
					mDefaultImageView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onLoadGif(final List frames, final byte imageData[], final String imagePreUrl) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				if(mImageId != CurrentImageId){
					return;
				}
				if (mImageView != null) {
					mImageView.setVisibility(View.GONE);
				}
				mBmp = null;
				mData = imageData;
				if(mImageId == CurrentImageId){
					if (mGifImageView != null) {
						mGifImageView.initGif(frames, mData);
					}
				}else{
					if (mGifImageView != null) {
						mGifImageView.initGifState(frames, mData);
					}
				}
				if(mLoadFailedImageView != null && mLoadFailedImageView.getVisibility() == View.VISIBLE){
					mLoadFailedImageView.setVisibility(View.GONE);
				}
				if(mDownloadProgressBar != null && mDownloadProgressBar.getVisibility() == View.VISIBLE){
					mDownloadProgressBar.setVisibility(View.GONE);
				}
				if(mDefaultImageView != null && mDefaultImageView.getVisibility() == View.VISIBLE){
					mDefaultImageView.setVisibility(View.GONE);
				}
			}
		});
	}

/******************************* ILoadBigImageView *******************************/

	@Override
	public void onClick(View v) {
		if(mCallback != null){
			mCallback.onSingleTouch();
		}
	}

	final void showDownloadFailView(){
		// Recording true makes setImage show this view directly the next time the view is created,
		// without binding again.
		MultiImageFragment.mFailImageMap.put(mImageId, true);
		mImageView.setVisibility(View.GONE);
		mGifImageView.setVisibility(View.GONE);
		mDefaultImageView.setVisibility(View.GONE);
		mDownloadProgressBar.setVisibility(View.GONE);
		mLoadFailedImageView.setVisibility(View.VISIBLE);
		mLoadFailedTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
		}
	}

	@Override
	public void onScaleBegin() {
	}

	/**
	 * Saves the current image: the name comes from getFileName, a directory is made under
	 * Constants.rootPath, and a bitmap is written as .jpg or GIF bytes as .gif under
	 * Constants.thumbRootPath, then registered in the media store.
	 */
	public void saveImage() {
		String url = getFileName();
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(getActivity(), ResourceLoader.getIdByName(getActivity(), "string", "aliwx_null_image"), Toast.LENGTH_SHORT).show();
			return;
		}
		// If this directory cannot be created the storage toast is shown and nothing is written.
		File dir = new File(Constants.rootPath, url);
		Bitmap bitmap = getBmp();
		byte[] gifData = getData();
		boolean makePathSuccess = true;
		if (!dir.exists()) {
			makePathSuccess = dir.mkdirs();
		}
		if (!makePathSuccess) {
			Toast.makeText(getActivity(), ResourceLoader.getIdByName(getActivity(), "string", "aliwx_insert_sdcard"), Toast.LENGTH_SHORT).show();
		} else {
			if ((bitmap == null) && (gifData == null)) {
				Toast.makeText(getActivity(), ResourceLoader.getIdByName(getActivity(), "string", "aliwx_null_image"), Toast.LENGTH_SHORT).show();
				return;
			}
			Uri uri = null;
			long timeStamp = System.currentTimeMillis();
			// A bitmap takes precedence over GIF bytes.
			if (bitmap != null) {
				url += ".jpg";
				if (addImageAsApplication(Constants.thumbRootPath, url, bitmap)) {
					try {
						uri = saveToDb(timeStamp, Constants.thumbRootPath, url);
					} catch (UnsupportedOperationException e) {
					}
				}
			}else if (gifData != null){
				url += ".gif";
				if (addImageAsApplication(Constants.thumbRootPath, url, gifData)) {
					try {
						uri = saveToDb(timeStamp, Constants.thumbRootPath, url);
					} catch (UnsupportedOperationException e) {
					}
				}
			}
			// uri stays null when writing failed, the media store insert threw, or the insert
			// returned null; each case shows the failure toast.
			if (uri != null) {
				final String savedLabel = getResources().getString(
						ResourceLoader.getIdByName(getActivity(), "string", "aliwx_image_saved"));
				Toast.makeText(getActivity(), savedLabel + Constants.thumbRootPath, Toast.LENGTH_SHORT).show();
			} else {
				final String saveFailedLabel = getResources().getString(
						ResourceLoader.getIdByName(getActivity(), "string", "aliwx_image_save_fail"));
				Toast.makeText(getActivity(), saveFailedLabel, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Returns true unless an exception or OutOfMemoryError occurs; if the file already exists
	 * nothing is written and true is still returned.
	 */
	private boolean addImageAsApplication(String albumName, String title, byte[] data){
		boolean success = true;
		FileOutputStream out = null;
		try {
	        File path = new File(albumName);
	        if (!path.exists()) {
	            path.mkdirs();
	        }
	        File file = new File(albumName, title);
	        boolean didCreate = file.createNewFile();
	        if (didCreate) {
		        out = new FileOutputStream(file);
		        out.write(data);
		        out.flush();
	        }
        } catch (FileNotFoundException e) {
        	success = false;
            e.printStackTrace();
        } catch (IOException e) {
        	success = false;
        	e.printStackTrace();
        } catch (java.lang.OutOfMemoryError e) {
        	success = false;
            e.printStackTrace();
		} finally {
			try {
	            if (out != null) {
	                out.close();
	            }
            } catch (Throwable t) {
            }
		}
		return success;
	}
	/**
	 * Writes the bitmap as JPEG at quality 75; an existing file counts as success without being
	 * overwritten.
	 */
	private boolean addImageAsApplication(String albumName, String title, Bitmap bitmap) {
		boolean success = false;
		OutputStream outputStream = null;
		try {
			File path = new File(albumName);
			if (!path.exists()) {
				path.mkdirs();
			}
			File file = new File(albumName, title);
			boolean didCreate = file.createNewFile();
			if (didCreate) {
				outputStream = new FileOutputStream(file);
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);
					success = true;
				}
			} else {
				success = true;
			}
		} catch (FileNotFoundException e) {
			success = false;
			e.printStackTrace();
		} catch (IOException e) {
			success = false;
			e.printStackTrace();
		} catch (java.lang.OutOfMemoryError e) {
			success = false;
			e.printStackTrace();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Throwable t) {
			}
		}
		return success;
	}
	@SuppressWarnings("boxing")
	private Uri saveToDb(final long imageDateTaken, final String dir, final String filename) {
		String filePath = dir + "/" + filename;

		// Register the image in the media store.
		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Images.Media.TITLE, filename);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
		values.put(MediaStore.Images.Media.DATE_TAKEN, imageDateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATA, filePath);

		Uri uri = null;
		try {
			uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (IllegalArgumentException ex) {
		}
		return uri;
	}

	/**
	 * For a preview URL under Constants.rootPath the name comes from WXUtil.getFileName; for any
	 * other value WXUtil.getMD5FileName is used.
	 */
	private String getFileName() {
		final String imagePreviewUrl = imageMsg.getImagePreUrl();
		final String imageUrl = imagePreviewUrl;
		if(imageUrl != null && imageUrl.startsWith(Constants.rootPath)){
			return WXUtil.getFileName(imageUrl);
		}
		return WXUtil.getMD5FileName(imageUrl);
	}
	private Bitmap getBmp() {
		return mBmp;
	}
	private byte[] getData() {
		return mData;
	}

	/**
	 * The interface for called when the image is single click
	 */
	public interface OnImageFragmentListener {
		public void onSingleTouch();

		public void onDialogClick();
	}
}
