package unnamed;

import java.util.Vector;

/**
 * A single worker thread takes submitted tasks in order and hands them to the EventQueue. Ids come
 * from one counter starting at 1 and are kept as decimal strings in the tracking lists.
 */
public final class TaskQueue implements Runnable {
   private static TaskQueue instance = new TaskQueue();
   private boolean started = false;
   private Vector pending = new Vector();
   private Vector cancelledIds = new Vector();
   private Vector deferredIds = new Vector();
   private Vector mapIds = new Vector();
   private EventQueue eventQueue = new EventQueue();
   private Thread worker;
   private TaskScheduler store = new TaskScheduler();
   private RecordStorage storage = new RecordStorage("gypsii");
   private int requestCounter = 0;

   public static TaskQueue getInstance() {
      return instance;
   }

   public final TaskScheduler getStore() {
      return this.store;
   }

   private TaskQueue() {
      // The worker starts before storage.load(), so run() may already be looping while the storage
      // loads.
      this.worker = new Thread(this);
      this.worker.start();
      this.storage.load();
   }

   public final void run() {
      while(true) {
         // The head is read, handed off and removed under the lock, so cancelTask cannot take it
         // in between. Tasks in states other than 1 to 4 are dropped without being handed on.
         if(this.pending.size() != 0) {
            synchronized(this) {
               if(this.pending.size() > 0) {
                  DownloadTask task = (DownloadTask)this.pending.elementAt(0);
                  switch(task.getState()) {
                  case 1:
                     this.eventQueue.enqueue(task);
                     break;
                  case 2:
                     this.eventQueue.enqueue(task);
                     break;
                  case 3:
                     this.eventQueue.enqueue(task);
                     break;
                  case 4:
                     this.eventQueue.enqueue(task);
                  }
               }

               if(this.pending.size() > 0) {
                  this.pending.removeElementAt(0);
               }
            }
         } else {
            try {
               synchronized(this) {
                  // Re-check under the lock so a task queued meanwhile is not missed
                  if(this.pending.size() == 0) {
                     this.wait();
                  }
               }
            } catch (InterruptedException e) {
               // An interrupt is only logged, and the loop keeps running.
               System.out.println("error in  -run");
            }
         }
      }
   }

   private synchronized void enqueue(DownloadTask task) {
      this.pending.addElement(task);
      // This wakes the worker waiting in run().
      this.notify();
   }

   public final int submitRequest(String url, String body, String key, boolean ignoredTimeoutWatched, PropertySink sink) {
      ++this.requestCounter;
      DataRequest request = new DataRequest(url, body, key, true, this, this.requestCounter, sink);
      request.setState(2);
      this.enqueue(request);
      PageManager.lastRequestId = this.requestCounter;
      return this.requestCounter;
   }

   public final int submitTask(String url, String type, String key, PropertySink sink) {
      ++this.requestCounter;
      HttpFetchTask task = new HttpFetchTask(url, key, this, this.requestCounter, sink);
      task.setState(1);
      this.enqueue(task);
      // Only non-map ids are deferred, so flushDeferred cancels them together while map fetches
      // continue.
      if(type.equals("map")) {
         this.trackMapId(this.requestCounter);
      } else {
         this.deferId(this.requestCounter);
      }

      return this.requestCounter;
   }

   private synchronized void deferId(int id) {
      this.deferredIds.addElement(String.valueOf(id));
   }

   private synchronized void trackMapId(int id) {
      this.mapIds.addElement(String.valueOf(id));
   }

   public final synchronized void flushDeferred() {
      for(int index = 0; index < this.deferredIds.size(); ++index) {
         this.cancelTask(Integer.parseInt(String.valueOf(this.deferredIds.elementAt(index))));
      }

      this.deferredIds.removeAllElements();
   }

   public final synchronized boolean cancelTask(int id) {
      // The id is marked in cancelledIds before cancelling, even if no queue holds it. The search
      // checks the pending list, then the default queue, the priority queue and the store. The
      // first hit returns true.
      this.cancelledIds.addElement(String.valueOf(id));
      if(this.removePending(id)) {
         return true;
      } else {
         EventQueue queues = this.eventQueue;
         boolean cancelled = queues.defaultQueue.cancelTask(id);
         if(!cancelled) {
            cancelled = queues.priorityQueue.cancelTask(id);
         }

         if(cancelled) {
            return true;
         } else {
            return this.store.cancelTask(id);
         }
      }
   }

   /**
    * Returns false, and clears the mark, for an id marked by cancelTask; otherwise returns true.
    * Once more than 50 marks pile up they are all dropped, and those ids then report true.
    */
   public final synchronized boolean releaseId(int id) {
      if(this.cancelledIds.size() > 0) {
         for(int index = 0; index < this.cancelledIds.size(); ++index) {
            if(this.cancelledIds.elementAt(index).equals(String.valueOf(id))) {
               this.cancelledIds.removeElementAt(index);
               return false;
            }
         }
      }

      if(this.cancelledIds.size() > 50) {
         this.cancelledIds.removeAllElements();
      }

      return true;
   }

   private synchronized boolean removePending(int id) {
      for(int index = 0; index < this.pending.size(); ++index) {
         if(((DownloadTask)this.pending.elementAt(index)).getId() == id) {
            this.pending.removeElementAt(index);
            return true;
         }
      }

      return false;
   }
}
