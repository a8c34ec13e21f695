package com.alibaba.android.volley;

/**
 * Stand-in for the vendor IM SDK's RequestQueue (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public class RequestQueue {
}
