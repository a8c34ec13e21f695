/*
 * Sends multipart/form-data POST requests, with optional files, on background threads and reports
 * progress and outcome through a shared callback and listener. The public entry points check their
 * input, then give a SingleFileTask, MultiFileTask or PostTask to a new thread, whose run calls
 * back into uploadFileSync, uploadFileList or postForm. Those three build the body by hand with
 * one boundary fixed for the process, write form fields before file parts, and end with
 * notifyResult. The single instance holds the callback, listener and timing fields, so every
 * running upload reports to whatever objects are set at the moment it calls them.
 */
package atom.huiyou.upload;

import android.util.Log;

import atom.huiyou.constants.AppConstants;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 封装上传文件到一个http服务器的功能类（单例），异步方法。
 * 结果通过{@link UploadCallback}和{@link UploadProgressListener}回调。
 */
public class FileUploader {
    /** 方法成功执行的状态 */
    public static final int STATUS_OK = 1;
    /** 文件不存在的错误状态*/
    public static final int STATUS_ERROR_FILE_NOT_FOUND = 2;
    /** 上传失败状态 */
    public static final int STATUS_ERROR_UPLOAD_FAILED = 3;
    
    /** 实例 */
    private static FileUploader instance= null;
    /** 分界线 */
    private static final String BOUNDARY = UUID.randomUUID().toString();
    /** 最近一次请求的耗时，秒 */
    private static int elapsedSeconds = 0;
    /** 上传的结果回调 */
    private UploadCallback callback;
    /** 上传的进度监听 */
    public UploadProgressListener progressListener;
    /**
     * Id passed to every progressListener call; nothing in this class assigns it, so it stays 0
     * for every upload.
     */
    private int uploadId = 0;

    /** 默认禁止通过构造函数来创建 */
    private FileUploader() {}
    /** 获取单例 */
    public static FileUploader getInstance() {
        // Created on the first call and reused afterwards, so the callback, listener and timing
        // state are shared by all callers.
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }
    /** 通知上传结果 */
    private void notifyResult(int code, String msg) {
    	// Both receivers are told independently, and a null one is skipped. Result calls come from
    	// the upload thread, except the missing-file checks in the public methods, which run on
    	// the caller's thread.
    	if (this.callback != null)
    		this.callback.onResult(code, msg);
    	if (this.progressListener != null)
    		progressListener.onComplete(uploadId, code, msg);
	}
    
