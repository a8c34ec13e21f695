package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the push SDK's message handler base (obfuscated name u): a(context, msg) is called
 * for each message delivered; the default handling does nothing here.
 */
public class u {
	public void a(Context context, com.umeng.message.a.a_2 msg) {
	}
}
