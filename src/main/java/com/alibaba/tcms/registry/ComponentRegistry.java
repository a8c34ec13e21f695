/*
 * Keeps one process-wide registry of lifecycle listeners and message handlers. Each entry is keyed
 * by the implementing class name, so registering a second instance of the same class replaces the
 * first. Callers reach the shared object through getInstance. Both maps are concurrent, so
 * registration and reads may happen on different threads.
 */
package com.alibaba.tcms.registry;

import com.alibaba.tcms.utils.PushLog;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息服务组件注册
 */
public class ComponentRegistry {
	
	private static final String tag = ComponentRegistry.class.getSimpleName();
	
	private static ComponentRegistry instance = new ComponentRegistry();
	
	/**
	 * Holds class name to LifecycleListener entries. ConcurrentHashMap rejects null keys and
	 * values.
	 */
	private Map listeners = new ConcurrentHashMap();
	
	private Map receivers = new ConcurrentHashMap();
	
	public static ComponentRegistry getInstance() {
		return instance;
	}
	
	private void logListeners() {
		for (Iterator iter = listeners.entrySet().iterator(); iter.hasNext();) {
			Map.Entry element = (Map.Entry) iter.next();
			PushLog.i(tag, "key:" + (String)element.getKey() + "---value:" + element.getValue());
		}
	}
	
	public void registerReceiver(MessageHandler receiver) {
		// There is no null check here, so a null receiver throws NullPointerException from
		// getClass.
		this.receivers.put(receiver.getClass().getName(), receiver);
	}
	
	public void registerListener(LifecycleListener listener) {
		if (listener != null) {
			this.listeners.put(listener.getClass().getName(), listener);			
			// Logs the whole map after each successful registration, not just the new entry.
			logListeners();
		}
	}
	
	public Map getListeners() {
		// Returns the live map rather than a copy, so changes made by a caller reach the registry.
		return listeners;
	}
	
	public Collection getReceivers() {
		// The values view tracks later registrations and removals.
		return this.receivers.values();
	}
	
}
