package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Usage statistics reporter.
 *
 * <p>
 * Records usage sessions and posts them to the Flurry endpoint together with
 * the API key, the MIDlet version, a device ID (IMEI, Bluetooth address, IMSI
 * or a time based ID) and a set of device properties.
 *
 * <p>
 * Reports that could not be sent yet are kept in the RMS record store
 * "flurry.sdk.agent" and sent with the next session.
 */
public final class UsageReporter implements Runnable {

    /**
     * Address of the reporting endpoint
     */
    private static String reportUrl = "http://data.flurry.com/aar.do";

    static {
        // A "report.url" system property, when set at start, replaces the address above.
        String setting = System.getProperty("report.url");
        if (setting != null) {
            reportUrl = setting;
        }
    }

    /**
     * Singleton instance
     */
    private static final UsageReporter instance = new UsageReporter();

    // -----------------------------------------------------------------
    // Configurable settings
    // -----------------------------------------------------------------

    /**
     * Length of session timeout in ms. The default value is 5 minutes.
     */
    private static long sessionTimeout = 5 * 60 * 1000;

    /**
     * Delay in ms before a report is sent. The default value is 0.
     */
    private static long sendDelay = 0;

    /**
     * True if a Bluetooth address may be used to create a unique device ID.
     */
    private static boolean bluetoothEnabled = true;


    // -----------------------------------------------------------------
    // Reporting agent state
    // -----------------------------------------------------------------

    /**
     * True if the reporter was started
     */
    private boolean started = false;

    /**
     * Global initialized flag
     */
    private volatile boolean loaded = false;

    /**
     * Global sending flag
     */
    private volatile boolean sending = false;

    private String apiKey;
    private String appVersion;
    private long lastSessionEnd;
    private String deviceId;
    private boolean sentOk;
    private long lastSendTime;
    private Vector pendingReports;
    private Vector sentReports;

    // -----------------------------------------------------------------
    // Session state
    // -----------------------------------------------------------------

    private long sessionStart;
    private long sessionLength;
    private String currentPage;
    private int eventCount;
    private Hashtable eventCounts = new Hashtable(); /* event id => int[] counters,
        only the first one is reported */
    private Vector eventData = new Vector(); /* serialized event records */
    private boolean pendingFlag = true;
    private Vector pageViews = new Vector(); /* entries of {Long, String, String, String} */

    /**
     * Creates new instance of the reporter
     */
    private UsageReporter() {
    }

    /**
     * Starts a new session for given MIDlet
     */
    public static void start(MIDlet midlet, String apiKey) {
        if (midlet == null || apiKey == null || apiKey.length() == 0) {
            throw new IllegalArgumentException("MIDlet and api key are required");
        }
        try {
            instance.startSession(midlet, apiKey);
        } catch (Throwable t) {
        }
    }

    /**
     * Pauses the current session; starting again within the session
     * timeout continues it
     */
    public static void pause() {
        try {
            instance.updateSession(true);
        } catch (Throwable t) {
        }
    }

    /**
     * Ends the current session; the next start opens a new one
     */
    public static void end() {
        try {
            instance.updateSession(false);
        } catch (Throwable t) {
        }
    }

    /**
     * Starts a new usage session
     */
    private synchronized void startSession(MIDlet midlet, String apiKey) {
        if (!started) {
            started = true;
            this.apiKey = apiKey;
            if (appVersion == null) {
                String value = midlet.getAppProperty("MIDlet-Version");
                appVersion = value != null ? value : "Unknown";
            }

            // If the existing session expired, create a new one
            long timestamp = System.currentTimeMillis();
            if (timestamp - lastSessionEnd > sessionTimeout) {
                sessionStart = timestamp;
                sessionLength = -1;
                currentPage = "";
                eventCounts.clear();
                eventData.removeAllElements();
                pendingFlag = true;
                eventCount = 0;
                pageViews.removeAllElements();

                // Start monitoring thread
                Thread thread = new Thread(this);
                thread.start();
            } else {
                // Session continues: drop the report recorded when it was paused, unless it was
                // already sent
                if (pendingReports.size() > 0) {
                    pendingReports.removeElementAt(pendingReports.size() - 1);
                }
            }
        }
    }

    /**
     * Resolves unique device ID. If none is available, falls back to "ID"
     * followed by the current time in hex
     */
    private static String resolveDeviceId() {
        String id;

        // Try IMEI first
        Enumeration names = splitList("IMEI,"
                + "phone.imei,"
                + "com.nokia.IMEI,"
                + "com.nokia.mid.imei,"
                + "com.sonyericsson.imei,"
                + "com.motorola.IMEI,"
                + "com.samsung.imei,"
                + "com.siemens.imei,");
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            if ((id = System.getProperty(name)) != null && id.length() >= 8) {
                return "IMEI" + id;
            }
        }

