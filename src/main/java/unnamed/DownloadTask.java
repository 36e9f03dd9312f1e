/*
 * Keeps the bookkeeping for a Runnable that works over an HttpConnection: an id and PropertySink
 * given at construction, a numeric state, a closed flag, and a start time with a timeout.
 * closeConnection and reset are both synchronized on the task. So one thread can mark the task
 * closed and drop its connection while another re-arms it, and neither sees the other half-done.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

public abstract class DownloadTask implements Runnable {

    private int id;

    private PropertySink listener;

    protected HttpConnection connection;

    private boolean closed;

    private int state;

    private boolean timeoutWatched;

    private long lastTime;

    private long timeout;

    public DownloadTask(int id, PropertySink listener) {
        this.id = id;
        this.listener = listener;
    }

    public final boolean isTimeoutWatched() {
        return this.timeoutWatched;
    }

    public final void setTimeoutWatched(boolean timeoutWatched) {
        this.timeoutWatched = timeoutWatched;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final long getLastTime() {
        return this.lastTime;
    }

    public final long getTimeout() {
        return this.timeout;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final PropertySink getListener() {
        return this.listener;
    }

    public final int getId() {
        return this.id;
    }

    public final int getState() {
        return this.state;
    }

    public final boolean isActive() {
        if (this.state == 1) {
            return true;
        }
        return false;
    }

    /**
     * Sets closed before the null check, so the flag is raised even when no connection was ever
     * opened. If close throws, the exception is only printed and the field keeps the connection.
     */
    public final synchronized void closeConnection() {
        this.closed = true;
        try {
            if (this.connection == null) {
                return;
            }
            this.connection.close();
            this.connection = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-arms the task: closed is cleared and lastTime is stamped now, so lastTime plus the 60000
     * ms timeout falls one minute after this call.
     */
    public final synchronized void reset() {
        this.closed = false;
        this.lastTime = System.currentTimeMillis();
        this.timeout = 60000L;
    }
}
