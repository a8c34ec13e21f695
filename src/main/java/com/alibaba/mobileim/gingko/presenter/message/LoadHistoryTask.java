/*
 * Loads a page of stored messages off the main thread. Back on the main thread it labels them with
 * times, puts them at the front of the owner's list, calls the owner's listeners and hands the
 * whole list to the callback. onPreExecute reports progress 0 to the callback before loading
 * starts.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import android.os.AsyncTask;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.message.Message;

import java.util.LinkedList;
import java.util.List;

class LoadHistoryTask extends AsyncTask<Void, Void, Integer> {
	final MessageListPresenter owner;
	final IWxCallback callback;
	final int offset;
	final boolean pacing;
	private List loaded = new LinkedList();

	LoadHistoryTask(MessageListPresenter owner, IWxCallback callback,
                    int offset, boolean pacing) {
		this.owner = owner;
		this.callback = callback;
		this.offset = offset;
		this.pacing = pacing;
	}

	@Override
	protected Integer doInBackground(Void... voids) {
		long start = System.currentTimeMillis();
		loaded = owner.loadMessages(offset);
		long elapsed = System.currentTimeMillis() - start;
		boolean tooFastLoad = elapsed < 700;
		// When pacing is on and the load took under 700 ms, the thread sleeps as long as the load
		// took, so a 200 ms load returns after about 400 ms.
		if (tooFastLoad) {
			try {
				if (pacing) {
					Thread.sleep(elapsed);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return loaded.size();

	}

	@Override
	protected void onPostExecute(Integer count) {
		long lastTime = 0;
		for (Object msg : loaded) {
			lastTime = owner.updateTimeLabel((Message) msg, lastTime);
		}
		// Time labels were computed from 0 over this page alone, before it is placed at index 0,
		// ahead of the messages already held.
		owner.messages.addAll(0, loaded);

		for (Object obj : owner.listeners) {
			ReadWriteState state = (ReadWriteState) obj;
			state.isReadable();
		}
		if (callback != null) {
			callback.onSuccess(owner.messages);
		}

		super.onPostExecute(count);
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onProgress(0);
		}
		super.onPreExecute();
	}

}
