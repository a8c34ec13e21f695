/*
 * Loads the media behind one chat message in the background and refreshes a list adapter when it
 * is ready. For an image of subtype 4 it first tries to decode a cached file into GIF frames for
 * SmilyCache. For an audio message of subtype 2 it marks the body downloaded if the cached file
 * exists. Otherwise it starts a download with itself as callback, and onSuccess decodes the image
 * once the file arrives. isMessageInLoading and onPostExecute share the static inLoadPaths set so
 * that a message is loaded only once at a time.
 */
package com.alibaba.mobileim.ui.chat.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.URLUtil;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXFileTools;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.conversation.YWAudioMessageBody;
import com.alibaba.mobileim.conversation.YWImageMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageType;
import com.alibaba.mobileim.fundamental.graphic.GifDecoder;
import com.alibaba.mobileim.fundamental.graphic.GifFrame;
import com.alibaba.mobileim.ui.common.WwAsyncBaseAdapter;
import com.alibaba.mobileim.utility.BitmapCache;
import com.alibaba.mobileim.utility.Constants;
import com.alibaba.mobileim.utility.FileTools;
import com.alibaba.mobileim.utility.SmilyCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * @brief 异步加载聊天Item的状态
 */
public class AsyncLoadMessageTask extends AsyncTask<YWMessage, Integer, Void> implements IWxCallback {
	
	private static final String TAG = AsyncLoadMessageTask.class.getSimpleName();
	
	private WwAsyncBaseAdapter adapter; // 需要刷新的adapter
	private SmilyCache mSmilyCache;
	private YWMessage message;
	
	/**
	 * Messages currently being loaded; shared by every task, filled by isMessageInLoading and
	 * emptied per message in onPostExecute.
	 */
	protected static Set inLoadPaths = new HashSet(8);
	/**
	 * Minimum progress gain, in the units the download reports, before the adapter is refreshed
	 * again.
	 */
	protected static int progressStep = 10;
	protected int preProgress;
	
	
	public AsyncLoadMessageTask(WwAsyncBaseAdapter adapter){
		this.adapter = adapter;
		mSmilyCache = SmilyCache.getInstance();
	}
	
	
	/**
	 * Returns true when the cached file yielded either animated frames or a single still bitmap,
	 * which is then stored as a one-frame GIF with a 50 delay so SmilyCache always gets a frame
	 * list.
	 */
	private boolean enCodeGif(String uri, String fileName) {
		boolean bSuccess = false;
		InputStream gifInputStream = WXFileTools.readFile(Constants.rootPath
				+ File.separator + fileName);
		List<GifFrame> gifframes = getGifFrame(gifInputStream);
		if (gifframes != null && gifframes.size() > 0) {
			bSuccess = true;
			if(mSmilyCache != null)
				mSmilyCache.saveGif(uri, gifframes);
		} else { // 非GIF格式的图片
			Bitmap bm = FileTools.decodeBitmap(fileName);
			if (bm != null) {
				bSuccess = true;
				List<GifFrame> frames = new Vector<GifFrame>();
				GifFrame gifFrame = new GifFrame(bm, 50);
				frames.add(gifFrame);
				if(mSmilyCache != null)
					mSmilyCache.saveGif(uri, frames);
			}
		}
		return bSuccess;
	}

