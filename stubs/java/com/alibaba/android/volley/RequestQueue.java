package com.alibaba.android.volley;

/**
 * Stand-in for the vendor IM SDK's RequestQueue (outside code that can't be had): a queue of
 * requests; nothing is fetched here.
 */
public class RequestQueue {
}
