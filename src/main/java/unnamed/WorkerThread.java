/*
 * Pool worker that repeatedly takes the oldest job from the queue's shared list under the queue's
 * lock and waits on that lock while the list is empty. It runs each job outside the lock, and
 * after a job throws it starts a new worker for the same pool and ends.
 */
package unnamed;

final class WorkerThread extends Thread
{
    private JobQueue pool;

    WorkerThread(JobQueue pool)
    {
        this.pool = pool;
    }

    public final void run()
    {
        try
        {
            while (true)
            {
                Runnable runnable = null;
                synchronized (JobQueue.getLock(pool)) {
                    // The loop repeats until a job is taken, so a wake-up that finds the list
                    // empty waits again.
                    while (runnable == null)
                    {
                        if (JobQueue.getJobs(pool).size() > 0)
                        {
                            runnable = (Runnable)JobQueue.getJobs(pool).firstElement();
                            JobQueue.getJobs(pool).removeElementAt(0);
                            continue;
                        }
                        try {
                            // wait releases the lock until the thread is woken; an interrupt is
                            // swallowed and the list is checked again.
                            JobQueue.getLock(pool).wait();
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
                // Stays false when run throws, and that choice is made in the finally block.
                boolean completed = false;
                try
                {
                    // Running outside the synchronized block lets other workers take jobs
                    // meanwhile.
                    runnable.run();
                    completed = true;
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                } finally {
                    // a job that did not finish normally hands its place to a replacement worker
                    if (!completed) {
                        (new WorkerThread(pool)).start();
                        return;
                    }
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
