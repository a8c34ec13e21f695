package com.alibaba.tcms.registry;

/**
 * Stand-in for the vendor IM SDK's PackageListener (outside code that can't be had): only the members
 * the SDK's own files call, written from those callers.
 */
public interface PackageListener {

	void onPackageRemoved(android.content.Context a0, String a1);

	void onPackageReplaced(android.content.Context a0, String a1);
}
