package com.alibaba.android.volley.toolbox;

/**
 * Stand-in for the vendor IM SDK's Volley (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class Volley {

	public static com.alibaba.android.volley.RequestQueue newRequestQueue(Object a0) {
		return null;
	}
}
