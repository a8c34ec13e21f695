/*
 * Runs one queued task on the handler's thread, then removes it from the OfflineTaskManager queue
 * it came from.
 */
package com.alibaba.cchannel.kernel.task;

import android.util.Log;

import com.alibaba.cpush.client.PushClient;

final class TaskRunnable implements Runnable {
    final Task task;
    final PushClient pushClient;
    final OfflineTaskManager manager;

    TaskRunnable(OfflineTaskManager manager, Task task, PushClient pushClient) {
        this.manager = manager;
        this.task = task;
        this.pushClient = pushClient;
    }

    public final void run() {
        try {
            task.execute(pushClient);
            // Removal happens only after execute returns normally. If execute throws, the task
            // stays queued for the next dispatch. Persistent tasks are deleted by id, and other
            // tasks are removed from the list by equality.
            synchronized (manager.lock) {
                if (task instanceof PersistentTask) {
                    PersistentTask p = (PersistentTask)task;
                    manager.sqliteStore.delete(Long.valueOf(p.getId()));
                } else {
                    manager.pendingTasks.remove(task);
                }
            }
        } catch (Throwable e) {
            Log.e("CCP", "ex", e);
        }
    }
}
