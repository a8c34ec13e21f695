/*
 * Holds an account's tribes in two in-memory lists split by tribe type: type 1 goes to
 * primaryTribes and every other type goes to secondaryTribes. loadTribes rebuilds both lists from
 * the tribe provider. addTribe drops an entry with the same id before appending. findTribe and
 * removeTribe search the primary list first, then the secondary one.
 */
package com.alibaba.mobileim.gingko.presenter.contact.cache;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.gingko.model.dao.MessageDao;
import com.alibaba.mobileim.gingko.model.provider.TribeProviderUris;
import com.alibaba.mobileim.gingko.model.tribe.Tribe;
import com.alibaba.mobileim.utility.LRUMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TribeCache {

	private ContactCache contactCache;
	private List primaryTribes = new ArrayList();
	private List secondaryTribes = new ArrayList();
	private Map lruCache = new LRUMap(200);
	private Handler mainHandler = new Handler(Looper.getMainLooper()); 
	private int pendingCount = 0;

	public TribeCache(ContactCache contactCache) {
		this.contactCache = contactCache;
	}
	
	/**
	 * Linear search that returns the first match, or null when neither list holds tid.
	 */
	public Tribe findTribe(long tid) {
		Tribe tribe = null;
		for (int i = 0, size = primaryTribes.size(); i < size; i++) {
			Tribe t = (Tribe) primaryTribes.get(i);
			if (tid == t.getTribeId()) {
				tribe = t;
				break;
			}
		}		
		
		if (tribe == null) {
			for (int i = 0, size = secondaryTribes.size(); i < size; i++) {
				Tribe t = (Tribe) secondaryTribes.get(i);
				if (tid == t.getTribeId()) {
					tribe = t;
					break;
				}
			}		
		}
		return tribe;
	}
	
	/**
	 * Returns the internal list itself, not a copy, so changes made through it alter the cache.
	 */
	public List getPrimaryTribes() {
		return primaryTribes;
	}
	
	public void addTribe(Tribe tribe) {
		// Removing first replaces an earlier entry with this id even if it sat in the other list
		// because the tribe's type changed. The new entry goes to the end of its list.
		removeTribe(tribe.getTribeId());
		if (tribe.getTribeType() == 1) {
			primaryTribes.add(tribe);
		} else {
			secondaryTribes.add(tribe);
		}
	}

	/**
	 * Both lists are cleared before the tribes are reloaded. The
	 * return value is true only when at least one type-1 tribe was loaded.
	 */
	public boolean loadTribes(Context context, WxAccount account) {
		primaryTribes.clear();
		secondaryTribes.clear();
		Cursor cursor = null;
		try {
			cursor = MessageDao.query(context, TribeProviderUris.CONTENT_URI, account.getAccountId(), null, null, null, null);
			if (cursor != null) {
				// Rows are not checked for repeated tribe ids; each row becomes its own Tribe.
				while (cursor.moveToNext()) {
					Tribe tribe = new Tribe();
					tribe.readFromCursor(cursor);
					if (tribe.getTribeType() == 1) {
						primaryTribes.add(tribe);
					} else {
						secondaryTribes.add(tribe);
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return !primaryTribes.isEmpty();
	}
	
	/**
	 * Removes and returns the first tribe with this id. A match in the primary list ends the
	 * search, so an entry with the same id in the secondary list stays. Returns null when nothing
	 * matches.
	 */
	public Tribe removeTribe(long tribeId) {
		Iterator it = primaryTribes.iterator();
		Tribe found = null;
		while (it.hasNext()) {
			Tribe tribe = (Tribe) it.next();
			if (tribe.getTribeId() == tribeId) {
				found = tribe;
				break;
			}
		}	
		if (found != null) {
			primaryTribes.remove(found);
			return found;
		}
		
		it = secondaryTribes.iterator();
		while (it.hasNext()) {
			Tribe tribe = (Tribe) it.next();
			if (tribe.getTribeId() == tribeId) {
				found = tribe;
				break;
			}
		}	
		if (found != null) {
			secondaryTribes.remove(found);
			return found;
		}
		return null;
	}

}
