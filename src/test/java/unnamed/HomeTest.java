package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class HomeTest {
    @BeforeClass
    public static void start() throws Exception {
        MidletHarness.start();
    }

    @Test
    public void homeShowsTitleFeaturedMatchAndHeadlines() throws Exception {
        MidletHarness.waitForPage(SoccerPage.class);
        MidletHarness.waitForText("ago");
        String texts = MidletHarness.texts();
        MatchInfo featured = MidletHarness.pages().frame.getMatches()[0];
        assertTrue(texts, texts.startsWith("Home\n"));
        assertTrue(texts, texts.indexOf(featured.getHomeAlias()) > 0 && texts.indexOf(featured.getVisitingAlias()) > 0);
        assertTrue(texts, texts.indexOf(MidletHarness.pages().hallOfFameList.getEntries()[0].getTitle()) > 0);
    }

    @Test
    public void backReturnsToThePageBefore() throws Exception {
        MidletHarness.waitForPage(SoccerPage.class);
        MidletHarness.press(MidletHarness.FIRE);
        MidletHarness.waitForPage(MatchCenterPage.class);
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        MidletHarness.waitForPage(SoccerPage.class);
        assertEquals(SoccerPage.class, MidletHarness.page().getClass());
    }
}
