// Stand-in for the Baidu location SDK (com.baidu.location): the settings of a LocationClient.
// Only the members the app calls; of them only the scan span changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	int priority;
	String addrType;
	/** Milliseconds between fixes; below 1000 means one fix only. */
	int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
