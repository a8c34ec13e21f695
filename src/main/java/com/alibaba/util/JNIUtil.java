/*
 * Serves as the entry point that native code calls back into. The native side fills a CallJavaNode
 * with a command number and arguments. callJavaFunc switches on that number, runs the matching
 * helper, and writes any result back into the same node: ra1 for byte arrays, rl1 for longs and
 * rcode for ints. Commands 1 to 4 route to MD5 and PushCipher crypto, 5 to 7 to wake locks and
 * phone state, and 10 and 11 to NativeStoreProxy. An unknown command only logs a warning and
 * leaves the node untouched.
 */
package com.alibaba.util;

import com.alibaba.tcms.NetworkMonitor;
import com.alibaba.tcms.utils.PushLog;
import com.alibaba.tcms.WakeLockManager;

import java.security.MessageDigest;

/*
 * 供native层回调Java的入口，参数和结果通过{@link CallJavaNode}传递
 */
public class JNIUtil {
	
	private static final String TAG = "JNIUtil";
	
	/**
	 * callJavaFunc compares node.cmd against these values, so changing one changes which native
	 * request reaches which helper.
	 */
	private static final int Cmd_inetMd5 = 1;

	private static final int Cmd_getRSAEncryptKey = 2;

	private static final int Cmd_uniEncodeString = 3;

	private static final int Cmd_uniDecodeString = 4;
	
	/**
	 * 存储int64值
	 */
	private static final int Cmd_StoreProxy_putInt64 = 10;

	/**
	 * 读取int64值
	 */
	private static final int Cmd_StoreProxy_getInt64 = 11;
	
	public static void callJavaFunc(Object javaCall) {
		
		// Any argument that is not a CallJavaNode throws ClassCastException here.
		CallJavaNode node = (CallJavaNode) javaCall;
		
		switch(node.cmd) {
			case Cmd_inetMd5:
				node.ra1 = inetMd5(node.a1);
				break;
			case Cmd_getRSAEncryptKey:
				node.ra1 = getRSAEncryptKey(node.a1, node.s1);
				break;
			case Cmd_uniEncodeString:
				node.ra1 = encodeString(node.a1, node.a2, node.i1);
				break;
			case Cmd_uniDecodeString:
				node.ra1 = decodeString(node.a1, node.a2, node.i1);
				break;
			// These cases use constants declared further down. That compiles because static final
			// int fields are compile-time constants whatever their textual order.
			case Cmd_aquireWakeLock:
				aquireWakeLock();
				break;
			// The wake-lock commands read no arguments and write no result fields.
			case Cmd_releaseWakeLock:
				releaseWakeLock();
				break;
			case Cmd_getInactive:
				node.rcode = getInactive();
				break;
			
			/**
			 * 存储操作代理
			 */
			case Cmd_StoreProxy_putInt64:
				// Passes key s1 and value l1 and writes nothing back to the node.
				NativeStoreProxy.putInt64(node.s1, node.l1);
				break;
			case Cmd_StoreProxy_getInt64:
				// Also passes l1 alongside key s1, and the returned long goes into rl1.
				node.rl1 = NativeStoreProxy.getInt64(node.s1, node.l1);
				break;
			default:
				PushLog.w(TAG, "不支持的jni javacall.");
				break;
		}
		
	}
	
	public static byte[] inetMd5(byte[] data) {
		PushLog.d(TAG, "java inetMd5");
		byte[] result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// An MD5 digest is always 16 bytes. Any exception is logged and null is returned
			// instead.
			result = md.digest(data);
		} catch (Exception e) {
			PushLog.e(TAG, "inetMd5", e);
		}
		return result;
	}
	
	public static byte[] getRSAEncryptKey(byte[] data, String key) {
		
		PushLog.d(TAG, "getRSAEncryptKey");
		
		return PushCipher.getRSAEncryptKey(data, key);
		
	}
	
	public static byte[] encodeString(byte[] raw, byte[] s , int padding) {
		
		return PushCipher.encodeString(raw, s, padding);
		
	}
	
	public static byte[] decodeString(byte[] raw, byte[] s, int padding) {
		
		return PushCipher.decodeString(raw, s, padding);
		
	}
	
	/**
	 * Forwards the value from the shared PhoneState instance. callJavaFunc stores it in rcode.
	 */
	public static int getInactive()
	{
		PhoneState ps = PhoneState.getInstance();
		return ps.getInactive();
	}

	/**
	 * 唤醒
	 */
	private static final int Cmd_aquireWakeLock = 5;
	/**
	 * 释放唤醒
	 */
	private static final int Cmd_releaseWakeLock = 6;
	private static final int Cmd_getInactive = 7;
    static void aquireWakeLock() {
        WakeLockManager wakeManager = WakeLockManager.getInstance(null);
        PushLog.i(TAG, "aquireWakeLock, mgr=" + wakeManager + " apn:" + NetworkMonitor.getInstance().getApn().getType() + " type:" + NetworkMonitor.getInstance().getNetworkType());
        // A null manager only logs, and the acquire is skipped.
        if (wakeManager != null) {
            wakeManager.acquireWakeLock();
        }
    }
    
    static void releaseWakeLock() {
        WakeLockManager wakeManager = WakeLockManager.getInstance(null);
        PushLog.i(TAG, "releaseWakeLock, mgr=" + wakeManager);
        // As with acquire, a null manager means nothing is released.
        if (wakeManager != null) {
            wakeManager.releaseWakeLock();
        }
    }
}
