/*
 * Drives the Home page through the shared harness. It checks the title, the featured match and the
 * first headline in the drawn texts, and the height of each headline's text column. It opens the
 * featured match's centre and returns with the right soft key. It then steps the focus down the
 * headline rows and checks the scroll position after each step. Each test that moves between pages
 * calls goHome first, so the tests do not depend on the order they run in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class HomeTest {
    @BeforeClass
    public static void start() throws Exception {
        // The harness keeps its feed in a static field, so later calls in the same JVM return at
        // once.
        MidletHarness.start();
    }

    @Test
    public void homeShowsTitleFeaturedMatchAndHeadlines() throws Exception {
        MidletHarness.waitForPage(SoccerPage.class);
        MidletHarness.waitForText("ago");
        String texts = MidletHarness.texts();
        // The featured match is the first entry of the channel match list the page was built from.
        MatchInfo featured = MidletHarness.pages().channelMatches.getMatches()[0];
        assertTrue(texts, texts.startsWith("Home\n"));
        assertTrue(texts, texts.indexOf(featured.getHomeAlias()) > 0 && texts.indexOf(featured.getVisitingAlias()) > 0);
        assertTrue(texts, texts.indexOf(MidletHarness.pages().indexList.getEntries()[0].getTitle()) > 0);
        // Each headline's text column is as tall as the texts laid out in it.
        int columns = 0;
        for (int i = 0; i < MidletHarness.rows().size(); i++) {
            Object row = MidletHarness.rows().elementAt(i);
            // Only MenuItem3 rows carry a column, read from their private submenu field.
            UiNode column = row instanceof MenuItem3 ? (UiNode) MidletHarness.get(row, MenuItem3.class, "submenu") : null;
            if (column != null) {
                assertTrue(column.bounds.height + " high", column.bounds.height >= column.getContent().getHeight());
                columns++;
            }
        }
        assertTrue(columns > 1);
    }

    @Test
    public void featuredMatchOpensItsCentreAndBackReturnsHome() throws Exception {
        MidletHarness.goHome();
        // Action 2001 with index 0 is the row of the featured match.
        MidletHarness.tapRow(2001, 0);
        MidletHarness.waitForPage(MatchCenterPage.class);
        assertSame(MidletHarness.pages().channelMatches.getMatches()[0], PageManager.selectedMatch);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        MidletHarness.waitForPage(SoccerPage.class);
    }

    @Test
    public void focusMovesRowByRowAndTheListScrollsToKeepItInView() throws Exception {
        MidletHarness.goHome();
        ItemList list = GameEngine2.currentSequence.view.getContent();
        java.util.Vector rows = MidletHarness.rows();
        int previous = -1;
        int headlines = MidletHarness.pages().indexList.getEntries().length;
        for (int i = 0; i < headlines; i++) {
            MidletHarness.press(MidletHarness.DOWN);
            // Focus and scroll are private to ItemList and are read by reflection after each key
            // press.
            int focus = ((Integer) MidletHarness.get(list, ItemList.class, "focus")).intValue();
            int scroll = ((Integer) MidletHarness.get(list, ItemList.class, "scroll")).intValue();
            Widget row = (Widget) rows.elementAt(focus);
            // Each Down must move the focus to a later row, and that row must be the i-th headline
            // (action 3003, argument i).
            assertTrue(focus > previous && row.isFocused() && row.commandId == 3003 && row.commandArg == i);
            Rect view = GameEngine2.currentSequence.view.bounds;
            // After scrolling, the focused row must lie wholly inside the visible view.
            assertTrue(row.bounds.y - scroll >= view.y && row.bounds.y + row.bounds.height - scroll <= view.y + view.height);
            previous = focus;
        }
        // Three presses more than the headline count make sure the list is back at its top.
        for (int i = 0; i < headlines + 3; i++) {
            MidletHarness.press(MidletHarness.UP);
        }
        assertEquals(Integer.valueOf(0), MidletHarness.get(list, ItemList.class, "scroll"));
    }
}
