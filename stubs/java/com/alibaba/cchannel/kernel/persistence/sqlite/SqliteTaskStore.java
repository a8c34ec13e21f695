package com.alibaba.cchannel.kernel.persistence.sqlite;

import com.alibaba.cchannel.kernel.task.PersistentTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor channel SDK's task store (outside code): keeps the saved tasks in memory,
 * by id.
 */
public class SqliteTaskStore {
	private final Map<Long, PersistentTask> tasks = new LinkedHashMap<Long, PersistentTask>();

	public SqliteTaskStore(DBOpenHelper helper) {
	}

	public synchronized void save(PersistentTask task) {
		tasks.put(task.getId(), task);
	}

	public synchronized void delete(Long id) {
		tasks.remove(id);
	}

	public synchronized List loadAll() {
		return new ArrayList<PersistentTask>(tasks.values());
	}
}
