package atom.huiyou.upload;

/** 上传的进度监听 */
public interface UploadProgressListener {
	/** 上传开始 */
	public abstract void onStart(int uploadId, int total);
	/** 上传进度 */
	public abstract void onProgress(int uploadId, int uploaded, int total);
	/** 上传结束 */
	public abstract void onComplete(int uploadId, int status, String result);
}
