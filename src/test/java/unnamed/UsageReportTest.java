/*
 * Checks usage reporting by the lines its receiving server records: one report at start and none
 * from a pause, a restart or the right soft key; a stored entry read back with its full eight-byte
 * time; and reports kept while nothing answered being sent at the next start. That last test runs
 * two starts in child JVMs sharing one user.home, so the record store the first writes is read by
 * the second.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.taltevel.plaf.me.MainMIDlet;

import stubs.FeedServer;

public class UsageReportTest {
    private static void waitForReports(final int count) throws Exception {
        MidletHarness.waitFor(new MidletHarness.Check() {
            public boolean ok() {
                return MidletHarness.feed.reports.size() >= count;
            }
        });
    }

    @Test
    public void aStartSendsTheKeptReportsAndPauseAndExitKeepTheirs() throws Exception {
        MidletHarness.start();
        waitForReports(1);
        assertEquals("key=YOUR_APP_KEY version=Unknown reports=0", MidletHarness.feed.reports.get(0));
        MIDletBridge.getMIDletAccess(MainMIDlet.instance).pauseApp();
        MIDletBridge.getMIDletAccess(MainMIDlet.instance).startApp();
        // The sleeps give any report from the pause, the restart or the key press time to arrive;
        // the count must still be 1.
        Thread.sleep(500);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        Thread.sleep(2000);
        assertEquals(1, MidletHarness.feed.reports.size());
    }

    @Test
    public void aStoredEntryKeepsAllEightBytesOfItsTime() throws Exception {
        MidletHarness.start();
        // All eight bytes of this time differ and its top bit is set, so a lost, moved or
        // sign-extended byte changes the value read back.
        long time = 0x8877665594332211L;
        // The record is built by hand: 22 bytes, byte 0 set to 1, and the time at bytes 8 to 15,
        // lowest byte first; a two-byte record follows it.
        byte[] first = new byte[8 + 8 + 6];
        first[0] = 1;
        for (int i = 0; i < 8; i++) {
            first[8 + i] = (byte) (time >> (i * 8));
        }
        javax.microedition.rms.RecordStore store = javax.microedition.rms.RecordStore.openRecordStore("entries", true);
        store.addRecord(first, 0, first.length);
        store.addRecord(new byte[2], 0, 2);
        store.closeRecordStore();
        RecordStorage storage = new RecordStorage("entries");
        assertTrue(storage.load());
        Object entry = ((Object[]) MidletHarness.get(storage, RecordStorage.class, "records"))[0];
        assertEquals(Long.valueOf(time), MidletHarness.get(entry, ScoreRecord.class, "timestamp"));
    }

    /** Runs one start in a JVM of its own and returns what it printed. */
    private static String childStart(File home, String url) throws Exception {
        // The child gets this class path and its own user.home; its output is read to the end
        // before waitFor, so a full pipe cannot stall it.
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djava.awt.headless=true", "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
                ChildStart.class.getName(), url + "/feed", url + "/report");
        pb.redirectErrorStream(true);
        Process p = pb.start();
        InputStream in = p.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        p.waitFor();
        return out.toString();
    }

    @Test
    public void reportsKeptWhileTheStandInIsDownGoOutAtTheNextStart() throws Exception {
        File home = Files.createTempDirectory("midlet-home").toFile();
        // The port was free a moment ago and nothing listens on it yet, so the first start cannot
        // deliver its report.
        ServerSocket reserved = new ServerSocket(0);
        int port = reserved.getLocalPort();
        reserved.close();
        String first = childStart(home, "http://127.0.0.1:" + port);
        // The first start creates the "gypsii" store; the second reads it back.
        assertTrue(first, first.indexOf("create") >= 0);

        FeedServer standIn = FeedServer.start(port);
        try {
            // The second start reuses the home and the port, which is now served; its report must
            // say reports=1, and its output must not show "create" on a line.
            String second = childStart(home, "http://127.0.0.1:" + port);
            assertFalse(second, second.indexOf("create\n") >= 0 || second.indexOf("close exception") >= 0);
            assertTrue(standIn.reports.toString(), standIn.reports.size() >= 1);
            assertEquals("key=YOUR_APP_KEY version=Unknown reports=1", standIn.reports.get(0));
        } finally {
            standIn.stop();
        }
    }
}
