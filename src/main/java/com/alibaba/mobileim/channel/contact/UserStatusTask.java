/*
 * Queries online status for a list of ids in pages of 50, requesting one status URL per page with
 * syncRequestResource and sending j*50 as beginnum. The raw text replies are joined with ';'
 * separators and handed to a UserStatusPacker built on the same list. Success delivers the status
 * map; an empty or collected list, or a parse failure, gives error 6.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.AccountUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class UserStatusTask implements Runnable {
	/**
	 * Only a weak reference is held, so the list can be collected before run, which is then
	 * reported as error 6.
	 */
	private WeakReference<List<String>> listRef;
	private IWxCallback callback;
	
	public UserStatusTask(List<String> tbUids, IWxCallback callback) {
		listRef = new WeakReference<List<String>>(tbUids);
		this.callback = callback;
	}

	@Override
	public void run() {
		if (listRef != null) {
			List<String> uids = listRef.get();
			if (uids != null && uids.size() != 0) {
				int paginalSize = 50;
				StringBuilder sbv = new StringBuilder();
				int size = uids.size();
				StringBuilder sb = new StringBuilder();
				for (int i = 0, j = 0; i < size; j++) {
					// i is reset to j*50 for each page; with 120 ids the pages are 0-49, 50-99 and
					// 100-119.
					for (i = j * paginalSize; i < size
							&& i < (j + 1) * paginalSize; i++) {
						sb.append(AccountUtils.hupanIdToTbId(uids.get(i)));
						sb.append(";");
					}
					if (sb.length() > 0) {
						StringBuilder ownUrl = new StringBuilder();
						ownUrl.append(HttpChannel.getUserStatusUrl()).append(
								"mullidstatus.aw?");
						// The ids are converted by AccountUtils.hupanIdToTbId and joined with ';',
						// and the last separator is cut off.
						ownUrl.append("charset=utf-8&beginnum=")
								.append(j * paginalSize).append("&uids=")
								.append(sb.substring(0, sb.length() - 1));
						// Reset so the next page starts from an empty id string.
						sb = new StringBuilder();

						byte[] resultBytes = HttpChannel.getInstance()
								.syncRequestResource(ownUrl.toString());
						if (resultBytes != null) {
							String rp = new String(resultBytes);
							// responses are joined with ';' separators
							if (rp.endsWith(";")) {
								sbv.append(rp);
							} else {
								// A reply without a trailing ';' gets one placed before it
								// instead; any empty segment this leaves is skipped by the parser.
								sbv.append(";");
								sbv.append(rp);
							}
						}
					}
				}
				UserStatusPacker userStatusPacker = new UserStatusPacker(uids);
				if (userStatusPacker.parse(sbv.toString()) == 0) {
					if (callback != null) {
						callback.onSuccess(userStatusPacker.getStatusMap());
					}
					return;
				} else {
					if (callback != null) {
						callback.onError(6, "");
					}
					return;
				}
			}
			if (callback != null) {
				callback.onError(6, "");
			}
			return;
		}
		if (callback != null) {
			callback.onError(6, "");
		}
	}
}
