// Stand-in for the Baidu location SDK (com.baidu.location): a plain location service. There is no
// positioning here: the position is the one the system properties huiyou.latitude and
// huiyou.longitude give (decimal degrees); without them no fix is reported. After start() the
// listeners get a fix on the main thread, then again every scan span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			String lat = System.getProperty("huiyou.latitude");
			String lng = System.getProperty("huiyou.longitude");
			if (lat != null && lng != null) {
				BDLocation location = new BDLocation(Double.parseDouble(lat), Double.parseDouble(lng));
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(fix);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
	}
}
