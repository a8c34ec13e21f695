/*
 * Callback the decoder calls per decoded frame and once at the end.
 */
package atom.huiyou.gif;

public interface GifDecodeListener {
	/**
	 * 监听gif帧解码
	 * 
	 * @param result
	 *            结果
	 * @param frameIndex
	 *            帧序号，-1表示解码结束
	 */
	void onFrameDecoded(boolean result, int frameIndex);
}
