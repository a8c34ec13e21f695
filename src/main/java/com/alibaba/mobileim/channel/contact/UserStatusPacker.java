/*
 * Turns ';'-separated status text into a map from user id to UserStatus. Each entry names a
 * position in the uid list given at construction rather than the id itself. parseEntry extracts
 * that position and a status number, and parse maps status 1 to UserStatus 0 and any other value
 * to 1.
 */
package com.alibaba.mobileim.channel.contact;

import com.alibaba.mobileim.channel.itf.Packet;
import com.alibaba.mobileim.channel.util.WxLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserStatusPacker implements Packet {

	private static final String LOG_TAG = UserStatusPacker.class
			.getSimpleName();
	private Map<String, UserStatus> statusMap;
	/**
	 * parse reads this list's size and looks up ids by position, so it needs the list constructor.
	 */
	private List<String> uids;

	public UserStatusPacker() {
		this.statusMap = new HashMap<String, UserStatus>();
	}

	UserStatusPacker(List<String> uids) {
		this.statusMap = new HashMap<String, UserStatus>();
		this.uids = uids;
	}

	private int[] parseEntry(String entry) {
		if (entry == null) {
			return null;
		}
		int[] data = new int[2];

		int pos = entry.indexOf(']');
		int eqPos = entry.indexOf('=');
		if (pos == -1 || eqPos == -1) {
			return null;
		}
		// The position is read from index 7 up to the first ']', and the status from after the
		// first '='. For example, an entry with "12" in that span and "1" after '=' yields {12,
		// 1}; missing markers or non-numeric parts give null.
		final int LookIndex = 7;
		if (pos < LookIndex || entry.length() <= LookIndex) {
			return null;
		}
		String idStr = entry.substring(LookIndex, pos);
		try {
			int uid = Integer.parseInt(idStr);
			data[0] = uid;
		} catch (NumberFormatException e) {
			WxLog.w(LOG_TAG, e);
			return null;
		}

		String statusStr = entry.substring(eqPos + 1);
		try {
			int status = Integer.parseInt(statusStr);
			data[1] = status;
		} catch (NumberFormatException e) {
			WxLog.w(LOG_TAG, e);
			return null;
		}
		return data;
	}

	@Override
	public int parse(String packetData) {
		if (packetData != null) {
			String[] lines = packetData.split(";");
			int size = this.uids.size();
			for (String line : lines) {
				// Entries that do not parse, such as an empty segment between two separators, are
				// skipped.
				int[] data = parseEntry(line);
				if (data != null && data.length == 2) {
					// A position beyond the list ends the whole parse with -1, even though earlier
					// entries were already stored in the map.
					if (data[0] >= size) {
						return -1;
					}
					UserStatus userStatus = new UserStatus();
					String uid = this.uids.get(data[0]);
					if (data[1] == 1) {
						userStatus.setStatus(0);
					} else {
						userStatus.setStatus(1);
					}
					this.statusMap.put(uid, userStatus);
				}
			}
			return 0;
		}
		return -1;
	}

	public Map<String, UserStatus> getStatusMap() {
		return statusMap;
	}
}
