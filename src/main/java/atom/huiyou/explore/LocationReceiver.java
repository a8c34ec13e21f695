/*
 * Receives a Baidu location fix for PeopleAroundActivity, builds the nearby-people URL from its
 * longitude and latitude, and posts it with PeopleLocationHandler handling the reply.
 */
package atom.huiyou.explore;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import atom.huiyou.http.HttpRequester;

class LocationReceiver implements BDLocationListener {

	final PeopleAroundActivity activity;

	LocationReceiver(PeopleAroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			HttpRequester httpRequester = new HttpRequester(activity);
			// The URL is stored on the activity because PeopleAroundRefreshListener reuses it for
			// refresh and appends a page parameter for later pages.
			activity.placeholderText = new StringBuilder(
					"http://203.0.113.10/api.php?action=getpeoplearound&longititude=")
					.append(Double.toString(location.getLongitude())).append("&latitude=")
					.append(Double.toString(location.getLatitude())).toString();
			httpRequester.postUrl(activity.placeholderText, new PeopleLocationHandler(this));
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

}
