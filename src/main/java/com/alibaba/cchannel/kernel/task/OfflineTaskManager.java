/*
 * Queues tasks until a PushClient can run them. PersistentTask instances are saved to a SQLite
 * store, and all other tasks go to an in-memory list. dispatchTasks wraps every queued task in a
 * TaskRunnable and posts it to a Handler. The runnable removes the task from its queue only after
 * it runs without throwing. Both queues are guarded by lock, which TaskRunnable also takes.
 */
package com.alibaba.cchannel.kernel.task;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alibaba.cchannel.kernel.persistence.AttachStore;
import com.alibaba.cchannel.kernel.persistence.sqlite.DBOpenHelper;
import com.alibaba.cchannel.kernel.persistence.sqlite.SqliteTaskStore;
import com.alibaba.cchannel.utils.PathUtil;
import com.alibaba.cpush.client.PushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offline task management
 *
 */
public final class OfflineTaskManager {

    SqliteTaskStore sqliteStore;
    List pendingTasks = new ArrayList();
    Object lock = new Object();
    private final Context context;
    private AttachStore attachStore;

    public OfflineTaskManager(Context context) {
        this.context = context;
        // The database file is database/cpush_data.db under the app data directory.
        DBOpenHelper dbOpenHelper = new DBOpenHelper(context, PathUtil.getDataDir(this.context).getAbsolutePath()
            + File.separator
            + "database"
            + File.separator
            + "cpush_data.db");
        sqliteStore = new SqliteTaskStore(dbOpenHelper);
        attachStore = new AttachStore(context);
        Log.i("CCP", "init sqlite db success");
    }

    /**
     * Add Task in queue
     *
     * @param task
     */
    public final OfflineTaskManager addTask(Task task) {
        Log.i("CCP", "OfflineTaskManager: add task ...");
        synchronized(lock){
            // Persistent tasks outlive this object. Plain tasks exist only in the pendingTasks
            // list.
            if(task instanceof PersistentTask){
                PersistentTask p = (PersistentTask)task;
                sqliteStore.save(p);
            }else{
                pendingTasks.add(task);
            }
        }
        return this;
    }

    public final AttachStore getAttachStore() {
        return attachStore;
    }

    /**
     * Posts every pending and stored task to the handler
     *
     * @param pushClient
     * @param handler
     */
    public final void dispatchTasks(PushClient pushClient, Handler handler) {
        // Nothing is removed here, so a task still queued when dispatch is called again is posted
        // again.
        List tasks = new ArrayList(pendingTasks);
        List storeTaskList = sqliteStore.loadAll();
        if (storeTaskList != null && storeTaskList.size() > 0) {
            tasks.addAll(storeTaskList);
        }
        for (Object task : tasks) {
            TaskRunnable taskRunnable = new TaskRunnable(this, (Task)task, pushClient);
            handler.post(taskRunnable);
        }
    }
}
