package unnamed;

import java.util.Vector;

/**
 * A fixed number of WorkerThreads that take DownloadTasks from one shared vector, first in first
 * out. The static request methods build a feed request and hand it to TaskQueue.
 */
public final class JobQueue {

    private Object lock = new Object();
    private Vector jobs = new Vector();

    public JobQueue(int workerCount) {
        for (int i = 0; i < workerCount; i++) {
            new WorkerThread(this).start();
        }
    }

    public final void enqueue(DownloadTask task) {
        synchronized (lock) {
            jobs.addElement(task);
            // This wakes one worker waiting on the lock.
            lock.notify();
        }
    }

    /**
     * Removes a job not yet taken by a worker; false when no waiting job has the id.
     */
    public final boolean cancelTask(int id) {
        synchronized (lock) {
            for (int i = 0; i < jobs.size(); i++) {
                if (((DownloadTask) jobs.elementAt(i)).getId() == id) {
                    jobs.removeElementAt(i);
                    return true;
                }
            }
        }
        return false;
    }

    static Object getLock(JobQueue queue) {
        return queue.lock;
    }

    static Vector getJobs(JobQueue queue) {
        return queue.jobs;
    }

    /**
     * Posts a request body already built by the caller; the answer reaches sink under key.
     */
    public static void requestSoccerData(String body, String url, String key, PropertySink sink) {
        TaskQueue.getInstance().submitRequest(url, body, key, true, sink);
    }

    /**
     * Asks the stats service for one data type; refKey may be null.
     */
    public static void requestSoccerDataContent(String dataType, String refKey, String key, PropertySink sink) {
        SoccerDataParam param = new SoccerDataParam();
        param.setClazz("SoccerDataParam");
        param.setDataType(dataType);
        param.setRefKey(refKey);
        post("statsWC2010DataContService", "requestSoccerDataContent", param.toDataObject(), key, sink);
    }

    /**
     * Asks the AFP service for the index under parent, or for one of its entries when
     * indexFeedRefKey is not null.
     */
    public static void requestAfpIndex(String parent, String indexFeedRefKey, String key, PropertySink sink) {
        AfpNewsRequest request = new AfpNewsRequest();
        request.setClazz("AfpNewsParam");
        request.setIndexFeedRef(indexFeedRefKey);
        request.setParentNewsRef(parent);
        post("afpDataContainerService", "requestAfpNewsFeedContent", request.toRequest(), key, sink);
    }

    /**
     * Wraps one parameter in a service message and posts it to the feed.
     */
    private static void post(String service, String method, JsonObject parameter, String key, PropertySink sink) {
        ServiceMessage message = new ServiceMessage();
        message.service = service;
        message.method = method;
        requestSoccerData(message.serialize(new JsonObject[] {parameter}), ApiConfig.feedUrl, key, sink);
    }

    public static void requestAfpTopics(String key, PropertySink sink) {
        requestAfpIndex("AFP_WC2010_NEWS", null, key, sink);
    }

    public static void requestAfpNewsContent(String newsItemId, String key, PropertySink sink) {
        requestAfpIndex("AFP_WC2010_NEWS", newsItemId, key, sink);
    }

    public static void requestAfpHistory(String id, String key, PropertySink sink) {
        requestAfpIndex("AFP_WC2010_HIST", id, key, sink);
    }

    public static void requestSoccerStageFixture(String stageId, String key, PropertySink sink) {
        requestSoccerDataContent("SoccerStageFixture", stageId, key, sink);
    }
}
