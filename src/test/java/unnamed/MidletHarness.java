package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

import com.taltevel.plaf.me.MainMIDlet;

import stubs.FeedServer;

/**
 * Test helper: starts the replacement feed and the MIDlet under MicroEmulator's headless host in
 * this JVM (one per test class), and presses keys on its canvas as a user would.
 */
public final class MidletHarness {
    public static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
    static FeedServer feed;

    /** Starts the feed and the MIDlet, and waits for Home after the splash. */
    public static synchronized void start() throws Exception {
        if (feed == null) {
            feed = FeedServer.start(0);
            startMidlet(feed.feedUrl());
            waitForText("ago");
        }
    }

    /** Opens Home from any page, through the touch bar, and waits for its headlines. */
    public static void goHome() throws Exception {
        if (!(page() instanceof SoccerPage)) {
            tapTouchBar(0, 5);
        }
        waitForPage(SoccerPage.class);
        waitForText("ago");
    }

    /** Starts the MIDlet with its feed, and its usage reports, at feedUrl's host. */
    public static void startMidlet(String feedUrl) throws Exception {
        ApiConfig.feedUrl = feedUrl;
        System.setProperty("report.url", feedUrl.substring(0, feedUrl.lastIndexOf('/')) + "/report");
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320",
                "--appclassloader", "system", "com.taltevel.plaf.me.MainMIDlet"});
        waitFor(new Check() {
            public boolean ok() throws Exception {
                return page() instanceof SoccerPage && GameEngine2.currentSequence != null
                        && ((Integer) get(GameEngine2.getInstance(), GameEngine2.class, "splashFrames")).intValue() >= 100;
            }
        });
    }

    public static PageManager pages() {
        return GameEngine2.getInstance().navigator;
    }

    public static BaseScreen page() {
        return pages() == null ? null : pages().currentPage;
    }

    /** The widgets of the page shown now, in order. */
    public static Vector rows() throws Exception {
        return children(GameEngine2.currentSequence.view.getContent());
    }

    public static Vector children(ItemList list) throws Exception {
        Field f = ItemList.class.getDeclaredField("children");
        f.setAccessible(true);
        return (Vector) f.get(list);
    }

    /** Every text the page's rows draw: MenuItem cells, MenuItem3 entries and wrapped texts. */
    public static String texts() throws Exception {
        StringBuffer sb = new StringBuffer();
        Vector rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            appendTexts((Widget) rows.elementAt(i), sb);
        }
        return sb.toString();
    }

    private static void appendTexts(Widget w, StringBuffer sb) throws Exception {
        if (w.hint != null) {
            sb.append(w.hint).append('\n');
        }
        if (w instanceof MenuItem) {
            TextItem[] cells = (TextItem[]) get(w, MenuItem.class, "cells");
            for (int i = 0; cells != null && i < cells.length; i++) {
                if (cells[i] != null && cells[i].getValue() instanceof String) {
                    sb.append(cells[i].getValue()).append('\n');
                }
            }
        } else if (w instanceof MenuItem3) {
            Vector entries = (Vector) get(w, MenuItem3.class, "children");
            for (int i = 0; entries != null && i < entries.size(); i++) {
                appendTexts((Widget) entries.elementAt(i), sb);
            }
        }
    }

    static Object get(Object o, Class c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    public static void press(int key) throws Exception {
        Canvas canvas = (Canvas) Display.getDisplay(MainMIDlet.instance).getCurrent();
        GameEngine2.getInstance().forwardKeyPress(key, canvas);
        Thread.sleep(250);
        GameEngine2.getInstance().forwardKeyRelease(key, canvas);
        Thread.sleep(250);
    }

    public static void tap(int x, int y) throws Exception {
        GameEngine2.forwardPointerPress(x, y);
        Thread.sleep(250);
        GameEngine2.forwardPointerRelease(x, y);
        Thread.sleep(250);
    }

    /** Taps item index of the touch bar of count items (Home: More, Matches, News, Stage, Exit). */
    public static void tapTouchBar(int index, int count) throws Exception {
        int width = GameEngine2.screenWidth / count;
        tap(index * width + width / 2, GameEngine2.screenHeight - (UiNode.footerHeight - 16) / 2);
    }

    /** The row of the page shown now that carries this action code and index. */
    public static Widget row(int code, int index) throws Exception {
        Vector rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            Widget w = (Widget) rows.elementAt(i);
            if (w.commandId == code && w.commandArg == index) {
                return w;
            }
        }
        throw new AssertionError("no row " + code + "/" + index);
    }

    /** Taps a row of the page shown now in its centre, scrolling it into view with Down. */
    public static void tapRow(int code, int index) throws Exception {
        Widget w = row(code, index);
        ItemList list = GameEngine2.currentSequence.view.getContent();
        for (int i = 0; i < 40; i++) {
            int top = w.bounds.y - ((Integer) get(list, ItemList.class, "scroll")).intValue();
            Rect clip = GameEngine2.currentSequence.view.clipBounds;
            if (top >= clip.y && top + Math.min(w.bounds.height, 20) <= clip.y + clip.height) {
                tap(w.bounds.x + Math.min(w.bounds.width / 2, 100), top + Math.min(w.bounds.height / 2, 10));
                return;
            }
            press(DOWN);
        }
        throw new AssertionError("row not reached");
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    public static void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(100);
        }
    }

    /** Waits until the page's texts hold text and no request is loading (a page fills its rows first). */
    public static void waitForText(final String text) throws Exception {
        waitFor(new Check() {
            public boolean ok() throws Exception {
                return texts().indexOf(text) >= 0 && !GameEngine2.isLoading();
            }
        });
        Thread.sleep(400);
    }

    /** Waits until the page shown is of the class and no request is loading. */
    public static void waitForPage(final Class c) throws Exception {
        waitFor(new Check() {
            public boolean ok() {
                return c.isInstance(page()) && !GameEngine2.isLoading();
            }
        });
        Thread.sleep(400);
    }
}
