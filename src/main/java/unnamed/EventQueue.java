/*
 * Sorts each download task into one of two job queues: active tasks go to the queue built with 2,
 * and all others go to the one built with 1.
 */
package unnamed;

public final class EventQueue
{

    public EventQueue()
    {
        priorityQueue = new JobQueue(2);
        defaultQueue = new JobQueue(1);
    }

    public final void enqueue(DownloadTask task)
    {
        if(task.isActive())
        {
            priorityQueue.enqueue(task);
        } else
        {
            defaultQueue.enqueue(task);
        }
    }

    JobQueue defaultQueue;
    JobQueue priorityQueue;
}
