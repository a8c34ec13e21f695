/*
 * Orders messages by ascending time and breaks ties by message id, lower id first;
 * MessageListPresenter.sortByTime sorts its lists with it.
 */
package com.alibaba.mobileim.gingko.presenter.message;

import com.alibaba.mobileim.conversation.YWMessage;

import java.util.Comparator;

class MessageTimeComparator implements Comparator {

	final MessageListPresenter owner;

	MessageTimeComparator(MessageListPresenter owner) {
		this.owner = owner;
	}

	/**
	 * For times 10 and 12 it returns -1; for equal times with ids 5 and 3 it returns 1.
	 */
	public int compareByTimeAndId(final YWMessage lhs, final YWMessage rhs) {
		// 先按时间排序, 时间相同时按消息id排序
		if (lhs.getTime() <= rhs.getTime()) {
			if (lhs.getTime() < rhs.getTime()) {
				return -1;
			} else if (lhs.getTime() == rhs.getTime()) {
				if (lhs.getMsgId() <= rhs.getMsgId()) {
					return -1;
				} else {
					return 1;
				}
			} else {
				return 0;
			}
		} else {
			return 1;
		}
	}

	@Override
	public int compare(final Object lhsObj, final Object rhsObj) {
		YWMessage lhs = (YWMessage) lhsObj;
		YWMessage rhs = (YWMessage) rhsObj;
		return compareByTimeAndId(lhs, rhs);
	}
}
