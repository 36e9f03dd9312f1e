/*
 * Checks that the Exit soft key on Home ends the MIDlet, by waiting until the emulator no longer
 * reports it as current.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.taltevel.plaf.me.MainMIDlet;

public class ExitTest {
    @Test
    public void exitOnHomeDestroysTheMidlet() throws Exception {
        MidletHarness.start();
        MidletHarness.waitForPage(SoccerPage.class);
        assertEquals(MainMIDlet.instance, MIDletBridge.getCurrentMIDlet());
        // On Home the right soft key acts as Exit.
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        MidletHarness.waitFor(new MidletHarness.Check() {
            public boolean ok() {
                return MIDletBridge.getCurrentMIDlet() != MainMIDlet.instance;
            }
        });
    }
}
