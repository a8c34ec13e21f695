/*
 * Base task that loads an object for one URL, trying a copy under Constants.rootPath before
 * downloading. doInBackground picks a local name and asks the subclass to decode that file. If
 * that fails, it downloads the bytes through HttpChannel, with this task as the progress callback,
 * and passes them to the byte decoder. A static set shared by all tasks tracks URLs in flight:
 * isPathInLoading checks and claims a URL, and onPostExecute releases it.
 */
package com.alibaba.mobileim.ui.common;

import android.os.AsyncTask;
import android.os.Environment;
import android.webkit.URLUtil;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.utility.Constants;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public abstract class AsyncLoadFileTask extends AsyncTask<String, Integer, Object> 
						implements IWxCallback {
	private final static String TAG = AsyncLoadFileTask.class.getSimpleName();
	// 正在加载的文件路径
	protected static Set<String> inLoadPaths = new HashSet<String>(8);
	protected String id;
	private String url;
	protected int preProgress; // 当前下载的进度记录
	protected static int progressStep = 10;
	protected String md5Name;
	/**
	 * 
	 * 
	 * @param id 参数和数据库中一致
	 */
	public AsyncLoadFileTask(String id) {
		this.id = id;
	}
	
	protected abstract Object decode(final String url, String fileName);
	protected abstract Object decode(final String url, final byte[] data);
	
	/**
	 * 先试用SD卡下的文件，然后再下载网络上的文件
	 */
	@Override
	protected Object doInBackground(String... params) {
		// Only a single URL parameter is accepted; anything else yields null.
		if(params == null || params.length != 1) return null;
		url = params[0];
		Object result = null;
		String fileName = WXUtil.getFileName(url);
		// md5Name must be set before either decode runs, since subclasses save downloaded data
		// under it.
		md5Name = WXUtil.getMD5FileName(url);
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			String file;
			File f = new File(Constants.rootPath, fileName);
			if(f.exists()) {
				file = fileName;
			} else {
				file = md5Name;
			}
			result = decode(url, file);
			// A decoder may report failure with null or Boolean.FALSE; either one falls through to
			// the download.
			if(result != null && !result.equals(Boolean.FALSE)) return result;
		}
		
		if(!URLUtil.isValidUrl(url)) return null;
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			byte[] data = HttpChannel.getInstance().downloadFile(null, url, this);
			if(data != null && data.length > 0){
				result = decode(url, data);
				if(result != null) return result;
			}
		}
		
		return null;
	}

	/**
	 * Returns true if the URL is already claimed. Otherwise it claims the URL and returns false,
	 * so callers should start a task only on false.
	 */
	public static boolean isPathInLoading(String url){
		boolean result = true;
		if(inLoadPaths.contains(url))
			return result;
		else {
			result = false;
			inLoadPaths.add(url);
		}
		return result;
	}
	
	@Override
	public void onError(int errCode, String description) {
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		inLoadPaths.remove(url);
	}

	@Override
	public void onProgress(int progress) {
		publishProgress(progress);
	}

	@Override
	public void onSuccess(Object... files) {
	}
}
