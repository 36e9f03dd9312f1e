/*
 * Starts the app with its feed on a local port where nothing listens, then checks that the network
 * error appears as a dialog, that DOWN dismisses it, and that opening News raises it again without
 * leaving the loading state on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.net.ServerSocket;

import org.junit.Test;

public class NetworkErrorTest {
    @Test
    public void homeAndNewsShowTheNetworkError() throws Exception {
        // A port bound and closed at once was free a moment ago, so connections to it are likely
        // refused.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        MidletHarness.startMidlet("http://127.0.0.1:" + port + "/feed");
        MidletHarness.waitFor(new MidletHarness.Check() {
            public boolean ok() throws Exception {
                return MidletHarness.get(null, GameEngine2.class, "pendingDialog") != null;
            }
        });
        Object dialog = MidletHarness.get(null, GameEngine2.class, "pendingDialog");
        assertEquals(Localization.lookup("|:network_error"), MidletHarness.get(dialog, TextBlock.class, "text"));
        MidletHarness.press(MidletHarness.DOWN);
        assertNull(MidletHarness.get(null, GameEngine2.class, "pendingDialog"));

        MidletHarness.tapTouchBar(2, 5);
        MidletHarness.waitForPage(NewsPage.class);
        MidletHarness.waitFor(new MidletHarness.Check() {
            public boolean ok() throws Exception {
                return MidletHarness.get(null, GameEngine2.class, "pendingDialog") != null;
            }
        });
        assertFalse(GameEngine2.isLoading());
    }
}
