/*
 * Runnable created by uploadFileAsync once the file is known to exist; run forwards the captured
 * file, field name, path, params and cookie to FileUploader.uploadFileSync on the new thread.
 */
package atom.huiyou.upload;

import java.io.File;
import java.util.Map;

/** 单个文件上传的任务 */
class SingleFileTask implements Runnable {
	final FileUploader uploader;
	private final File file;
	private final String fieldName;
	private final String uploadUrl;
	private final Map params;
	private final String cookie;
	
	SingleFileTask(FileUploader uploader, File file, String fieldName, String uploadUrl, Map params, String cookie) {
		this.uploader = uploader;
		this.file = file;
		this.fieldName = fieldName;
		this.uploadUrl = uploadUrl;
		this.params = params;
		this.cookie = cookie;
	}

	public void run() {
        uploader.uploadFileSync(file, fieldName, uploadUrl , params, cookie);
    }
}