	/** 上传时超时时间 */
	private int readTimeout=100*1000;
	/** 上传时的连接超时时间 */
	private int connectTimeout=100*1000;
	/**
     * 同步上传多个文件
     * 先上传非文件的键值对，再上传文件
     * 有上传结果回调
     * @param fileList 要上传的文件链表
     * @param fileField 文件对应的键
     * @param uploadUrl 上传的url
     * @param params 上传的其他参数
     * @param cookie 请求的cookie
     */
    /* package */void uploadFileList(List fileList, String fileField, String uploadUrl, Map params, String cookie){
    	// elapsedSeconds is static, so concurrent uploads overwrite one another's timing; it stays
    	// zero until the response code arrives.
    	elapsedSeconds = 0; // 重置耗时
    	long beg = System.currentTimeMillis();
        try {
        	// A bad address throws MalformedURLException, which is reported as
        	// STATUS_ERROR_UPLOAD_FAILED instead of being thrown.
        	URL url = new URL(AppConstants.server(uploadUrl));
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    		conn.setReadTimeout(readTimeout);
    		conn.setConnectTimeout(connectTimeout);
    		conn.setDoInput(true);
    		conn.setDoOutput(true);
    		conn.setUseCaches(false); // 上传无需缓存
    		
    		conn.setRequestMethod("POST");
    		conn.setRequestProperty("Charset", "utf-8");
    		conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
    		// The boundary in this header must match the delimiters written into the body below;
    		// it is one random UUID per process, and each part starts with "--" plus that UUID.
    		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
    		conn.setRequestProperty("Cookie", cookie);
    		
    		// Getting the output stream opens the connection, so all request headers must be set
    		// before this line.
    		DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
    		// 首先把Params的普通数据添加上
    		if (params != null && params.size() > 0) { // 需要传递参数
    			// Keys and values are cast to String; any other type throws ClassCastException,
    			// which none of the catch clauses handles. Fields are written in the map's own
    			// iteration order.
    			Set<String> keyset = params.keySet();
    			for (Iterator iter = keyset.iterator(); iter.hasNext();) {
    				StringBuffer sb = new StringBuffer();
    				String key = (String) iter.next();
    				String value = (String) params.get(key);
    				sb.append("--").append(BOUNDARY).append("\r\n");
    				// For key "uid" and value "7" the part is "--" plus the boundary and CRLF,
    				// then Content-Disposition: form-data; name="uid", a blank line, then 7 and
    				// CRLF.
    				sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n").append("\r\n");
    				sb.append(value).append("\r\n");
    				String params_str = sb.toString();
    				Log.i("UploadUtil", key+"="+params_str+"##");
    				// getBytes without a charset uses the platform default encoding for field
    				// values.
    				ds.write(params_str.getBytes());
    			}
    		}
    		// 从文件链表获取文件内容，多少个循环多少次
    		for (Iterator i = fileList.iterator(); i.hasNext();) {
    			File file = (File)i.next();
    			StringBuffer sb1 = new StringBuffer();
    			sb1.append("--").append(BOUNDARY).append("\r\n");
    			sb1.append("Content-Disposition:form-data; ");
    			sb1.append("name=\""+fileField+"\"; ");
    			sb1.append("filename=\""+file.getName()+"\"\r\n");
    			// The type is chosen by a case-sensitive suffix test: "a.gif" gets image/gif,
    			// while "a.GIF" or "a.png" gets image/pjpeg.
    			if (file.getName().endsWith("gif")) { // GIF动态图使用gif类型
    				sb1.append("Content-Type:image/gif\r\n");
    			} else {
    				sb1.append("Content-Type:image/pjpeg\r\n");
    			}
    			sb1.append("\r\n");
    			String file_str = sb1.toString();
    			Log.i("UploadUtil", file.getName()+"="+file_str+"##");
    			ds.write(file_str.getBytes());
    			
    			// A missing or unreadable file throws FileNotFoundException, an IOException, so
    			// the whole request ends as STATUS_ERROR_UPLOAD_FAILED.
    			InputStream ins = new FileInputStream(file);
    			if(callback!=null)
    				callback.onStart((int) file.length()); // 回调
    			if (progressListener != null)
    			{
    				progressListener.onStart(uploadId, (int)file.length());
    			}
    			byte[] buf = new byte[1024*10];
    			int len = 0;
    			int uploadedBytes = 0;
    			
    			while((len = ins.read(buf)) != -1) {
    				// The count restarts at 0 for each file, so progress is per file; a 25000-byte
    				// file whose reads fill the 10 KiB buffer reports 10240, 20480, then 25000.
    				uploadedBytes += len;
    				ds.write(buf,0,len);
    				if(callback!=null)
    					callback.onProgress(uploadedBytes); // 回调
    				if (progressListener != null)
        			{
        				progressListener.onProgress(uploadId, uploadedBytes, (int)file.length());
        			}
    			}
    			ins.close();
    			// CRLF closes the file part so that the next boundary line starts on its own line.
    			ds.write("\r\n".getBytes());
    		}
    		
    		// The closing delimiter is the boundary with "--" on both sides, which ends the
    		// multipart body.
    		byte[] multipart_form_data_end = ("--"+BOUNDARY+"--\r\n").getBytes();
    		ds.write(multipart_form_data_end);
    		ds.flush();
    		
    		// Reading the response code completes the request and blocks until the server answers
    		// or the 100-second read timeout runs out.
    		int res = conn.getResponseCode();
    		// Integer division truncates, so an upload lasting 2999 ms records 2 seconds.
    		elapsedSeconds = (int) ((System.currentTimeMillis() - beg)/1000);
    		if (res == HttpURLConnection.HTTP_OK) { // 上传成功
    			InputStream response = conn.getInputStream();
    			int ch = 0;
    			java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    			// The body is collected byte by byte and decoded as UTF-8 afterwards, so
    			// multi-byte characters are never split.
    			while ((ch = response.read()) != -1) {
    				b.write(ch);
    			}
    			String resMsg = b.toString("UTF-8");
    			notifyResult(STATUS_OK, resMsg); // 回调
    		}else {
    			// Any status other than 200 counts as failure, even other 2xx codes; a 500 reply
    			// gives a message ending in code=500.
    			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：code=" + res); // 回调
    		}
		} catch (MalformedURLException e) {
			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：error=" + e.getMessage()); // 回调
			e.printStackTrace();
		} catch (IOException e) {
			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：error=" + e.getMessage()); // 回调
			e.printStackTrace();
		}
    }

