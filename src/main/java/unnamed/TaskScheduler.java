/*
 * Tracks download tasks and, on a thread its constructor starts, closes those whose watched
 * timeout has passed and drops closed ones about once a second. addTask and cancelTask lock the
 * scheduler.
 */
package unnamed;

import java.util.Vector;

public final class TaskScheduler
implements Runnable {
    private Vector tasks = new Vector(1);

    public TaskScheduler() {
        new Thread(this).start();
    }

    /**
     * A task whose id is already queued is ignored, so the first one added stays in the list.
     */
    public final synchronized void addTask(DownloadTask task) {
        DownloadTask existing;
        int count = this.tasks.size();
        for (int i = 0; i < count; i++) {
            existing = (DownloadTask)this.tasks.elementAt(i);
            if (existing.getId() != task.getId()) continue;
            return;
        }
        this.tasks.addElement(task);
    }

    /**
     * Cancelling only closes the task's connection; the sweep in run removes it later.
     */
    public final synchronized boolean cancelTask(int id) {
        int size = this.tasks.size();
        for (int i = 0; i < size; i++) {
            DownloadTask task = (DownloadTask)this.tasks.elementAt(i);
            if (task.getId() != id) continue;
            task.closeConnection();
            return true;
        }
        return false;
    }

    public final void run() {
        do {
            int i;
            DownloadTask task;
            int count = this.tasks.size();
            for (i = 0; i < count; i++) {
                task = (DownloadTask)this.tasks.elementAt(i);
                // For example, a watched task with a 5000 ms timeout that was last active 6000 ms
                // ago gets closed.
                if (!task.isTimeoutWatched() || System.currentTimeMillis() - task.getLastTime() <= task.getTimeout()) continue;
                task.closeConnection();
            }
            i = 0;
            // The size is read again on each pass because removals shrink the list.
            while (i < this.tasks.size()) {
                task = (DownloadTask)this.tasks.elementAt(i);
                if (task.isClosed()) {
                    synchronized (this) {
                        this.tasks.removeElementAt(i);
                        // Stepping back keeps the index on the element that moved into the removed
                        // slot.
                        --i;
                    }
                }
                ++i;
            }
            try {
                Thread.sleep(1000L);
                continue;
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);
    }
}
