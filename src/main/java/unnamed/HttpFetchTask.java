package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Downloads the contents of a URL in a separate thread and hands the
 * result (bytes or the thrown error) to the listener under a key.
 * Follows 301/302 redirects by running again with the new location.
 */
public final class HttpFetchTask extends DownloadTask {

   /** Associated object handling eventual dependencies and forwards data. */
   private TaskQueue taskQueue;
   
   /** Url to be accessed. */
   private String url;
   
   /** Key under which the result is reported to the listener. */
   private String callbackKey;
   
   /** true if a 301 or 302 redirect was received. */
   private boolean redirecting;
   
   /** Number of download attempts. */
   private int attempts;
   
   /** Constructs instance. */
   public HttpFetchTask(String url, String key, TaskQueue taskQueue, int id, 
                    PropertySink listener) {
      super(id, listener);
      setTimeoutWatched(true);
      this.taskQueue = taskQueue;
      this.url = url;
      callbackKey = key;
      redirecting = false;
      attempts = 0;
   }

   /**
    * Process download in a separate thread.
    * The result is passed to the listener unless the task was
    * cancelled.
    */
   public final void run() {
      Object resource = null;
      try {
         byte[] buffer = download(url);
         if (buffer != null) {
            resource = buffer;
         }
      }
      catch (Throwable t) {
         resource = t;
      }
      if (redirecting) {
         redirecting = false;
         Thread t = new Thread(this);
         t.start();   // call run again for the redirect
      }
      else if (taskQueue.releaseId(getId())) {
         getListener().setProperty(callbackKey, resource);
      }
   }

   /** 
    * Gets contents at URL's location.
    * @param address URL to fetch
    * @return byte array of gathered data, or null
    */
   private byte[] download(String address) {
      connection = null;
      InputStream input = null;
      try {
         connection = (HttpConnection)Connector.open(address);
         reset();
         taskQueue.getStore().addTask(this);
         connection.setRequestMethod(HttpConnection.GET);
         int response = connection.getResponseCode();
         if (response == HttpConnection.HTTP_OK) {
            int contentLength = (int)connection.getLength();
            if (contentLength > 0) {
               byte[] raw = new byte[contentLength];
               DataInputStream in = connection.openDataInputStream();
               input = in;
               in.readFully(raw);
               in.close();
               return raw;
            }
            else {
               // length unknown: read until end of stream
               input = connection.openInputStream();
               if (input == null) {
                  return null;
               }
               int b;
               int count = 0;
               byte[] buffer = new byte[1024];
               boolean complete = false;
               while (!complete) {
                  b = input.read();
                  if (b == -1) {
                     complete = true;
                  }
                  else {
                     if (count == buffer.length) {
                        byte[] dest = new byte[buffer.length + 1024];
                        System.arraycopy(buffer, 0, dest, 0, buffer.length);
                        buffer = dest;
                     }
                     buffer[count++] = (byte)b;
                  }
               }
               byte[] result = new byte[count];
               System.arraycopy(buffer, 0, result, 0, count);
               return result;
            }
         }
         else if (response == HttpConnection.HTTP_MOVED_PERM || response == HttpConnection.HTTP_MOVED_TEMP) {
            String location = connection.getHeaderField("Location");
            if (location == null) {
               return null;
            }
            try {
               if (connection != null) {
                  connection.close();
               }
            } catch (IOException e) {} 
            url = location;
            redirecting = true;
            return null;
         }
      }
      catch (ConnectionNotFoundException e) {}
      catch (SecurityException e) {}
      catch (InterruptedIOException e) {
         System.out.println(e.getMessage());
      }
      catch (IOException e) {
         System.out.println(e.getMessage());
      }
      catch (NullPointerException e) {}
      finally {
         try {
            if (input != null) {
               input.close();
            }
            if (connection != null) {
               connection.close();
            }
            closeConnection();
         } catch (IOException e) {closeConnection();}
      }
      return null;
   }
}
