/*
 * Checks the Stage pages against data read back from the app: the stage menu's entries, each
 * knock-out round's match count, the group tables and the stage map's sixteen knock-out matches.
 * expectedTable and add work out each group table from the fixtures the page loaded, so the check
 * does not rest on the app's own standings. openStage reaches the stage menu from any page through
 * touch bar slot 3 of 5.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.BeforeClass;
import org.junit.Test;

public class StageTest {
    @BeforeClass
    public static void start() throws Exception {
        MidletHarness.start();
    }

    private static void openStage() throws Exception {
        MidletHarness.tapTouchBar(3, 5);
        MidletHarness.waitForPage(KnockoutStagePage.class);
    }

    @Test
    public void stageListsItsEntriesAndEachRoundItsMatches() throws Exception {
        openStage();
        String texts = MidletHarness.texts();
        String[] entries = {"Group Standings", "Knock Out Round", "Quarter Finals", "Semi Finals", "Third Place", "Final"};
        for (int i = 0; i < entries.length; i++) {
            assertTrue(texts, texts.indexOf(entries[i] + "\n") >= 0);
        }
        int[] codes = {2018, 2019, 2020, 2038, 2021};
        int[] counts = {8, 4, 2, 1, 1};
        for (int i = 0; i < codes.length; i++) {
            MidletHarness.tapRow(codes[i], 0);
            MidletHarness.waitForPage(RoundPage.class);
            MatchInfo[] round = MidletHarness.pages().stageMatches.getMatches();
            assertEquals(counts[i], round.length);
            // entries[i + 1] is the heading of the round opened by codes[i]; Group Standings,
            // entries[0], is not one of these rounds.
            assertTrue(MidletHarness.texts().startsWith(entries[i + 1] + "\n"));
            // The last match of each round is tapped, so the selected match id checks the
            // row-to-match mapping at the end of the list.
            MidletHarness.tapRow(2001, round.length - 1);
            MidletHarness.waitForPage(MatchCenterPage.class);
            assertEquals(round[round.length - 1].getMatchId(), PageManager.selectedMatch.getMatchId());
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            MidletHarness.waitForPage(RoundPage.class);
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            MidletHarness.waitForPage(KnockoutStagePage.class);
        }
    }

    /** The table row of each team, worked out from the group's final results. */
    private static Hashtable expectedTable(MatchInfo[] fixtures) {
        Hashtable rows = new Hashtable();
        for (int i = 0; i < fixtures.length; i++) {
            // Only finished matches count; each one adds to both sides' rows, with the scores
            // swapped for the visiting team.
            if (!"Final".equals(fixtures[i].getStatus())) {
                continue;
            }
            int home = Integer.parseInt(fixtures[i].getHomeScore());
            int away = Integer.parseInt(fixtures[i].getVisitingScore());
            add(rows, fixtures[i].getHomeAlias(), home, away);
            add(rows, fixtures[i].getVisitingAlias(), away, home);
        }
        return rows;
    }

    private static void add(Hashtable rows, String team, int scored, int conceded) {
        // A row is int[7]: played, won, drawn, lost, goals for, goals against, points; a team's
        // first match creates it.
        int[] r = rows.containsKey(team) ? (int[]) rows.get(team) : new int[7];
        r[0]++;
        // Index 1, 2 or 3 counts a win, draw or loss; e.g. a 2-1 home win adds 1 to r[1] and 3 to
        // r[6] for the home side, and 1 to r[3] with no points for the visitors.
        r[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        r[4] += scored;
        r[5] += conceded;
        r[6] += scored > conceded ? 3 : scored == conceded ? 1 : 0;
        rows.put(team, r);
    }

    @Test
    public void groupStandingsAreWorkedOutFromTheGroupsResults() throws Exception {
        openStage();
        MidletHarness.tapRow(2017, 0);
        MidletHarness.waitForPage(GroupListPage.class);
        for (int g = 0; g < 2; g++) {
            MidletHarness.tapRow(2039, g);
            MidletHarness.waitForPage(GroupTablePage.class);
            assertEquals(g == 0 ? "A" : "B", PageManager.groupLetter);
            MatchInfo[] fixtures = MidletHarness.pages().groupMatches.getMatches();
            assertEquals(6, fixtures.length);
            Hashtable table = expectedTable(fixtures);
            assertEquals(4, table.size());
            String texts = MidletHarness.texts();
            for (java.util.Enumeration e = table.keys(); e.hasMoreElements();) {
                String team = (String) e.nextElement();
                int[] r = (int[]) table.get(team);
                // The row is found as one block: alias, played, won, drawn, lost, goals as
                // "for/against", points, each on its own line; e.g. 3 played, 2 won, 1 drawn, 0
                // lost, goals 5 and 2 gives the alias then "\n3\n2\n1\n0\n5/2\n7\n".
                String row = team + "\n" + r[0] + "\n" + r[1] + "\n" + r[2] + "\n" + r[3] + "\n" + r[4] + "/" + r[5] + "\n" + r[6] + "\n";
                assertTrue(texts, texts.indexOf(row) >= 0);
            }

            MidletHarness.tapRow(1097, 5);
            MidletHarness.waitForPage(MatchCenterPage.class);
            // Row 5 must open the group's sixth fixture, compared by match id.
            assertEquals(fixtures[5].getMatchId(), PageManager.selectedMatch.getMatchId());
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            MidletHarness.waitForPage(GroupTablePage.class);
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            MidletHarness.waitForPage(GroupListPage.class);
        }
    }

    @Test
    public void stageMapShowsTheKnockoutMatches() throws Exception {
        MidletHarness.goHome();
        MidletHarness.press(MidletHarness.LEFT_SOFT);
        MidletHarness.waitForPage(MorePage.class);
        MidletHarness.tapRow(2040, 1027);
        MidletHarness.waitForPage(StagesPage.class);
        MatchInfo[] knockout = MidletHarness.pages().knockoutMatches;
        assertEquals(16, knockout.length);
        String texts = MidletHarness.texts();
        for (int k = 0; k < knockout.length; k++) {
            // Each side must show as its alias, a space and its score, ending a line.
            assertTrue(texts, texts.indexOf(knockout[k].getHomeAlias() + " " + knockout[k].getHomeScore() + "\n") >= 0);
            assertTrue(texts, texts.indexOf(knockout[k].getVisitingAlias() + " " + knockout[k].getVisitingScore() + "\n") >= 0);
        }
    }
}
