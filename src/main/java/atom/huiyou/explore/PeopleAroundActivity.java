/*
 * Nearby-people screen: onCreate places a screen-sized RadarView in the container and starts its
 * scan animation, then sets up a pull-to-refresh list and starts the location client. Location
 * fixes are delivered to a LocationReceiver built with this activity; refresh, item clicks and
 * loading go through helper objects that also receive this activity. Fields are package-private so
 * those helpers in the same package can reach the list, adapter, items and page index.
 */
package atom.huiyou.explore;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import atom.huiyou.R;
import atom.huiyou.http.ResultHandler;
import atom.huiyou.my.view.RadarView;
import atom.huiyou.xlistview.XListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

public class PeopleAroundActivity extends BaseActivity {
	
	XListView listView;
	PeopleAdapter adapter;
	String placeholderText;
	RadarView radarView;
	RelativeLayout radarContainer;
	private LocationClient locationClient;
	ArrayList items = new ArrayList();
	/**
	 * Paging starts at 1.
	 */
	int pageIndex = 1;
	ResultHandler loadCallback = new PeopleAroundHandler(this);
	
	private void initListView(){
		listView = (XListView)findViewById(R.id.listview);
		// Only pull-to-refresh is enabled; pull-up loading of further pages is disabled here.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new PeopleAroundRefreshListener(this));
		listView.setOnItemClickListener(new PeopleItemClickListener(this));
		adapter = new PeopleAdapter(this);
		listView.setAdapter(adapter);
	}
	public void startLocation() {
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setPriority(2); // 设置优先

		option.setAddrType("all");// 返回的定位结果包含地址信息
		// 1000 * 60 * 30 = 1,800,000 ms between location requests.
		option.setScanSpan(1000 * 60 * 30);// 设置发起定位请求的间隔时间为30分钟
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(new LocationReceiver(this));
		locationClient.start();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_peoplearound);
		
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		radarContainer = (RelativeLayout) findViewById(R.id.LeidaView);
		// The radar is sized to the full display width and height read just above.
		radarView = new RadarView(this, width, height);
		radarContainer.addView(radarView);
		radarView.startScan();
		initListView();
		// Location starts last, after the list and adapter exist, so results delivered to the
		// receiver have a list to fill.
		startLocation();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationClient is created in onCreate via startLocation, so it is set by the time the
		// activity is destroyed.
		locationClient.stop();
	}

}
