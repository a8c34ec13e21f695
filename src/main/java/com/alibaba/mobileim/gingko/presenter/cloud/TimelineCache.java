/*
 * Keeps a list of already-synced time segments for each conversation of one user, backed by
 * content-provider rows that store each list as JSON: a "timeline" array of starttime/endtime
 * pairs. getTimeline loads or creates a conversation's list and returns the cached instance, so
 * addDuration and mergeDurations change the cache in place, and saveTimeline writes it back. Lists
 * are kept newest first, and the lookups treat a segment as covering time t when endTime <= t <=
 * startTime. Gap queries report the uncovered stretch below a segment, using -1 as an open end.
 */
package com.alibaba.mobileim.gingko.presenter.cloud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.cloud.itf.CloudSyncRequestTimeDuration;
import com.alibaba.mobileim.gingko.model.dao.MessageDao;
import com.alibaba.mobileim.gingko.model.provider.ProviderContract.TimelineContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineCache {
	private volatile static TimelineCache instance = new TimelineCache();
	/**
	 * Maps conversation id to a list of CloudSyncRequestTimeDuration. It belongs to cachedUserId
	 * alone and is rebuilt when a call arrives with another user id.
	 */
	private Map timelines;
	private String cachedUserId;
	
	private TimelineCache(){}
	
	public static TimelineCache getInstance(){
		return instance;
	}
	
	/**
	 * The first call for a user fills the cache from the 40 newest rows by _id; a conversation outside those
	 * rows is read or created on demand below.
	 */
	synchronized List getTimeline(String conversationId, String userId, Context context){
		// Dropping the map on a user switch keeps one user's lists from being served for another.
		if(timelines == null || !TextUtils.equals(userId, cachedUserId)){
			timelines = new HashMap();
			cachedUserId = userId;
			Cursor cursor = null;
			try{
				cursor = MessageDao.query(context, TimelineContract.CONTENT_URI, userId, null, null, null, 
						" _id desc limit 40");
				if(cursor != null && cursor.getCount() > 0){
					cursor.moveToFirst();
					while(cursor.isAfterLast() == false){
						String cid = cursor.getString(cursor.getColumnIndex("conversationid"));
						String timeline = cursor.getString(cursor.getColumnIndex("messageTimeLine"));
						// A row whose JSON does not parse is skipped and leaves no map entry,
						// while the other rows still load.
						try {
							JSONObject jsonTimeline = new JSONObject(timeline);
							 if (jsonTimeline != null) {
								 JSONArray jsonSteps = jsonTimeline.getJSONArray("timeline");
								 List list = new ArrayList();
								 if (jsonSteps != null) {
									 for (int i=0;i<jsonSteps.length();i++){
										 JSONObject jsonStep = jsonSteps.getJSONObject(i);
										 CloudSyncRequestTimeDuration step = new CloudSyncRequestTimeDuration(jsonStep.getLong("starttime"), jsonStep.getLong("endtime"));
										 list.add(step);
										}
								 }
								 timelines.put(cid, list);
							 }
						} catch (JSONException e) {
						}
						cursor.moveToNext();
					}
				}
			}finally{
				if(cursor != null){
					cursor.close();
				}
			}
			
		}
		
		List list = null;
		// A conversation that was not among the 40 loaded rows falls through to a direct query for
		// its own row.
		if(timelines.containsKey(conversationId)){
			list = (List)timelines.get(conversationId);
		}else{
			Cursor cursor = null;
			try {
				cursor = MessageDao.query(context, TimelineContract.CONTENT_URI, userId, null, "conversationid = ?",
						new String[]{conversationId}, null);
				if(cursor != null && cursor.getCount() > 0){
					cursor.moveToFirst();
					while(cursor.isAfterLast() == false){
						String cid = cursor.getString(cursor.getColumnIndex("conversationid"));
						String timeline = cursor.getString(cursor.getColumnIndex("messageTimeLine"));
						try {
							JSONObject jsonTimeline = new JSONObject(timeline);
							 if (jsonTimeline != null) {
								 JSONArray jsonSteps = jsonTimeline.getJSONArray("timeline");
								 List list1 = new ArrayList();
								 if (jsonSteps != null) {
									 for (int i=0;i<jsonSteps.length();i++){
										 JSONObject jsonStep = jsonSteps.getJSONObject(i);
										 CloudSyncRequestTimeDuration step = new CloudSyncRequestTimeDuration(jsonStep.getLong("starttime"), jsonStep.getLong("endtime"));
										 list1.add(step);
										}
								 }
								 timelines.put(cid, list1);
							 }
						} catch (JSONException e) {
						}
						cursor.moveToNext();
					}
				}else{
					// No row exists yet, so an empty list is cached and a row holding an empty
					// "timeline" array is inserted. saveTimeline only updates, so it needs this
					// row to exist.
					list = new ArrayList();
					timelines.put(conversationId, list);
					JSONObject jsonTimeline = new JSONObject();
					jsonTimeline.put("timeline", new JSONArray());
					ContentValues values = new ContentValues();
					values.put("conversationid", conversationId);
					values.put("messageTimeLine", jsonTimeline.toString());
					MessageDao.insert(context, TimelineContract.CONTENT_URI, userId, values);
				} 
				
			} catch(Exception e){
				e.printStackTrace();
			} finally{
				if(cursor != null){
					cursor.close();
				}
			}
			
			// The list is read back from the map so the caller gets the cached instance; if the
			// row was found but failed to parse, this is null.
			list = (List)timelines.get(conversationId);
		}
		return list;
	}
	
	/**
	 * Caches the given list as the conversation's timeline and writes it as JSON over the existing
	 * row. A write failure is only printed, which leaves the cache and the store out of step.
	 * Returns the cached list, which is the argument itself.
	 */
	synchronized List saveTimeline(String conversationId, List list, String userId, Context context){
		if(timelines == null || !TextUtils.equals(userId, cachedUserId)){
			timelines = new HashMap();
			cachedUserId = userId;
		}
		timelines.put(conversationId, list);
		
		try {
			JSONObject jsonTimeline = new JSONObject();
			JSONArray jsonSteps = new JSONArray();
			JSONObject jsonStep;
			for(int i=0;i<list.size();i++){
				jsonStep = new JSONObject();
				jsonStep.put("starttime", ((CloudSyncRequestTimeDuration)list.get(i)).getStartTime());
				jsonStep.put("endtime", ((CloudSyncRequestTimeDuration)list.get(i)).getEndTime());
				jsonSteps.put(i, jsonStep);
			}
			jsonTimeline.put("timeline", jsonSteps);
			
			ContentValues values = new ContentValues();
			values.put("conversationid", conversationId);
			values.put("messageTimeLine", jsonTimeline.toString());
			
			MessageDao.update(context, TimelineContract.CONTENT_URI, userId, "conversationid=?",
					new String[]{conversationId}, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return (List)timelines.get(conversationId);
	}
	
	/**
	 * Sorts by startTime, largest first, using a bubble sort that swaps field values between
	 * element objects rather than moving them. It then folds touching or overlapping neighbours
	 * together. E.g. (100,50),(60,20): 50 <= 60, so they become (100,20); (100,50),(80,70) drops
	 * the inner (80,70).
	 */
	synchronized void mergeDurations(List list) {
		CloudSyncRequestTimeDuration ct1 = new CloudSyncRequestTimeDuration();
		if (list == null || list.size() == 0)
			return;
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = 0; j < list.size() - i - 1; j++) {
				if (((CloudSyncRequestTimeDuration) list.get(j)).getStartTime() < ((CloudSyncRequestTimeDuration) list
						.get(j + 1)).getStartTime()) {
					ct1.setStartTime(((CloudSyncRequestTimeDuration) list
							.get(j)).getStartTime());
					ct1.setEndTime(((CloudSyncRequestTimeDuration) list
							.get(j)).getEndTime());
					((CloudSyncRequestTimeDuration) list.get(j))
							.setStartTime(((CloudSyncRequestTimeDuration) list
									.get(j + 1)).getStartTime());
					((CloudSyncRequestTimeDuration) list.get(j))
							.setEndTime(((CloudSyncRequestTimeDuration) list
									.get(j + 1)).getEndTime());
					((CloudSyncRequestTimeDuration) list.get(j + 1))
							.setStartTime(ct1.getStartTime());
					((CloudSyncRequestTimeDuration) list.get(j + 1))
							.setEndTime(ct1.getEndTime());
				}
			}
		}
		for (int i = 0; i < list.size() - 1; i++) {
			// Neighbours meet when the older one's startTime reaches the newer one's endTime.
			// Rechecking the same index lets one segment absorb a run of them.
			if (((CloudSyncRequestTimeDuration) list.get(i)).getEndTime() <= ((CloudSyncRequestTimeDuration) list
					.get(i + 1)).getStartTime()) {
				if (((CloudSyncRequestTimeDuration) list.get(i)).getEndTime() > ((CloudSyncRequestTimeDuration) list
						.get(i + 1)).getEndTime()) {
					CloudSyncRequestTimeDuration ct2 = new CloudSyncRequestTimeDuration();
					ct2.setStartTime(((CloudSyncRequestTimeDuration) list.get(i))
							.getStartTime());
					ct2.setEndTime(((CloudSyncRequestTimeDuration) list
							.get(i + 1)).getEndTime());
					list.remove(i + 1);
					list.remove(i);
					list.add(i, ct2);
					i--;// 移除后，需要回退一个索引。
				} else {
					list.remove(i + 1);
					i--;
				}

			}
		}
	}
	
	/**
	 * Inserts the span from start down to end and replaces every segment it touches. A start or
	 * end that falls inside a segment takes that segment's outer bound. E.g. adding (70,30) to
	 * (100,80),(60,40),(20,10): start locates to 0.5 and end to 1.5, so only index 1 is removed
	 * and (70,30) takes its place.
	 */
	synchronized void addDuration(List list, long start, long end) {
		if (list == null){
			return;
		}
		CloudSyncRequestTimeDuration ct1 = new CloudSyncRequestTimeDuration();
		CloudSyncRequestTimeDuration ct2 = new CloudSyncRequestTimeDuration(
				start, end);
		if (list.size() == 0)
			list.add(ct2);
		else {
			double index = locateStartIndex(list, ct2.getStartTime());
			double index2 = locateEndIndex(list, ct2.getEndTime());
			int int1 = (int) index;
			int int2 = (int) index2;
			double xx = index - int1;
			double xx2 = index2 - int2;
			// A positive fraction puts the point in the gap after segment int1, so replacement
			// begins at the next segment. A negative one means the point is newer than segment 0.
			if (xx > 0) {
				ct1.setStartTime(ct2.getStartTime());
				int1++;
			} else if (xx < 0) {
				ct1.setStartTime(ct2.getStartTime());
				int1 = 0;
			} else
				ct1.setStartTime(((CloudSyncRequestTimeDuration) list
						.get(int1)).getStartTime());
			if (xx2 > 0) {
				ct1.setEndTime(ct2.getEndTime());
			} else if (xx2 < 0) {
				ct1.setEndTime(ct2.getEndTime());
				// With the end newer than every segment, int2 of -1 makes the removal loop run
				// zero times.
				int2 = -1;
			} else
				ct1.setEndTime(((CloudSyncRequestTimeDuration) list
						.get(int2)).getEndTime());
			// Removing from the higher index down keeps the lower indexes valid while the loop
			// runs.
			for (int i = int2; i >= int1; i--) {
				list.remove(i);
			}
			list.add(int1, ct1);
		}
	}
	
	/**
	 * Returns the newest segment, or null for a null or empty list.
	 */
	CloudSyncRequestTimeDuration getFirst(List list) {
		if(list == null || list.isEmpty())
		return null;
		return (CloudSyncRequestTimeDuration) list.get(0);
	}

	/**
	 * True only when a single stored segment covers the whole span from end up to start. Coverage
	 * spread across adjacent segments does not count.
	 */
	synchronized boolean containsDuration(List list,
			long start, long end) {
		if(list == null)
			return false;
		for (CloudSyncRequestTimeDuration tmp : (List<CloudSyncRequestTimeDuration>) list) {
			if(tmp.getStartTime() >= start && tmp.getEndTime() <= end)
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the gap below the newest segment: from its endTime to the next segment's startTime,
	 * or to -1 when nothing older is stored. An empty list yields a default-constructed duration.
	 */
	synchronized CloudSyncRequestTimeDuration getFirstGap(List list) {
		if(list == null)
			return null;
		CloudSyncRequestTimeDuration gap = new CloudSyncRequestTimeDuration();
		if(list.size() == 0)
			return gap;
		gap.setStartTime(((CloudSyncRequestTimeDuration)list.get(0)).getEndTime());
		if(list.size() == 1){
			gap.setEndTime(-1);
		}else{
			gap.setEndTime(((CloudSyncRequestTimeDuration) list.get(1)).getStartTime());
		}
		return gap;
	}

	/**
	 * Finds the gap below the segment that holds time. When time lies in a gap and
	 * includeFirstSegment is set, that gap and the segment after it are skipped. E.g. on
	 * (100,80),(60,40) with time 70, the index is 0.5, giving (40,-1); with the flag off it gives
	 * (80,60).
	 */
	synchronized CloudSyncRequestTimeDuration getGapAfter(List list, long time, boolean includeFirstSegment) {
		int index;
		if(list == null)
			return null;
		CloudSyncRequestTimeDuration gap = new CloudSyncRequestTimeDuration();
		double index2 = locateStartIndex(list, time);
		index = (int) index2;
		if (index2 - index > 0 && includeFirstSegment) {
			// Here time is older than every segment, so the gap opens below the last one.
			if ((index + 1) == list.size()) {
				gap.setStartTime(((CloudSyncRequestTimeDuration) list.get(index))
						.getEndTime());
				gap.setEndTime(-1);
			} else {
				gap.setStartTime(((CloudSyncRequestTimeDuration) list
						.get(index + 1)).getEndTime());
				if (index + 1 == list.size() - 1) {
					gap.setEndTime(-1);
				} else {
					gap.setEndTime(((CloudSyncRequestTimeDuration) list
							.get(index + 2)).getStartTime());
				}
			}
		} else {
			gap.setStartTime(((CloudSyncRequestTimeDuration) list
					.get(index)).getEndTime());
			if (index == list.size() - 1) {
				gap.setEndTime(-1);
			} else {
				gap.setEndTime(((CloudSyncRequestTimeDuration) list
						.get(index + 1)).getStartTime());
			}
		}
		return gap;
	}

	/**
	 * Binary search over the newest-first list. It returns k when segment k covers start, k+0.5
	 * when start lies between segments k and k+1, and -0.5 when start is newer than segment 0. For
	 * (100,80),(60,40), start 70 moves right then left, stops at mid 1 and gives 0.5.
	 */
	private double locateStartIndex(List list, long start) {
		int low = 0;
		int high = list.size() - 1;
		int mid = 0;
		boolean isright = false;
		while (low <= high) {
			mid = (low + high) / 2;
			if (start <= ((CloudSyncRequestTimeDuration) list.get(mid))
					.getStartTime()
					&& start >= ((CloudSyncRequestTimeDuration) list.get(mid))
							.getEndTime())
				return mid;
			// A larger time is newer, so the search moves toward lower indexes. isright records
			// the last direction taken, which places a miss on the correct side of mid.
			if (start > ((CloudSyncRequestTimeDuration) list.get(mid))
					.getStartTime()) {
				high = mid - 1;
				isright = false;
			}
			if (start < ((CloudSyncRequestTimeDuration) list.get(mid))
					.getEndTime()) {
				isright = true;
				low = mid + 1;
			}
		}
		if (isright)
			return mid + 0.5;
		return mid - 0.5;
	}

	/**
	 * Runs the same search as locateStartIndex, applied to an end time.
	 */
	private double locateEndIndex(List list, long end) {
		int low = 0;
		int high = list.size() - 1;
		int mid = 0;
		boolean isright = false;
		while (low <= high) {
			mid = (low + high) / 2;
			if (end <= ((CloudSyncRequestTimeDuration) list.get(mid))
					.getStartTime()
					&& end >= ((CloudSyncRequestTimeDuration) list.get(mid))
							.getEndTime())
				return mid;
			if (end > ((CloudSyncRequestTimeDuration) list.get(mid))
					.getStartTime()) {
				high = mid - 1;
				isright = false;
			}
			if (end < ((CloudSyncRequestTimeDuration) list.get(mid))
					.getEndTime()) {
				isright = true;
				low = mid + 1;
			}
		}
		if (isright)
			return mid + 0.5;
		return mid - 0.5;
	}

}
