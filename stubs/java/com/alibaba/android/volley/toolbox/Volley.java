package com.alibaba.android.volley.toolbox;

import android.content.Context;

import com.alibaba.android.volley.RequestQueue;

/**
 * Stand-in for the vendor's copy of Volley (outside code; no artifact under this package): makes a
 * request queue.
 */
public class Volley {
	/**
	 * Volley builds and starts a cached, networked queue here; this stub returns an empty one.
	 */
	public static RequestQueue newRequestQueue(Context context) {
		return new RequestQueue();
	}
}