	/** 表单上传 */
    final void postForm(String actionUrl, Map params, String cookie) {
    	// Same request setup and result reporting as uploadFileList, but the body holds only form
    	// fields.
    	elapsedSeconds = 0;
    	long beg = System.currentTimeMillis();
        try {
        	URL url = new URL(AppConstants.server(actionUrl));
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    		conn.setReadTimeout(readTimeout);
    		conn.setConnectTimeout(connectTimeout);
    		conn.setDoInput(true);
    		conn.setDoOutput(true);
    		conn.setUseCaches(false); // 上传无需缓存
    		
    		conn.setRequestMethod("POST");
    		conn.setRequestProperty("Charset", "utf-8");
    		conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
    		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
    		conn.setRequestProperty("Cookie", cookie);
    		
    		DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
    		// 首先把Params的普通数据添加上
    		if (params != null && params.size() > 0) { // 需要传递参数
    			Set<String> keyset = params.keySet();
    			for (Iterator iter = keyset.iterator(); iter.hasNext();) {
    				StringBuffer sb = new StringBuffer();
    				String key = (String) iter.next();
    				String value = (String) params.get(key);
    				sb.append("--").append(BOUNDARY).append("\r\n");
    				sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n").append("\r\n");
    				sb.append(value).append("\r\n");
    				String params_str = sb.toString();
    				Log.i("UploadUtil", key+"="+params_str+"##");
    				ds.write(params_str.getBytes());
    				// Flushed after every field, unlike the file methods, which flush once at the
    				// end.
    				ds.flush();
    			}
    		}
    		// Written even when params is null or empty, which gives a body of just the closing
    		// delimiter.
    		ds.write(("--"+BOUNDARY+"--\r\n").getBytes());
    		ds.flush();

    		int res = conn.getResponseCode();
    		elapsedSeconds = (int) ((System.currentTimeMillis() - beg)/1000);
    		if (res == HttpURLConnection.HTTP_OK) { // 发送post请求成功
    			// 返回请求结果
    			Log.e("UploadUtil", "request success");
    			InputStream response = conn.getInputStream();
    			int ch = 0;
    			java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    			while ((ch = response.read()) != -1) {
    				b.write(ch);
    			}
    			String resMsg = b.toString("UTF-8");
    			Log.e("UploadUtil", "result : "+ resMsg);
    			notifyResult(STATUS_OK, resMsg); // 回调
    		}else {
    			Log.e("UploadUtil", "request error");
    			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：code=" + res); // 回调
    		}
		} catch (MalformedURLException e) {
			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：error=" + e.getMessage()); // 回调
			e.printStackTrace();
		} catch (ProtocolException e) {
			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：error=" + e.getMessage()); // 回调
			e.printStackTrace();
		} catch (IOException e) {
			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：error=" + e.getMessage()); // 回调
			e.printStackTrace();
		}
    }
    

