/*
 * Walks the app's More menu through MidletHarness, checking that each row opens its page and that
 * the screen shows what the app's page models hold. Every test enters through openFromMore (Home,
 * left soft key, MorePage, then a row), so none depends on where the previous test left the shared
 * app. The screen is read as one text from MidletHarness.texts(), with items expected on lines of
 * their own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MoreTest {
    @BeforeClass
    public static void start() throws Exception {
        MidletHarness.start();
    }

    /** More from Home's left soft key, then the row that opens the page type. */
    private static void openFromMore(int code, int type, Class page) throws Exception {
        // Starting from Home means the left soft key leads to MorePage, whatever page the last
        // step left open.
        MidletHarness.goHome();
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        MidletHarness.waitForPage(MorePage.class);
        MidletHarness.tapRow(code, type);
        MidletHarness.waitForPage(page);
    }

    private static void assertShows(String text) throws Exception {
        String texts = MidletHarness.texts();
        // The message carries the whole screen text, so a failure shows what was on screen
        // instead.
        assertTrue(text + " in " + texts, texts.indexOf(text) >= 0);
    }

    private static void back(Class page) throws Exception {
        MidletHarness.press(MidletHarness.RIGHT_SOFT);
        // Waiting for the expected page lets the next step act on that page rather than on the one
        // being left.
        MidletHarness.waitForPage(page);
    }

    @Test
    public void moreListsItsRowsAndOpensMatchesNewsAndStage() throws Exception {
        openFromMore(2001, 2001, MatchCalendarPage.class);
        back(MorePage.class);
        String[] rows = {"Matches", "News", "Stage", "Teams", "Team Profile", "Team Facts", "Team Fixtures",
            "Venues", "History", "Hall of Fame", "Stage Map", "SMS Alert"};
        for (int i = 0; i < rows.length; i++) {
            // Newlines on both sides make a row match only as a whole line, so "\nStage\n" is not
            // found inside "\nStage Map\n".
            assertShows("\n" + rows[i] + "\n");
        }
        MidletHarness.tapRow(2002, 2002);
        MidletHarness.waitForPage(NewsPage.class);
        back(MorePage.class);
        MidletHarness.tapRow(2003, 2003);
        MidletHarness.waitForPage(KnockoutStagePage.class);
    }

    @Test
    public void teamsShowTheirSquadsAndAPlayerHisStatistics() throws Exception {
        openFromMore(2040, 1020, TeamListPage.class);
        TeamInfo[] teams = MidletHarness.pages().soccerTeams.getTeamsSorted();
        // The list must open with the first two teams in getTeamsSorted order, each on its own
        // line.
        assertShows(teams[0].getDisplayName() + "\n" + teams[1].getDisplayName() + "\n");
        String firstSquad = null;
        for (int t = 1; t <= 2; t++) {
            MidletHarness.tapRow(3001, t);
            MidletHarness.waitForPage(SquadStatsPage.class);
            assertEquals(t, PageManager.teamIndex);
            PlayerSummary[] squad = MidletHarness.pages().squad.getPlayers();
            String texts = MidletHarness.texts();
            String[] positions = {"Goalkeeper", "Defender", "Midfielder", "Forward"};
            // at holds where the previous heading was found; each heading must come after it, so
            // the four positions appear in this order.
            int at = -1;
            for (int p = 0; p < positions.length; p++) {
                int heading = texts.indexOf(positions[p]);
                assertTrue(texts, heading > at);
                at = heading;
                for (int i = 0; i < squad.length; i++) {
                    int name = texts.indexOf(squad[i].getFirstName() + " " + squad[i].getLastName());
                    int next = p + 1 < positions.length ? texts.indexOf(positions[p + 1]) : texts.length();
                    // A player's name must lie between his position's heading and the next one (or
                    // the text's end after Forward) exactly when his position is this one; a
                    // missing name gives -1 and fails under his own heading.
                    assertEquals(squad[i].getFirstName(), squad[i].getPosition().equals(positions[p]), name > heading && name < next);
                }
            }
            // The second team's squad text must differ from the first's, so the page follows the
            // tapped team.
            assertFalse(texts.equals(firstSquad));
            firstSquad = texts;

            MidletHarness.tapRow(3002, 3);
            MidletHarness.waitForPage(PlayerStatsScreen.class);
            assertEquals(3, PageManager.playerIndex);
            assertShows(squad[3].getFirstName() + " " + squad[3].getLastName() + "\n" + squad[3].getPosition() + "\n");
            assertShows("Minutes\n" + MidletHarness.pages().playerStats.getMinutes() + "\n");
            // Two Backs return to the team list so the next pass can tap the other team.
            back(SquadStatsPage.class);
            back(TeamListPage.class);
        }
    }

    @Test
    public void teamProfileFactsAndFixturesFollowTheChosenTeam() throws Exception {
        openFromMore(2040, 1020, TeamListPage.class);
        // Tapping team 4 is what chooses the team; the profile, facts and fixtures pages opened
        // later through More must all follow it.
        MidletHarness.tapRow(3001, 4);
        MidletHarness.waitForPage(SquadStatsPage.class);
        TeamInfo team = MidletHarness.pages().soccerTeams.getTeamsSorted()[4];

        openFromMore(2040, 1021, TeamInfoPage.class);
        assertShows(team.getDisplayName());
        assertShows(MidletHarness.pages().article.getItems()[0].getContent());

        openFromMore(2040, 1022, TeamInfoScreen.class);
        ConfigEntry[] facts = MidletHarness.pages().article.getRows();
        assertTrue(facts.length > 1);
        assertShows(team.getDisplayName() + "\nCoach: " + team.getManagerName() + "\n");
        assertShows(facts[0].getName() + "\n" + facts[0].getValue() + "\n");

        openFromMore(2040, 1023, MatchesScreen.class);
        MatchInfo[] fixtures = MidletHarness.pages().teamMatches.getMatches();
        assertTrue(fixtures.length >= 3);
        for (int i = 0; i < fixtures.length; i++) {
            // Every fixture must list the chosen team's alias as its home or visiting side.
            assertTrue(team.getAlias().equals(fixtures[i].getHomeAlias()) || team.getAlias().equals(fixtures[i].getVisitingAlias()));
        }
        MidletHarness.tapRow(1099, 1);
        MidletHarness.waitForPage(MatchCenterPage.class);
        assertEquals(fixtures[1].getMatchId(), PageManager.selectedMatch.getMatchId());
    }

    @Test
    public void venuesHistoryAndHallOfFameOpenTheirArticles() throws Exception {
        openFromMore(2040, 1024, VenueListPage.class);
        String venue = MidletHarness.pages().indexList.getEntries()[1].getTitle();
        assertShows(venue);
        MidletHarness.tapRow(2008, 1);
        MidletHarness.waitForPage(VenuesScreen.class);
        NewsArticle site = MidletHarness.pages().article;
        assertShows(site.getRows()[0].getName() + "\n" + site.getRows()[0].getValue() + "\n");
        assertShows(site.getItems()[0].getContent());
        // images() counts the NewsImageItem rows on screen; there must be one per article item.
        assertEquals(site.getItems().length, images());

        openFromMore(2040, 1025, HistoryPage2.class);
        assertTrue(MidletHarness.texts().indexOf("Did you know") < 0);
        MidletHarness.tapRow(3005, 3);
        MidletHarness.waitForPage(HistoryPage.class);
        // edition is the title of row 3, the row just tapped; each article below must show it
        // above its heading.
        String edition = MidletHarness.pages().historyList.getEntries()[3].getTitle();
        String[] articles = {"Summary", "Do you know?", "It happen that year"};
        String seen = null;
        for (int a = 0; a < 3; a++) {
            // Rows 2070 to 2072 with index a open the three articles; each must differ from the
            // one before, so a tap never leaves the previous article's text in place.
            MidletHarness.tapRow(2070 + a, a);
            MidletHarness.waitForPage(HistoryArticlePage.class);
            String text = MidletHarness.pages().article.getText();
            assertShows(edition + "\n" + articles[a] + "\n" + text + "\n");
            assertFalse(text.equals(seen));
            seen = text;
            back(HistoryPage.class);
        }

        openFromMore(2040, 1026, HallOfFamePage.class);
        NewsItem[] fame = MidletHarness.pages().indexList.getEntries();
        assertTrue(fame[0].getTitle().compareTo(fame[1].getTitle()) < 0);
        MidletHarness.tapRow(3004, 1);
        MidletHarness.waitForPage(StandingsScreen.class);
        NewsArticle bio = MidletHarness.pages().article;
        assertShows(fame[1].getTitle());
        assertShows(bio.getRows()[1].getName() + "\n" + bio.getRows()[1].getValue() + "\n");
        assertEquals(bio.getItems().length, images());
    }

    @Test
    public void venueBiographyAndHistoryArticleShowTheirOwnDataAfterAVisitToNews() throws Exception {
        openFromMore(2040, 1024, VenueListPage.class);
        MidletHarness.tapRow(2008, 1);
        MidletHarness.waitForPage(VenuesScreen.class);
        // pages().article is read by these three pages and by NewsScreen alike, so after each News
        // round trip the page must still show exactly its own earlier text.
        visitNewsAndComeBack(VenuesScreen.class);

        openFromMore(2040, 1026, HallOfFamePage.class);
        MidletHarness.tapRow(3004, 2);
        MidletHarness.waitForPage(StandingsScreen.class);
        visitNewsAndComeBack(StandingsScreen.class);

        openFromMore(2040, 1025, HistoryPage2.class);
        MidletHarness.tapRow(3005, 3);
        MidletHarness.waitForPage(HistoryPage.class);
        MidletHarness.tapRow(2071, 1);
        MidletHarness.waitForPage(HistoryArticlePage.class);
        visitNewsAndComeBack(HistoryArticlePage.class);
    }

    /** News through the touch bar, an article, then Back twice: the page shows what it showed before. */
    private static void visitNewsAndComeBack(Class page) throws Exception {
        String before = MidletHarness.texts();
        // Touch bar slot 2 of 5 opens News from any page; waiting for "ago" lets the list load
        // before row 0 is tapped.
        MidletHarness.tapTouchBar(2, 5);
        MidletHarness.waitForPage(NewsPage.class);
        MidletHarness.waitForText("ago");
        MidletHarness.tapRow(3003, 0);
        MidletHarness.waitForPage(NewsScreen.class);
        back(NewsPage.class);
        back(page);
        assertEquals(before, MidletHarness.texts());
    }

    private static int images() throws Exception {
        int n = 0;
        for (int i = 0; i < MidletHarness.rows().size(); i++) {
            n += MidletHarness.rows().elementAt(i) instanceof NewsImageItem ? 1 : 0;
        }
        return n;
    }

    @Test
    public void smsAlertShowsItsFiveOffers() throws Exception {
        openFromMore(2040, 1028, SubscriptionScreen.class);
        for (int i = 1; i <= 5; i++) {
            assertShows("\n" + i + ")Subscription");
        }
    }
}
