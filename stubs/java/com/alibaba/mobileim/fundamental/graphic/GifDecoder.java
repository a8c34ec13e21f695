package com.alibaba.mobileim.fundamental.graphic;

/**
 * Stand-in for the vendor IM SDK's GifDecoder (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class GifDecoder {

	public GifDecoder() {
	}

	public java.util.List getFrames() {
		return null;
	}

	public void read(java.io.InputStream a0) {
	}
}