        // If IMEI not available, try Bluetooth address
        if (bluetoothEnabled && classExists("javax.bluetooth.LocalDevice")) {
            try {
                if ((id = TeamStandingsData.getBluetoothAddress()) != null
                        && id.length() >= 8
                        && !id.equals("012345678900")) {
                    return "BT" + id;
                }
            } catch (Exception e) {
            } catch (Throwable t) {
            }
        }


        // IMEI and BtAddress not available: try SIM card IMSI code
        if ((id = System.getProperty("IMSI")) != null && id.length() >= 8) {
            return "IMSI" + id;
        }

        return "ID" + Long.toString(System.currentTimeMillis(), 16);
    }

    /**
     * Adds system property name/value pair to the specified collection
     * if the property is available.
     */
    private static void addProperty(Vector list, String name) {
        String value;
        if ((value = System.getProperty(name)) != null
                && value.length() > 0) {
            list.addElement(name);
            list.addElement(value);
        }
    }

    private Vector collectDeviceInfo() {
        Vector list = new Vector();
        if (sentOk) {
            addProperty(list, "device.model");
            addProperty(list, "microedition.platform");
        } else {
            // First send, collect all the interesting properties
            list.addElement("runtime.total.memory");
            list.addElement(Long.toString(Runtime.getRuntime().totalMemory()));
            list.addElement("storage.available");
            list.addElement(Integer.toString(availableStorage()));

            Enumeration names = splitList(
                    "audio.encodings,"
                    + "bluetooth.api.version,"
                    + "CellID,"
                    + "CHAPI-Version,"
                    + "com.nokia.mid.cellid,"
                    + "com.nokia.mid.countrycode,"
                    + "com.nokia.mid.networkid,"
                    + "com.nokia.network.access,"
                    + "com.sonyericsson.net.cellid,"
                    + "com.sonyericsson.net.lac,"
                    + "com.sonyericsson.net.mcc,"
                    + "commports.maxbaudrate,"
                    + "default.timezone,"
                    + "device.model,"
                    + "device.software.version,"
                    + "fileconn.dir.memorycard,"
                    + "fileconn.dir.memorycard.name,"
                    + "fileconn.dir.photos,"
                    + "fileconn.dir.photos.name,"
                    + "fileconn.dir.private,"
                    + "fileconn.dir.tones,"
                    + "fileconn.dir.tones.name,"
                    + "fileconn.dir.videos,"
                    + "fileconn.dir.videos.name,"
                    + "IMEI,"
                    + "IMSI,"
                    + "microedition.chapi.version,"
                    + "microedition.commports,"
                    + "microedition.configuration,"
                    + "microedition.encoding,"
                    + "microedition.global.version,"
                    + "microedition.hostname,"
                    + "microedition.io.file.FileConnection.version,"
                    + "microedition.jtwi.version,"
                    + "microedition.locale,"
                    + "microedition.location.version,"
                    + "microedition.m3g.version,"
                    + "microedition.media.version,"
                    + "microedition.pim.version,"
                    + "microedition.platform,"
                    + "microedition.profiles,"
                    + "microedition.sip.version,"
                    + "microedition.smartcardslots,"
                    + "microedition.timezone,"
                    + "MSISDN,"
                    + "phone.cid,"
                    + "streamable.contents,"
                    + "supports.audio.capture,"
                    + "supports.mixing,"
                    + "supports.recording,"
                    + "supports.video.capture,"
                    + "video.encodings,"
                    + "video.snapshot.encodings,"
                    + "wireless.messaging.sms.smsc,"
                    + "wireless.messaging.mms.mmsc,");
            while (names.hasMoreElements()) {
                addProperty(list, (String) names.nextElement());
            }

            // Add the information about some common class definitions
            Enumeration classes = splitList(
                    "javax.bluetooth.LocalDevice,"
                    + "javax.microedition.content.ContentHandler,"
                    + "javax.microedition.global.ResourceManager,"
                    + "javax.microedition.io.SocketConnection,"
                    + "javax.microedition.io.file.FileConnection,"
                    + "javax.microedition.location.Location,"
                    + "javax.microedition.media.control.VideoControl,"
                    + "javax.microedition.media.control.RecordControl,"
                    + "javax.microedition.payment.TransactionModule,"
                    + "javax.microedition.pim.PIM,"
                    + "javax.microedition.sip.SipConnection,"
                    + "javax.microedition.sip.SipServerConnection,"
                    + "javax.obex.Operation,"
                    + "javax.wireless.messaging.MessageConnection,"
                    + "javax.wireless.messaging.TextMessage,"
                    + "javax.wireless.messaging.MultipartMessage,");
            while (classes.hasMoreElements()) {
                String clazz = (String) classes.nextElement();
                list.addElement(clazz);
                list.addElement(classExists(clazz) ? "true" : "false");
            }
        }
        return list;
    }

    /**
     * Helper method that checks if given class can be loaded by the MIDlet
     */
    private static boolean classExists(String clazz) {
        try {
            Class.forName(clazz);
            return true;
        } catch (ClassNotFoundException e) {
        } catch (Exception e) {
        } catch (Error e) {
        } catch (Throwable t) {
        }
        return false;
    }

    /**
     * Build agent request bytes
     */
    private synchronized byte[] buildReportBytes() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        // Header
        output.writeShort(5);
        output.writeShort(5);
        output.writeShort(8);
        output.writeLong(System.currentTimeMillis());

        // Agent data
        output.writeUTF(apiKey);
        output.writeUTF(appVersion);
        output.writeUTF(deviceId);

        // Session data
        output.writeLong(lastSendTime);
        output.writeLong(sessionStart);

        // Device data
        Vector deviceInfo = collectDeviceInfo();
        output.writeShort(deviceInfo.size() / 2);
        Enumeration infos = deviceInfo.elements();
        while (infos.hasMoreElements()) {
            output.writeUTF((String) infos.nextElement());
        }

        // Report body
        Enumeration reports = pendingReports.elements();
        int reportCount = pendingReports.size();
        output.writeShort(reportCount);
        sentReports = new Vector(reportCount);
        while (reports.hasMoreElements()) {
            byte[] report = (byte[]) reports.nextElement();
            output.write(report);
            sentReports.addElement(report);
        }

        // Return buffer in byte form
        return buffer.toByteArray();
    }

    /**
     * Sends the usage report request to the reporting endpoint
     *
     * @param data bytes to send
     * @return true if report was successfully sent
     */
    private boolean sendReport(byte data[]) throws IOException {
        // Open HTTP connection
        boolean status = false;
        HttpConnection connection = (HttpConnection) Connector.open(reportUrl,
                Connector.WRITE, true);
        try {
            // Set headers
            connection.setRequestMethod(HttpConnection.POST);
            connection.setRequestProperty("Content-Type",
                    "application/octet-stream");
            connection.setRequestProperty("Content-Length",
                    Integer.toString(data.length));
            connection.setRequestProperty("Connection", "close");

            // Send data - open output stream and write bytes to it
            OutputStream output = ((OutputConnection) connection).openOutputStream();
            output.write(data);
            output.flush();
            output.close();

            // Get response code as an indication of success or failure
            int code = connection.getResponseCode();

            // Clear sent reports flag and update connection status
            synchronized (this) {
                if (code == HttpConnection.HTTP_OK) {
                    // Remove successfully sent reports from stack of pending reports
                    sentOk = true;
                    Enumeration reports = sentReports.elements();
                    while (reports.hasMoreElements()) {
                        pendingReports.removeElement(reports.nextElement());
                    }
                    status = true;
                }
                sentReports = null;
            }
        } finally {
            connection.close();
        }
        return status;
    }

    /**
     * Reads reporter state from a stored record
     */
    private synchronized void loadState(DataInputStream input)
            throws IOException {
        // Read record version
        int version = input.readUnsignedShort();
        if (version < 2) {
            return;
        }

        // API key
        String apiKey = input.readUTF();
        if (!apiKey.equals(this.apiKey)) {
            return;
        }

        // Other properties
        deviceId = input.readUTF();
        sentOk = input.readBoolean();
        lastSendTime = input.readLong();

        // Read pending reports
        pendingReports = new Vector();
        int size;
        while ((size = input.readUnsignedShort()) != 0) {
            byte[] report = new byte[size];
            input.readFully(report);
            pendingReports.insertElementAt(report, 0);
        }

        loaded = true;
    }

    /**
     * Serializes reporter state into a record
     */
    private synchronized byte[] buildRecord() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        DataOutputStream output = new DataOutputStream(buffer);

        // Save properties
        output.writeShort(0xB5BA);
        output.writeShort(2);
        output.writeUTF(apiKey);
        output.writeUTF(deviceId);
        output.writeBoolean(sentOk);
        output.writeLong(lastSendTime);

        // Store records
        for (int i = pendingReports.size() - 1; i >= 0; i--) {
            byte record[] = (byte[]) pendingReports.elementAt(i);
            // two bytes for the record's length and two for the closing zero
            int size = record.length + buffer.size() + 4;
            if (size > 16384) {
                // The record is full, stop
                break;
            }
            output.writeShort(record.length);
            output.write(record);
        }
        output.writeShort(0);
        return buffer.toByteArray();
    }

    /**
     * Saves reporter state in RMS
     */
    private void saveRecord() throws IOException, RecordStoreException {
        byte data[] = buildRecord();
        byte destination[] = new byte[16384];
        System.arraycopy(data, 0, destination, 0, data.length);
        RecordStore store = RecordStore.openRecordStore("flurry.sdk.agent", true);
        try {
            if (store.getNumRecords() == 0) {
                store.addRecord(destination, 0, destination.length);
            } else {
                store.setRecord(1, destination, 0, destination.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    private static int availableStorage() {
        int size = 0;
        try {
            RecordStore store = RecordStore.openRecordStore("flurry.sdk.agent", true);
            size = store.getSizeAvailable();
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
        return size;
    }

    /**
     * Records the current session as a pending report
     */
    private synchronized void recordSession() throws IOException {
        // First, calculate the session duration
        sessionLength = System.currentTimeMillis() - sessionStart;

        // Build the buffer and a matching output stream
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(buffer);

        // Write session properties
        output.writeUTF(appVersion);
        output.writeLong(sessionStart);
        output.writeLong(sessionLength);
        output.writeUTF(currentPage);
        output.writeBoolean(false);

        // Save event counts
        output.writeShort(eventCounts.size());
        Enumeration idList = eventCounts.keys();
        while (idList.hasMoreElements()) {
            String eventId = (String) idList.nextElement();
            int summary[] = (int[]) eventCounts.get(eventId);
            output.writeUTF(eventId);
            output.writeInt(summary[0]);
        }

        // Save event data
        output.writeShort(eventData.size());
        Enumeration events = eventData.elements();
        while (events.hasMoreElements()) {
            output.write((byte[]) events.nextElement());
        }

        output.writeBoolean(pendingFlag);
        output.writeInt(0);

        // Save page views
        output.writeShort(pageViews.size());
        Enumeration views = pageViews.elements();
        while (views.hasMoreElements()) {
            Object data[] = (Object[]) views.nextElement();
            output.writeLong((Long) data[0]);
            output.writeUTF((String) data[1]);
            output.writeUTF((String) data[2]);
            output.writeUTF((String) data[3]);
        }

        // Append buffer to the list of pending reports
        pendingReports.addElement(buffer.toByteArray());
    }

    /**
     * Reporter thread - reports the usage statistics
     */
    public final void run() {
        //	Read initial record store
        boolean updating = false;
        try {
            if (!loaded) {
                try {
                    // Load existing reporter state
                    RecordStore master = RecordStore.openRecordStore("flurry.sdk.agent", true);
                    byte recordData[] = null;
                    if (master.getNumRecords() > 0) {
                        recordData = master.getRecord(1);
                    }
                    master.closeRecordStore();

                    // Record data loaded, extract properties
                    if (recordData != null) {
                        DataInputStream input = new DataInputStream(new ByteArrayInputStream(recordData));
                        if (input.readUnsignedShort() == 0xB5BA) {
                            loadState(input);
                        } else {
                            RecordStore.deleteRecordStore("flurry.sdk.agent");
                        }
                    }
                } catch (Throwable t) {
                }

                // No stored state: initialize a fresh one
                if (!loaded) {
                    synchronized (this) {
                        sentOk = false;
                        lastSendTime = sessionStart;
                        deviceId = resolveDeviceId();
                        pendingReports = new Vector();
                        loaded = true;
                    }
                }
            }

            // If the record is not currently being sent, do this now
            synchronized (this) {
                if (!sending) {
                    sending = true;
                    updating = true;
                }
            }
            if (updating) {
                if (sendDelay > 0) {
                    Thread.sleep(sendDelay);
                }
                if (sendReport(buildReportBytes())) {
                    saveRecord();
                }
            }
        } catch (Throwable t) {
        }
        if (updating) {
            sending = false;
        }
    }

    /**
     * Ends the running session, records its report and saves the state
     */
    private void updateSession(boolean pause) throws IOException, RecordStoreException {
        boolean updating = false;
        synchronized (this) {
            if (started) {
                updating = true;
                started = false;
                // Only a pause that records its report can be continued by the next start.
                lastSessionEnd = pause && loaded ? System.currentTimeMillis() : 0;
            }
        }
        if (updating && loaded) {
            recordSession();
            saveRecord();
        }
    }

    // -----------------------------------------------------------------
    // Glue methods
    // -----------------------------------------------------------------

    private static Enumeration splitList(String list) {
        Vector elements = new Vector();
        int end = -1;
        int start = 0;
        while ((end = list.indexOf(',', start)) >= 0) {
            elements.addElement(list.substring(start, end));
            start = end + 1;
        }
        return elements.elements();
    }
}
