/*
 * Sends one HTTP POST for a queued task and hands the outcome to a listener. run calls
 * postRequest, which encodes the body as UTF-8, posts it, reads the whole reply and returns the
 * first object of its "parameters" array, or null on any handled failure. Any other throwable
 * becomes the result itself. The result reaches the listener under the callback key only if the
 * task queue still releases this task's id.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class DataRequest extends DownloadTask {
    private String callbackKey;

    private String url;
    private String requestBody;
    private TaskQueue taskQueue;

    /**
     * The queue and id are kept so that run can release the id once the request ends.
     */
    public DataRequest(String url, String requestBody, String callbackKey, boolean timeoutWatched, TaskQueue taskQueue, int id, PropertySink listener) {
        super(id, listener);
        setTimeoutWatched(timeoutWatched);
        this.url = url;
        this.requestBody = requestBody;
        this.callbackKey = callbackKey;
        this.taskQueue = taskQueue;
    }

    public final void run() {
        Object data;
        try {
            data = postRequest(requestBody, url);
        } catch (Throwable ex) {
            data = ex;
        }

        // A false return from releaseId drops the result, so the listener gets nothing for this
        // request.
        if (!taskQueue.releaseId(getId())) {
            return;
        }

        // data is the parsed JSON object, null, or the Throwable caught above, and the listener
        // has to tell these apart.
        getListener().setProperty(callbackKey, data);
    }

    private Object postRequest(String body, String url) {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            byte[] requestData = null;

            if (body != null && body.length() != 0) {
                // Each char takes at most three bytes, so length * 3 bounds the encoded size, and
                // the bytes used are then copied into an exact-size array. For example, 'é' (0xE9)
                // is below 0x800 and becomes 0xC3 0xA9.
                byte[] rawData = new byte[body.length() * 3];
                int dataLength = 0;
                for (int i = 0, length = body.length(); i < length; i++) {
                    char ch = body.charAt(i);
                    if (0x80 > ch) {
                        rawData[dataLength++] = (byte) ch;
                    } else if (0x800 > ch) {
                        rawData[dataLength++] = (byte) (0xC0 | ch >> 6);
                        rawData[dataLength++] = (byte) (0x80 | ch & 0x3F);
                    } else {
                        rawData[dataLength++] = (byte) (0xE0 | ch >> 12);
                        rawData[dataLength++] = (byte) (0x80 | (ch & 0xFC0) >> 6);
                        rawData[dataLength++] = (byte) (0x80 | ch & 0x3F);
                    }
                }

                requestData = new byte[dataLength];
                System.arraycopy(rawData, 0, requestData, 0, dataLength);
            }

            // A null or empty body leaves requestData null, so the Content-Length line throws
            // NullPointerException and the result is null.

            connection = (HttpConnection) Connector.open(url);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("User-Agent", " World Cup/J2ME/1.0");
            connection.setRequestProperty("Content-Length", String.valueOf(requestData.length));

            // reset() and the store registration come after the connection is set up and before
            // the body is written, so the task is registered while the write and the response wait
            // run.
            reset();
            taskQueue.getStore().addTask(this);

            outputStream = connection.openOutputStream();
            outputStream.write(requestData, 0, requestData.length);
            outputStream.flush();

            int responseCode = connection.getResponseCode();
            // Any status other than 200 gives null without reading the body.
            if (responseCode != HttpConnection.HTTP_OK) {
                return null;
            }

            int contentLength = (int) connection.getLength();
            inputStream = connection.openInputStream();
            if (inputStream == null) {
                return null;
            }

            byte responseBuffer[];
            // With a known length, the buffer is filled by reads of at most 10240 bytes, each
            // starting where the bytes the last one returned end; a stream that ends early gives
            // null.
            if (contentLength > 0) {
                int offset = 0;
                responseBuffer = new byte[contentLength];
                do {
                    int count = inputStream.read(responseBuffer, offset, Math.min(contentLength, 10 * 1024));
                    if (count < 0) {
                        return null;
                    }
                    contentLength -= count;
                    offset += count;
                } while (contentLength > 0);
            } else {
                int index;
                byte buffer[];
                byte newBuffer[];
                byte temp[];
                // With no known length, bytes are read one at a time into a buffer that grows by
                // 1024 whenever it is full, so the 1025th byte triggers a copy into a 2048-byte
                // array. contentLength is reused here to hold each byte read.
                for (buffer = new byte[1024], index = 0;
                     (contentLength = inputStream.read()) != -1;
                     buffer[index++] = (byte) contentLength) {
                    if (index == buffer.length) {
                        temp = buffer;
                        int length = buffer.length + 1024;
                        newBuffer = new byte[length];
                        System.arraycopy(temp, 0, newBuffer, 0, temp.length);
                        buffer = newBuffer;
                    }
                }

                responseBuffer = new byte[index];
                System.arraycopy(buffer, 0, responseBuffer, 0, index);
            }

            String responseString = new String(responseBuffer, "UTF-8");

            try {
                JsonObject responseJson = new JsonObject(responseString);

                JsonArray jsonParams = responseJson.getJsonArray("parameters");
                // A reply with no parameters array, or an empty one, falls through to the null
                // return at the end.
                if (jsonParams != null && jsonParams.length() > 0) {
                    return jsonParams.getJsonObject(0);
                }
            } catch (PageException e) {
                return null;
            }

        } catch (ConnectionNotFoundException e) {

        } catch (SecurityException ex) {
            return null;

        } catch (InterruptedIOException e) {
            // This handler must come before the IOException handler because InterruptedIOException
            // extends IOException, as ConnectionNotFoundException does. The handlers with no body
            // fall through to the final null.
            System.out.println(e.getMessage());
            return null;

        } catch (IOException e) {

        } catch (NullPointerException e) {

        } finally {
            // The closes run in order inside one try, so an IOException from one skips the rest,
            // but closeConnection runs on both paths.
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
                if (connection != null) connection.close();
                closeConnection();
            } catch (IOException e) {
                closeConnection();
            }
        }

        return null;
    }
}
