package unnamed;

public final class EventQueue
{

    public EventQueue()
    {
        priorityQueue = new JobQueue(2);
        defaultQueue = new JobQueue(1);
    }

    public final void enqueue(DownloadTask downloadtask)
    {
        if(downloadtask.isActive())
        {
            priorityQueue.enqueue(downloadtask);
        } else
        {
            defaultQueue.enqueue(downloadtask);
        }
    }

    JobQueue defaultQueue;
    JobQueue priorityQueue;
}
