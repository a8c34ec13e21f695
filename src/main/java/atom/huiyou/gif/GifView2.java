/*
 * Several threads share state here: running, paused and currentFrame are written from the UI,
 * download, decoder and playback sides, and repaints go through redrawHandler rather than a direct
 * invalidate. startFrameThread is the one gate for playback, and both play and the first decoded
 * frame call it, so play may come before or after decoding.
 */
package atom.huiyou.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.widget.ImageView;

import atom.huiyou.config.AndroidUtils;

import java.io.File;
import java.io.InputStream;

/**
 * gif播放视图。图片加载器先把缩略图显示在这个ImageView上；load下载完整的gif文件，
 * 下载完后逐帧解码，解出第一帧后就显示它，play后按各帧的时间循环播放
 */
public class GifView2 extends ImageView implements GifDecodeListener {

	/** gif地址 */
	String url;
	/** 下载进度监听 */
	ProgressListener progressListener;
	/** 下载线程，下载完成后置空 */
	GifDownloadThread downloadThread;
	/** 解码器，按顺序循环给出各帧 */
	GifDecoder frameSource;
	/** 播放线程是否继续运行 */
	boolean running = false;
	/** 暂停时播放线程停在当前帧 */
	boolean paused = false;
	/** 当前显示的帧 */
	Bitmap currentFrame;
	/** 播放线程通过它请求重绘 */
	Handler redrawHandler = new RedrawHandler(this);

	private FrameThread frameThread;
	private final int screenWidth;
	private final int screenHeight;
	private final Rect target = new Rect();

	public GifView2(Context context, int screenWidth, int screenHeight) {
		super(context);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	public void setListener(ProgressListener listener) {
		this.progressListener = listener;
	}

	/**
	 * 下载gif文件到内部目录（文件名为地址的hashCode）；已经解码过的直接播放，正在下载的不再重复下载
	 */
	public void load(String url) {
		this.url = url;
		if (frameSource != null) {
			play();
		} else if (downloadThread == null) {
			// The file name is the decimal hash, so two URLs with the same hash share one file,
			// and a negative hash gives a name starting with a minus sign.
			downloadThread = new GifDownloadThread(this, new File(AndroidUtils.getInternalDir(getContext()), "" + url.hashCode()));
			downloadThread.start();
		}
	}

	/**
	 * 下载线程在文件写完后调用，开始解码
	 */
	public void setGifImage(InputStream is) {
		frameSource = new GifDecoder(is, this);
		frameSource.start();
	}

	public void play() {
		paused = false;
		running = true;
		startFrameThread();
	}

	public void stop() {
		paused = true;
	}

	/**
	 * 至少解出一帧并且要求播放时才启动播放线程
	 */
	private synchronized void startFrameThread() {
		// synchronized so two callers checking isAlive at the same moment cannot both start a
		// FrameThread.
		if (running && frameSource != null && frameSource.getFrameCount() > 0
				&& (frameThread == null || !frameThread.isAlive())) {
			frameThread = new FrameThread(this);
			frameThread.start();
		}
	}

	@Override
	public void onFrameDecoded(boolean result, int frameIndex) {
		// Only index 1, the first frame, triggers the display and the playback start; later
		// callbacks do nothing here.
		if (result && frameIndex == 1) {
			currentFrame = frameSource.getFirstImage();
			redrawHandler.sendEmptyMessage(0);
			startFrameThread();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clearing running keeps startFrameThread from launching new threads; paused is left
		// unchanged.
		running = false;
		super.onDetachedFromWindow();
	}

	/**
	 * 有帧时按屏幕大小等比缩放居中画出，没有时显示缩略图
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// Read once into a local so the whole draw uses one bitmap even if another thread swaps
		// currentFrame.
		Bitmap frame = currentFrame;
		if (frame == null) {
			super.onDraw(canvas);
			return;
		}
		// Fits the frame to the screen size while keeping its aspect: a 200x100 frame on a
		// 1080x1920 screen gives scale min(5.4, 19.2) = 5.4, so 1080x540, centered in the view's
		// own size.
		float scale = Math.min((float) screenWidth / frame.getWidth(), (float) screenHeight / frame.getHeight());
		int w = (int) (frame.getWidth() * scale);
		int h = (int) (frame.getHeight() * scale);
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		target.set(left, top, left + w, top + h);
		canvas.drawBitmap(frame, null, target, null);
	}
}
