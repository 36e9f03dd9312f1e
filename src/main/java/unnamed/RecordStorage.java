/*
 * Saves and loads up to ten ScoreRecord entries plus a header in a MIDP RecordStore, using one
 * 2048-byte buffer for both directions. load decodes record 1 of an existing store, or creates the
 * store when it cannot be opened. createStore adds records 1 and 2 and then calls saveOne, which
 * rewrites record 1 from the fields. Numbers are little-endian, and each string is stored as a
 * 2-byte byte count followed by two bytes per char.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {
    private String recordName;
    private RecordStore store;
    private int recordCount;
    private byte[] buffer;
    private boolean enabled;
    private boolean locked;
    private int timestamp;
    private ScoreRecord[] records;

    public RecordStorage(String name) {
        buffer = new byte[2048];
        records = new ScoreRecord[10];
        recordCount = 0;
        recordName = name;
        timestamp = -1;
        new Vector(1);
    }

    /**
     * Stores the low 16 bits, low byte first: 0x1234 becomes 34 12.
     */
    private static void writeShort(byte[] buf, int offset, int value) {
        buf[offset] = (byte) value;
        buf[offset + 1] = (byte) (value >> 8);
    }

    /**
     * Writes value.length()*2 bytes, low byte of each char first, so "AB" becomes 41 00 42 00. The
     * caller writes the byte count separately.
     */
    private static void writeString(byte[] buf, int offset, String value) {
        int pos = offset;
        for (int i = 0; i < value.length(); i++) {
            buf[pos++] = (byte) value.charAt(i);
            buf[pos++] = (byte) (value.charAt(i) >> 8);
        }
    }

    private static int readShort(byte[] buf, int offset) {
        int value = buf[offset] & 255;
        value |= ((buf[offset + 1] & 255) << 8);
        return value;
    }

    /**
     * length counts bytes, not chars, and each pair becomes one char, so 4 bytes give 2 chars.
     */
    private static String readString(byte[] buf, int offset, int length) {
        StringBuffer sb = new StringBuffer("");
        for (int i = offset; i < offset + length; i += 2) {
            sb.append((char) readShort(buf, i));
        }
        return sb.toString();
    }

    public final boolean load() {
        boolean success = false;
        int pos = 0;
        int length;

        try {
            if (openStore()) {
                // Record 1: count, two flags, timestamp, then the saved entries
                store.getRecord(1, buffer, 0);

                recordCount = readShort(buffer, pos);
                pos += 2;

                enabled = false;
                if (buffer[pos++] == 1) {
                    enabled = true;
                }

                locked = false;
                // The second flag is inverted on disk: byte 0 means locked, matching saveOne,
                // which writes 0 when locked is true.
                if (buffer[pos++] == 0) {
                    locked = true;
                }

                // Rebuilds the 4-byte int low byte first. Shifting the top byte into bit 31
                // restores the sign, so a stored -1 (FF FF FF FF) reads back as -1.
                timestamp = ((buffer[pos + 3] & 255) << 24) | ((buffer[pos + 2] & 255) << 16) | ((buffer[pos + 1] & 255) << 8) | (buffer[pos] & 255);
                pos += 4;

                // records has ten slots, so a stored count above 10 throws. The catch below then
                // closes the store, and load returns false.
                for (int i = 0; i < recordCount; i++) {
                    records[i] = new ScoreRecord(this);
                    records[i].timestamp = ((long) (buffer[pos + 7] & 255) << 56)
                            | ((long) (buffer[pos + 6] & 255) << 48)
                            | ((long) (buffer[pos + 5] & 255) << 40)
                            | ((long) (buffer[pos + 4] & 255) << 32)
                            | ((long) (buffer[pos + 3] & 255) << 24)
                            | ((buffer[pos + 2] & 255) << 16)
                            | ((buffer[pos + 1] & 255) << 8)
                            | (buffer[pos] & 255);
                    pos += 8;

                    length = readShort(buffer, pos);
                    pos += 2;
                    records[i].name = readString(buffer, pos, length);
                    pos += length;

                    length = readShort(buffer, pos);
                    pos += 2;
                    records[i].code = readString(buffer, pos, length);
                    pos += length;

                    length = readShort(buffer, pos);
                    pos += 2;
                    records[i].label = readString(buffer, pos, length);
                    pos += length;
                }

                // Record 2 holds one length-prefixed string that is read and discarded. A failure
                // here still makes load return false, even though the entries were already
                // decoded.
                store.getRecord(2, buffer, 0);

                length = readShort(buffer, 0);
                readString(buffer, 2, length);

                success = true;
            } else {
                // A missing store is created with empty records, and load still returns false for
                // that call.
                System.out.println("create");
                createStore();
            }
            closeStore();
        } catch (Exception ex) {
            closeStore();
        }

        return success;
    }

    private boolean openStore() {
        try {
            store = RecordStore.openRecordStore(recordName, false);
        } catch (Exception ex) {
        }
        return store != null;
    }

    private boolean createStore() throws RecordStoreException {
        try {
            store = RecordStore.openRecordStore(recordName, true);
        } catch (Exception ex) {
        }
        if (store == null) {
            return false;
        }

        // Zeros the initial contents: record 1 starts as six zero bytes and record 2 as a zero
        // length, which decodes as an empty string. Record ids follow addRecord order, so a new
        // store gets ids 1 and 2.
        buffer[0] = buffer[1] = buffer[2] = buffer[3] = buffer[4] = buffer[5] = buffer[6] = 0;
        enabled = false;
        locked = false;
        store.addRecord(buffer, 0, 6);
        store.addRecord(buffer, 0, 2);
        return saveOne();
    }

    /**
     * Serializes the fields into record 1 in the exact layout load reads; record 2 is left as it
     * is. The result is true even when an exception was caught, which is only printed. Data longer
     * than the 2048-byte buffer throws before setRecord.
     */
    private boolean saveOne() {
        int pos = 0;
        try {
            openStore();
            writeShort(buffer, pos, recordCount);
            pos += 2;

            if (enabled) {
                buffer[pos++] = 1;
            } else {
                buffer[pos++] = 0;
            }

            if (locked) {
                buffer[pos++] = 0;
            } else {
                buffer[pos++] = 1;
            }

            buffer[pos] = (byte) timestamp;
            buffer[pos + 1] = (byte) (timestamp >> 8);
            buffer[pos + 2] = (byte) (timestamp >> 16);
            buffer[pos + 3] = (byte) (timestamp >>> 24);
            pos += 4;

            for (int i = 0; i < recordCount; i++) {
                long ts = records[i].timestamp;

                buffer[pos] = (byte) (ts & 0xFF);
                buffer[pos + 1] = (byte) ((ts >> 8) & 0xFF);
                buffer[pos + 2] = (byte) ((ts >> 16) & 0xFF);
                buffer[pos + 3] = (byte) ((ts >> 24) & 0xFF);
                buffer[pos + 4] = (byte) ((ts >> 32) & 0xFF);
                buffer[pos + 5] = (byte) ((ts >> 40) & 0xFF);
                buffer[pos + 6] = (byte) ((ts >> 48) & 0xFF);
                buffer[pos + 7] = (byte) ((ts >> 56) & 0xFF);
                pos += 8;

                // The prefix is the byte count, two per char, which is what readString expects.
                int length = records[i].name.length() << 1;
                writeShort(buffer, pos, length);
                pos += 2;
                writeString(buffer, pos, records[i].name);
                pos += length;

                length = records[i].code.length() << 1;
                writeShort(buffer, pos, length);
                pos += 2;
                writeString(buffer, pos, records[i].code);
                pos += length;

                length = records[i].label.length() << 1;
                writeShort(buffer, pos, length);
                pos += 2;
                writeString(buffer, pos, records[i].label);
                pos += length;
            }

            store.setRecord(1, buffer, 0, pos);
            closeStore();
        } catch (Exception ex) {
            System.out.println("saveOne exception...");
        }
        return true;
    }

    private void closeStore() {
        if (store == null) {
            return;
        }

        try {
            store.closeRecordStore();
        } catch (Exception ex) {
            System.out.println("close exception");
            System.out.println(ex.toString());
        }
    }
}
