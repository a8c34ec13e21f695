package atom.huiyou.upload;

/** 上传的回调 */
public interface UploadCallback {
	/**
	 * @param size 文件大小
	 */
	void onStart(int size);
	/**
	 * @param uploaded 已上传的字节数
	 */
	void onProgress(int uploaded);
	/**
	 * @param status 上传完成状态，{@link FileUploader#STATUS_OK}表示成功，其他失败
	 * @param msg 包含上传结果信息或者具体错误原因
	 */
	void onResult(int status, String msg);
}
