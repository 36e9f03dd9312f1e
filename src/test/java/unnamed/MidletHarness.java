package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import stubs.FeedServer;

import com.taltevel.plaf.me.MainMIDlet;

/**
 * Test helper: starts the replacement feed and the MIDlet under MicroEmulator's headless host in
 * this JVM once, and presses keys on its canvas as a user would.
 */
public final class MidletHarness {
    public static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    private static FeedServer feed;

    public static synchronized void start() throws Exception {
        if (feed != null) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        feed = FeedServer.start(0);
        ApiConfig.feedUrl = feed.feedUrl();
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320",
                "--appclassloader", "system", "com.taltevel.plaf.me.MainMIDlet"});
        waitFor(new Check() {
            public boolean ok() {
                return page() instanceof SoccerPage;
            }
        });
    }

    public static PageManager pages() {
        return GameEngine2.getInstance().navigator;
    }

    public static BaseScreen page() {
        return pages() == null ? null : pages().currentPage;
    }

    public static void press(int key) throws Exception {
        Canvas canvas = (Canvas) Display.getDisplay(MainMIDlet.instance).getCurrent();
        GameEngine2.getInstance().postEvent(key, canvas);
        Thread.sleep(200);
        GameEngine2.getInstance().sendEvent(key, canvas);
        Thread.sleep(200);
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    public static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
        }
    }
}
