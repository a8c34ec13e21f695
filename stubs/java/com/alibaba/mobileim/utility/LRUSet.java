package com.alibaba.mobileim.utility;

import java.util.AbstractSet;
import java.util.Iterator;

/**
 * Stand-in for the vendor IM SDK's bounded set (outside code): drops its oldest element when full.
 */
public class LRUSet<E> extends AbstractSet<E> {
	private final LRUMap<E, Boolean> map;

	public LRUSet(int maxSize) {
		map = new LRUMap<E, Boolean>(maxSize);
	}

	@Override
	public boolean add(E e) {
		return map.put(e, Boolean.TRUE) == null;
	}

	@Override
	public boolean contains(Object o) {
		return map.containsKey(o);
	}

	@Override
	public boolean remove(Object o) {
		return map.remove(o) != null;
	}

	@Override
	public Iterator<E> iterator() {
		return map.keySet().iterator();
	}

	@Override
	public int size() {
		return map.size();
	}
}
