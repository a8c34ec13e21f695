/*
 * Background thread that fetches the name-check reply for the typed blog name, stores it in
 * placeholderText, and then sends message 5 to uploadCallback.
 */
package atom.huiyou.explore;

import atom.huiyou.upload.HttpUtils;

class TitleCheckThread extends Thread {

	final TitleFocusListener listener;

	TitleCheckThread(TitleFocusListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The network call runs here because Android forbids network calls on the main thread; the
		// reply must be stored before message 5 is sent.
		listener.activity.placeholderText = HttpUtils
				.fetchText(listener.activity.checkNameUrl + listener.activity.blogName);
		// 交给 CreateBlogHandler 检查部落名
		listener.activity.uploadCallback.sendEmptyMessage(5);
	}
}
