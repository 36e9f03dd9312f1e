package unnamed;

/**
 * Takes jobs from the queue's shared vector in insertion order, one at a time, under the queue's
 * lock.
 */
final class WorkerThread extends Thread
{
    private JobQueue pool;

    WorkerThread(JobQueue p)
    {
        this.pool = p;
    }

    public final void run()
    {
        try
        {
            while (true)
            {
                Runnable runnable = null;
                synchronized (JobQueue.getLock(pool)) {
                    while (runnable == null)
                    {
                        if (JobQueue.getJobs(pool).size() > 0)
                        {
                            runnable = (Runnable)JobQueue.getJobs(pool).firstElement();
                            // Taking and removing while the lock is held keeps two workers from
                            // receiving the same job.
                            JobQueue.getJobs(pool).removeElementAt(0);
                            continue;
                        }
                        try {
                            // An interrupt only repeats the check, so the worker keeps waiting
                            // until a job arrives.
                            JobQueue.getLock(pool).wait();
                        } catch (InterruptedException interruptedexception) {
                        }
                    }
                }
                boolean flag = false;
                try
                {
                    runnable.run();
                    // Set only when the job returns normally.
                    flag = true;
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                } finally {
                    // a job that did not finish normally hands its place to a replacement worker
                    if (!flag) {
                        (new WorkerThread(pool)).start();
                        return;
                    }
                }
            }
        }
        catch (Throwable throwable1)
        {
            throwable1.printStackTrace();
        }
    }
}