	/**
	 * Returns null when the stream is null. An empty list is treated by enCodeGif as not a GIF.
	 */
	private List<GifFrame> getGifFrame(InputStream is) {
		List<GifFrame> frames = null;
		if (is != null) {
			GifDecoder gifDecoder = new GifDecoder();
			try {
				gifDecoder.read(is);
				frames = gifDecoder.getFrames();
			} catch (OutOfMemoryError e) {
				WxLog.e(TAG, e.getMessage(), e);
				WxLog.w(TAG, e);
				frames = gifDecoder.getFrames();
				if (frames != null) {
					for (int i = frames.size() - 1; i > 0; i--) {
						GifFrame frame = frames.remove(i);
						if (frame != null && frame.getImage() != null)
							frame.getImage().recycle();
					}
				}
				BitmapCache.clearCache();
			}

			try {
				is.close();
			} catch (IOException e) {
				WxLog.w(TAG, e);
			}
		}

		// If every frame has delay 0, for example three frames of 0, 0 and 0, each becomes 50.
		// Delays of 0, 100 and 0 are left as they are.
		if (frames != null) {
			boolean needSetDelay = true;
			for (GifFrame frame : frames) {
				if (frame.getDelay() != 0) {
					needSetDelay = false;
					break;
				}
			}

			if (needSetDelay) {
				for (GifFrame frame : frames) {
					frame.setDelay(50);
				}
			}
		}
		return frames;
	}
	
	
	
	/**
	 * Check-and-mark in one call. The first call for a message returns false and records it, and
	 * later calls return true until onPostExecute removes it.
	 */
	public static boolean isMessageInLoading(YWMessage message){
		boolean ret = false;
		if (inLoadPaths.contains(message)) {
			ret = true;
		} else {
			inLoadPaths.add(message);
		}
		return ret;
	}
	
	@Override
	protected Void doInBackground(YWMessage... msgItems) {
		// Works on exactly one message. Any other count does nothing, although onPostExecute still
		// runs.
		if(msgItems == null || msgItems.length != 1){
			return null;
		}
		message = msgItems[0];
		String url = message.getMessageBody().getContent();
		if(message.getSubType() == 4) {
			url = ((YWImageMessageBody)message.getMessageBody()).getOriContent();
		}
		
		// The same name is used for the cache lookup, the download target and the decode in
		// onSuccess, so all three must derive it from the same url.
		String fileName = WXUtil.getMD5FileName(url);
		// The cached copy is only consulted while external storage is mounted. Otherwise the code
		// falls through to a fresh download.
		if (Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState())) {
			if(message.getSubType() == 4) {  // GIF格式的
				if(enCodeGif(url, fileName)){     // 成功
					return null;
				}
			}else if (message.getSubType() == 2) {
				File file = new File(Constants.rootPath, fileName);
				if (file.exists()) {
					YWAudioMessageBody audioBody = (YWAudioMessageBody)message.getMessageBody();
					audioBody.setHasDownload(YWMessageType.DownloadState.success);
					return null;
				}	
			}
		}
		// A cache miss, or an image whose file cannot be decoded, reaches here. Nothing is fetched
		// unless url is a valid URL.
		if(URLUtil.isValidUrl(url)){
			WXAPI.getInstance().getFileManager().downloadFile(message, Constants.rootPath, fileName, this);
		}
		return null;
	}
	

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// Releases the message so a later isMessageInLoading call can start a new load for it.
		inLoadPaths.remove(message);
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}

	
	@Override
	public void onError(int code, String info) {
		
	}

	@Override
	public void onProgress(int progress) {
		publishProgress(progress);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		// Refreshes only when progress exceeds preProgress by more than progressStep. With
		// preProgress 0, a value of 11 refreshes and 10 does not.
		if(values.length == 1){
			int currentProgress = values[0];
			if(currentProgress - preProgress > progressStep ){
						if(adapter!=null){
						WxLog.d(TAG, "onProgressUpdate"+currentProgress);
						adapter.notifyDataSetChanged();
					}
				}
			}
		super.onProgressUpdate(values);
	}
	

	@Override
	public void onSuccess(final Object... result) {
		// The file name here matches doInBackground: subtype 4 uses getOriContent().
		String url = message.getMessageBody().getContent();
		if(message.getSubType() == 4) {
			url = ((YWImageMessageBody)message.getMessageBody()).getOriContent();
		}
		String fileName = WXUtil.getMD5FileName(url);
		// Only images are decoded after download. For other subtypes the downloaded file is left
		// for later reads.
		if (message.getSubType() == 4) {
			enCodeGif(url, fileName);
		} 
		
	}

}
