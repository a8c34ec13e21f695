package com.alibaba.mobileim.ui.common;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.utility.Constants;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the vendor IM SDK's voice recorder (outside code that can't be had; written from
 * ChattingReplayBar, its caller): records the microphone with the system MediaRecorder as AMR into a
 * new file under Constants.rootPath. Built with the callback, the longest recording, the progress
 * interval and the shortest recording (milliseconds). Every interval it reports the seconds so far
 * (onProgress); stop hands the callback the file and its seconds (onSuccess), or onError when the
 * recording was shorter than the shortest or could not start; the longest recording stops by itself.
 */
public class ChattingRecorder {
	private final IWxCallback callback;
	private final int maxTime, interval, minTime;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaRecorder recorder;
	private File file;
	private long start;

	private final Runnable tick = new Runnable() {
		public void run() {
			long time = SystemClock.uptimeMillis() - start;
			if (time >= maxTime) {
				stop();
				return;
			}
			callback.onProgress((int) (time / 1000));
			handler.postDelayed(this, interval);
		}
	};

	public ChattingRecorder(IWxCallback callback, int maxTime, int interval, int minTime) {
		this.callback = callback;
		this.maxTime = maxTime;
		this.interval = interval;
		this.minTime = minTime;
	}

	public void startRecorder() {
		cancel();
		File dir = new File(Constants.rootPath);
		dir.mkdirs();
		file = new File(dir, "audio_" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			file.createNewFile();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
		} catch (IOException | RuntimeException e) {
			WxLog.w("ChattingRecorder", e);
			release();
			callback.onError(0, "");
			return;
		}
		start = SystemClock.uptimeMillis();
		handler.postDelayed(tick, interval);
	}

	public int getAmplitude() {
		return recorder == null ? 0 : recorder.getMaxAmplitude();
	}

	public void stop() {
		if (recorder == null) {
			return;
		}
		long time = SystemClock.uptimeMillis() - start;
		release();
		if (time < minTime) {
			file.delete();
			callback.onError(0, "");
		} else {
			callback.onSuccess(file.getAbsolutePath(), (int) ((time + 500) / 1000));
		}
	}

	public void cancel() {
		if (recorder != null) {
			release();
			file.delete();
		}
	}

	public void recycle() {
		cancel();
	}

	private void release() {
		handler.removeCallbacks(tick);
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			// stopped before any sound was taken
		}
		recorder.release();
		recorder = null;
	}
}
