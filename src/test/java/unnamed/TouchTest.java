/*
 * Drives the app by touch: each slot of the five-slot touch bar on Home and on other pages, a
 * finger drag that must scroll Home's list, and Exit, which must end the MIDlet.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.taltevel.plaf.me.MainMIDlet;

public class TouchTest {
    private static int scroll() throws Exception {
        // Reads the private scroll field of the current view's content through MidletHarness.get.
        return ((Integer) MidletHarness.get(GameEngine2.currentSequence.view.getContent(), ItemList.class, "scroll")).intValue();
    }

    @Test
    public void touchBarOpensItsPagesADragScrollsAndExitEnds() throws Exception {
        MidletHarness.start();
        // Home's bar: More, Matches, News, Stage, Exit; the other pages': Home, Matches, News, Stage, Back.
        MidletHarness.tapTouchBar(0, 5);
        MidletHarness.waitForPage(MorePage.class);
        MidletHarness.tapTouchBar(1, 5);
        MidletHarness.waitForPage(MatchCalendarPage.class);
        MidletHarness.tapTouchBar(2, 5);
        MidletHarness.waitForPage(NewsPage.class);
        MidletHarness.tapTouchBar(3, 5);
        MidletHarness.waitForPage(KnockoutStagePage.class);
        MidletHarness.tapTouchBar(4, 5);
        // Slot 4 off Home is Back, so it returns from the stage to News.
        MidletHarness.waitForPage(NewsPage.class);
        MidletHarness.tapTouchBar(0, 5);
        MidletHarness.waitForPage(SoccerPage.class);
        MidletHarness.waitForText("ago");

        int before = scroll();
        // The finger presses at y 250 and moves up in 20-pixel steps to 100, 150 pixels in all;
        // the list must scroll by more than 100.
        GameEngine2.forwardPointerPress(120, 250);
        Thread.sleep(200);
        for (int y = 240; y >= 100; y -= 20) {
            GameEngine2.forwardPointerDrag(120, y);
            Thread.sleep(100);
        }
        GameEngine2.forwardPointerRelease(120, 100);
        Thread.sleep(300);
        assertTrue(scroll() + " after " + before, scroll() > before + 100);

        MidletHarness.tapTouchBar(4, 5);
        MidletHarness.waitFor(new MidletHarness.Check() {
            public boolean ok() {
                return MIDletBridge.getCurrentMIDlet() != MainMIDlet.instance;
            }
        });
    }
}