	/** 同步上传单个文件，有上传结果回调 */
    final void uploadFileSync(File file, String fileField, String uploadUrl, Map params, String cookie) {
    	// Handles one file that uploadFileAsync has already found to exist; the body layout
    	// matches uploadFileList with a single file part.
    	elapsedSeconds = 0;
    	long beg = System.currentTimeMillis();
    	
        try {
        	URL url = new URL(AppConstants.server(uploadUrl));
        	HttpURLConnection conn = (HttpURLConnection) url.openConnection();
    		conn.setReadTimeout(readTimeout);
    		conn.setConnectTimeout(connectTimeout);
    		conn.setDoInput(true);
    		conn.setDoOutput(true);
    		conn.setUseCaches(false); // 上传无需缓存
    		
    		conn.setRequestMethod("POST");
    		conn.setRequestProperty("Charset", "utf-8");
    		conn.setRequestProperty("connection", "keep-alive");
    		conn.setRequestProperty("Cookie", cookie);
            conn.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
    		conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+BOUNDARY);
    		
    		DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
    		// 首先把Params的普通数据添加上
    		if (params != null && params.size() > 0) { // 需要传递参数
    			Set<String> keyset = params.keySet();
    			for (Iterator iter = keyset.iterator(); iter.hasNext();) {
    				StringBuffer sb = new StringBuffer();
    				String key = (String) iter.next();
    				String value = (String) params.get(key);
    				sb.append("--").append(BOUNDARY).append("\r\n");
    				sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("\r\n").append("\r\n");
    				sb.append(value).append("\r\n");
    				String params_str = sb.toString();
    				Log.i("UploadUtil", key+"="+params_str+"##");
    				ds.write(params_str.getBytes());
    			}
    		}
			StringBuffer sb1 = new StringBuffer();
			sb1.append("--").append(BOUNDARY).append("\r\n");
			sb1.append("Content-Disposition:form-data; ");
			sb1.append("name=\""+fileField+"\"; ");
			sb1.append("filename=\""+file.getName()+"\"\r\n");
			if (file.getName().endsWith("gif")) { // 动态图
				sb1.append("Content-Type:image/gif\r\n");
			} else {
				sb1.append("Content-Type:image/pjpeg\r\n");
			}
			sb1.append("\r\n");
			String file_str = sb1.toString();
			Log.i("UploadUtil", file.getName()+"="+file_str+"##");
			ds.write(file_str.getBytes());
			
			InputStream ins = new FileInputStream(file);
			if(callback!=null)
				callback.onStart((int) file.length()); // 回调
			if (progressListener != null)
			{
				progressListener.onStart(uploadId, (int)file.length());
			}
			// Reads in 1 KiB steps, so for the same file progress callbacks fire about ten times
			// as often as in uploadFileList.
			byte[] buf = new byte[1024];
			int len = 0;
			int uploadedBytes = 0;
			
			while((len = ins.read(buf)) != -1) {
				uploadedBytes += len;
				ds.write(buf,0,len);
				if(callback!=null)
					callback.onProgress(uploadedBytes); // 回调
				if (progressListener != null)
    			{
    				progressListener.onProgress(uploadId, uploadedBytes, (int)file.length());
    			}
			}
			ins.close();
			ds.write("\r\n".getBytes());
    		byte[] multipart_form_data_end = ("--"+BOUNDARY+"--\r\n").getBytes();
    		ds.write(multipart_form_data_end);
    		ds.flush();
    		int res = conn.getResponseCode();
    		elapsedSeconds = (int) ((System.currentTimeMillis() - beg)/1000);
    		Log.e("UploadUtil", "response code:"+ res);
    		if (res == HttpURLConnection.HTTP_OK) { // 上传成功
    			InputStream response = conn.getInputStream();
    			int ch = 0;
    			java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
    			while ((ch = response.read()) != -1) {
    				b.write(ch);
    			}
    			String resMsg = b.toString("UTF-8");
    			notifyResult(STATUS_OK, resMsg); // 回调
    		}else {
    			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：code=" + res); // 回调
    		}
		} catch (MalformedURLException e) {
			// Unlike the other two request methods, failures here are reported without printing a
			// stack trace.
			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：error=" + e.getMessage()); // 回调
		} catch (IOException e) {
			notifyResult(STATUS_ERROR_UPLOAD_FAILED,"上传失败：error=" + e.getMessage()); // 回调
		}
    }

    /** 设置上传结果回调对象 */
    public void setCallback(UploadCallback callback) {
        // Replaces the receiver for all later notifications, including those from uploads already
        // running on other threads.
        this.callback = callback;
    }
    
    /**
     * 异步上传单个文件
     * 有上传结果回调
     * @param file 要上传的文件
     * @param fileField 文件对应的键
     * @param uploadUrl 上传的url
     * @param params 上传的其他参数
     * @param cookie 请求的cookie
     */
    public void uploadFileAsync(File file, String fileField, String uploadUrl, Map params, String cookie) {
    	// A null or missing file is reported at once on the calling thread with
    	// STATUS_ERROR_FILE_NOT_FOUND; only an existing file starts a background thread.
    	if (file != null && file.exists()) {
        	Thread t = new Thread(new SingleFileTask(this, file, fileField, uploadUrl, params, cookie));
        	t.start();
        }else {
            // 文件不存在
            notifyResult(STATUS_ERROR_FILE_NOT_FOUND ,"文件不存在");
        }
    }
    
    /**
     * 异步上传单个文件，有上传结果回调
     * 文件路径
     * @param filestr 文件存储路径
     * @param fileField 文件对应的键
     * @param uploadUrl 上传的url
     * @param params 上传的其他参数
     * @param cookie 请求的cookie
     */
    public void uploadPathAsync(String filestr, String fileField, String uploadUrl, Map params, String cookie) {
    	// A null path is reported at once; for any other path the existence check is left to
    	// uploadFileAsync.
    	if (filestr == null) {
            // 文件不存在
            notifyResult(STATUS_ERROR_FILE_NOT_FOUND, "文件不存在");
            return ;
    	}
    	
    	try {
    		File file = new File(filestr);
    		uploadFileAsync(file, fileField, uploadUrl, params, cookie);
    	} catch (Exception e) {
    		// 文件有问题
            notifyResult(STATUS_ERROR_FILE_NOT_FOUND, "存在错误文件");
            e.printStackTrace();
    	}
    }

    /**
     * 异步上传多个文件；列表为空或为null时只提交表单
     * @param pathlist 要上传的文件列表，每一项为一完整的路径
     * @param fileField 文件对应的键
     * @param uploadUrl 上传的url
     * @param params 上传的其他参数
     * @param cookie 请求的cookie
     */
    public void uploadPaths(String[] pathlist, final String fileField, String uploadUrl, Map params, String cookie) {
    	// With at least one path, all files go in one request; otherwise only the form fields are
    	// posted through PostTask. Paths are not checked for existence here, so a missing file
    	// fails later inside the request as STATUS_ERROR_UPLOAD_FAILED.
    	if (pathlist != null && pathlist.length != 0) {
    		List fileList = new ArrayList();
    		try {
        		for (String path : pathlist){
        			// new File rejects only a null element, with NullPointerException, which the
        			// catch below turns into STATUS_ERROR_FILE_NOT_FOUND.
        			fileList.add(new File(path));
        		}
        		Thread t = new Thread(new MultiFileTask(this,
            			fileList, fileField, uploadUrl, params, cookie));
            	t.start();
    		} catch (Exception e) {
        		// 有错误，表示文件不存在等原因
                notifyResult(STATUS_ERROR_FILE_NOT_FOUND, "文件不存在");
                e.printStackTrace();
        	}
    	}else {
    		// 上传表单
    		Thread t = new Thread(new PostTask(this, uploadUrl, params, cookie));
    		t.start();
    	}
    }

}
