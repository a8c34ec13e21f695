/*
 * Runnable that carries one multi-file upload onto a background thread; uploadPaths builds it with
 * a list of File objects, and run forwards every captured argument to FileUploader.uploadFileList,
 * which reports through the uploader's callbacks.
 */
package atom.huiyou.upload;

import java.util.List;
import java.util.Map;

/** 上传多个文件的任务 */
class MultiFileTask implements Runnable {
	final FileUploader uploader;
	private final List files;
	private final String fieldName;
	private final String uploadUrl;
	private final Map params;
	private final String cookie;

	MultiFileTask(FileUploader uploader, List files, String fieldName,
			String uploadUrl, Map params, String cookie) {
		this.uploader = uploader;
		this.files = files;
		this.fieldName = fieldName;
		this.uploadUrl = uploadUrl;
		this.params = params;
		this.cookie = cookie;
	}

	public void run() {
        uploader.uploadFileList(files, fieldName, uploadUrl , params, cookie);
    }
}
