/*
 * Runnable used by uploadPaths when no paths are given; run sends only the form fields by calling
 * FileUploader.postForm on the background thread.
 */
package atom.huiyou.upload;

import java.util.Map;

/** 提交表单（无文件）的任务 */
class PostTask implements Runnable {
	final FileUploader uploader;
	private final String uploadUrl;
	private final Map params;
	private final String cookie;

	PostTask(FileUploader uploader, String uploadUrl, Map params, String cookie) {
		this.uploader = uploader;
		this.uploadUrl = uploadUrl;
		this.params = params;
		this.cookie = cookie;
	}

	public void run() {
        uploader.postForm(uploadUrl , params, cookie);
    }
}
