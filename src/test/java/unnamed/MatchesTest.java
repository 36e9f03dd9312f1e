/*
 * Walks the match calendar and the match centre through the shared harness. Calendar steps are
 * taps on action rows, 4000 one day back and 4006 two days back. After each step the test checks
 * calendarDate and the number of match rows. From a calendar day it opens two matches in turn, and
 * visits the commentary, summary and line-up pages of each. Each visit returns with the right soft
 * key and waits for the page it came from. The first commentary line of each match is kept, so the
 * two matches must show different content.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class MatchesTest {
    @BeforeClass
    public static void start() throws Exception {
        MidletHarness.start();
    }

    /**
     * Counts the match rows, which carry action 1098; a day without matches gives 0.
     */
    private static int matchRows() throws Exception {
        int n = 0;
        for (int i = 0; i < MidletHarness.rows().size(); i++) {
            if (((Widget) MidletHarness.rows().elementAt(i)).commandId == 1098) {
                n++;
            }
        }
        return n;
    }

    private static void openDay(int code, int index) throws Exception {
        MidletHarness.tapRow(code, index);
        MidletHarness.waitForPage(MatchCalendarPage.class);
    }

    /** Steps the calendar back to the day at calendarDays index, two days a tile tap. */
    private static void stepBackTo(int index) throws Exception {
        // A gap of two or more days taps 4006, otherwise 4000. From index 27 to 25 one 4006 tap is
        // enough; from 26 to 25 one 4000 tap. This assumes each tap lowers selectedDayIndex by the
        // day count the page shows.
        while (MidletHarness.pages().selectedDayIndex > index) {
            openDay(MidletHarness.pages().selectedDayIndex - index > 1 ? 4006 : 4000, 0);
        }
    }

    @Test
    public void calendarStepsThroughTheDays() throws Exception {
        MidletHarness.goHome();
        MidletHarness.tapTouchBar(1, 5);
        MidletHarness.waitForPage(MatchCalendarPage.class);
        // From Home the calendar opens on today, pinned to the tournament's last day.
        assertEquals("2010712", MidletHarness.pages().calendarDate);
        assertEquals(0, matchRows());
        // A null object reads the static field; no dialog may be waiting once the calendar opens.
        assertNull(MidletHarness.get(null, GameEngine2.class, "pendingDialog"));

        openDay(4000, 0);
        assertEquals("2010711", MidletHarness.pages().calendarDate);
        assertEquals(1, matchRows());
        assertTrue(MidletHarness.texts().indexOf("URU") > 0);

        openDay(4006, 0);
        assertEquals("2010709", MidletHarness.pages().calendarDate);
        assertEquals(0, matchRows());
        // The tile at index 3 and then a 4001 tap lead back to 2010711, as the next assertion
        // checks.
        openDay(4006, 3);
        openDay(4001, 0);
        assertEquals("2010711", MidletHarness.pages().calendarDate);

        // Index 25 of calendarDays is 4 July, where no match is scheduled; the day before holds
        // two.
        stepBackTo(25);
        assertEquals("2010704", MidletHarness.pages().calendarDate);
        assertEquals(0, matchRows());
        openDay(4000, 0);
        assertEquals("2010703", MidletHarness.pages().calendarDate);
        assertEquals(2, matchRows());
        MatchInfo second = MidletHarness.pages().calendarMatches.getMatches()[1];
        assertTrue(MidletHarness.texts().indexOf(second.getHomeAlias()) > 0);
    }

    @Test
    public void matchCentreShowsCommentarySummaryAndLineUpOfTheChosenMatch() throws Exception {
        MidletHarness.goHome();
        MidletHarness.tapTouchBar(1, 5);
        MidletHarness.waitForPage(MatchCalendarPage.class);
        // Index 14 is 23 June, a day with more than one match.
        stepBackTo(14);
        assertEquals("2010623", MidletHarness.pages().calendarDate);
        assertTrue(MidletHarness.pages().calendarMatches.getMatches().length > 1);
        // Holds "time:comment" of each match's first commentary entry, compared once both matches
        // are seen.
        String[] seen = new String[2];
        for (int m = 0; m < 2; m++) {
            MatchInfo[] day = MidletHarness.pages().calendarMatches.getMatches();
            MidletHarness.tapRow(1098, m);
            MidletHarness.waitForPage(MatchCenterPage.class);
            // The tapped row must select the very object at the same index in the day's match
            // list.
            assertSame(day[m], PageManager.selectedMatch);
            String centre = MidletHarness.texts();
            assertTrue(centre, centre.indexOf(day[m].getHomeAlias()) > 0 && centre.indexOf(day[m].getVisitingAlias()) > 0);
            assertTrue(centre, centre.indexOf(day[m].getHomeScore()) > 0);

            // 2013 opens the commentary, 2014 the summary and 2015 the line-up, each from the
            // match centre.
            MidletHarness.tapRow(2013, 0);
            MidletHarness.waitForPage(MatchDetailScreen.class);
            CommentaryEntry first = MidletHarness.pages().commentaryList.getCommentaries()[0];
            seen[m] = first.getTime() + ":" + first.getComment();
            assertTrue(MidletHarness.texts().indexOf(seen[m]) > 0);
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            MidletHarness.waitForPage(MatchCenterPage.class);

            MidletHarness.tapRow(2014, 0);
            MidletHarness.waitForPage(MatchSummaryPage.class);
            MatchEvent goal = MidletHarness.pages().matchEvents.getEvents()[0];
            assertTrue(MidletHarness.texts().indexOf(goal.getPlayerName()) > 0);
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            MidletHarness.waitForPage(MatchCenterPage.class);

            MidletHarness.tapRow(2015, 0);
            MidletHarness.waitForPage(LineupPage.class);
            MatchLineup lineup = MidletHarness.pages().lineup;
            String pitch = MidletHarness.texts();
            // Index 10 is the eleventh player, so both full starting sides must be on the pitch.
            assertTrue(pitch, pitch.indexOf(lineup.getHomePlayers()[10].getDisplayName()) > 0);
            assertTrue(pitch, pitch.indexOf(lineup.getAwayPlayers()[10].getDisplayName()) > 0);
            for (int i = 0; i < MidletHarness.rows().size(); i++) {
                Object row = MidletHarness.rows().elementAt(i);
                TextItem[] cells = row instanceof MenuItem ? (TextItem[]) MidletHarness.get(row, MenuItem.class, "cells") : null;
                // Only rows with exactly 44 cells are checked. Each filled cell's bottom is its y
                // plus the small font height, and it must stay inside the row; empty cells count
                // as 0.
                for (int c = 0; cells != null && cells.length == 44 && c < cells.length; c++) {
                    int bottom = cells[c] == null ? 0 : cells[c].getY() + GameEngine2.smallFont.height();
                    assertTrue(bottom + " below the pitch", bottom <= ((Widget) row).bounds.height);
                }
            }

            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            MidletHarness.waitForPage(MatchCenterPage.class);
            // Only on the first match, the line-up reply is handed straight to the match centre,
            // with no tap, to test empty player lists.
            if (m == 0) {
                // Before the line-ups are named the reply lists no players: the pitch opens empty.
                MidletHarness.page().setProperty("matchLineUP", new JsonObject("{'clazz':'SoccerMatchLineup','homeTeamId':'1',"
                        + "'homeAlias':'A','homeDisplayName':'A','homeFormation':'','awayTeamId':'2','awayAlias':'B',"
                        + "'awayDisplayName':'B','awayFormation':'','homeTeamPlayers':[],'awayTeamPlayers':[]}"));
                MidletHarness.waitForPage(LineupPage.class);
                assertTrue(MidletHarness.texts().startsWith("Line Up\n"));
                MidletHarness.press(MidletHarness.RIGHT_SOFT);
                MidletHarness.waitForPage(MatchCenterPage.class);
            }
            // A second right soft key leaves the match centre for the calendar, ready to open the
            // next match.
            MidletHarness.press(MidletHarness.RIGHT_SOFT);
            MidletHarness.waitForPage(MatchCalendarPage.class);
        }
        assertFalse(seen[0].equals(seen[1]));
    }
}
