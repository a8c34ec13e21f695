// Stand-in for the Baidu location SDK (com.baidu.location): the listener that LocationClient
// reports each position fix to. Only the members the app calls.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
