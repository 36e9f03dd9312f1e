/*
 * Builds the page as a fresh Vector of MenuItem rows: a title, a column header, one row per
 * matching standing, a red "Fixtures" heading, then one row per group match. It then appends the
 * shared PageManager entries and hands the list to GameEngine2.openSequence. Rows read
 * display.navigator.standings and groupMatches, so both must hold data before buildPage runs. A
 * selected match row stores its match in PageManager.selectedMatch and opens page type 1006.
 * handleCommand maps menu command ids to other page types.
 */
package unnamed;

import java.util.Vector;

/**
 * Shows one group's standings table followed by the fixtures list. The group letter comes from
 * PageManager.groupLetter and is prefixed with "Group ".
 */
public final class GroupTablePage extends BaseScreen {
	public GroupTablePage(GameEngine2 display) {
		super(display);
	}

	public final void setProperty(String key, Object value) {
	}

	public final void buildPage(int slot, int selected) {
		// Starting from an empty list and slot 0 means a second buildPage call replaces the rows
		// instead of adding to them.
		items = new Vector();
		itemIndex = 0;
		TextItem titleTexts[] = new TextItem[1];
		// The x is centered on the width of "Group A", whatever the letter, e.g. a 50 px string on
		// a 240 px screen gives x = 95.
		titleTexts[0] = new TextItem("Group " + PageManager.groupLetter,
				(GameEngine2.screenWidth - NewsArticle.stringWidth("Group A",
						GameEngine2.defaultFont)) / 2, 5, 0xffffff,
				GameEngine2.defaultFontObject);
		MenuItem titleItem = new MenuItem(this, "",
				ResourceLoader.loadImage("icon/title.png"), titleTexts, null,
				null, GameEngine2.defaultFontObject);
		titleItem.setSlot(0, 0, itemIndex++);
		titleItem.setMode(2);
		// The title and header rows are made non-focusable; every later row keeps the focus the
		// MenuItem constructor gives it.
		titleItem.setFocused(false);
		items.addElement(titleItem);
		// These x positions line up with the row cells below, except "Team" at 20 over the code at
		// 40 and "Pts" at 209 over the points at 215.
		TextItem headerCells[] = new TextItem[7];
		headerCells[0] = new TextItem("Team", 20, 5, 0,
				GameEngine2.smallFontObject);
		headerCells[1] = new TextItem("PL", 82, 5, 0, GameEngine2.smallFontObject);
		headerCells[2] = new TextItem("W", 108, 5, 0, GameEngine2.smallFontObject);
		headerCells[3] = new TextItem("D", 135, 5, 0, GameEngine2.smallFontObject);
		headerCells[4] = new TextItem("L", 162, 5, 0, GameEngine2.smallFontObject);
		headerCells[5] = new TextItem("+/-", 184, 5, 0,
				GameEngine2.smallFontObject);
		headerCells[6] = new TextItem("Pts", 209, 5, 0,
				GameEngine2.smallFontObject);
		MenuItem headerItem = new MenuItem(this, "",
				ResourceLoader.loadImage("icon/standingbg.png"), headerCells,
				null, null, GameEngine2.defaultFontObject);
		headerItem.setSlot(0, 0, itemIndex++);
		headerItem.setMode(2);
		headerItem.setFocused(false);
		items.addElement(headerItem);
		// The count is read once, but the loop fetches getStandings() again on each pass, so the
		// array must not shrink while the page is built.
		int teamCount = display.navigator.standings.getStandings().length;
		System.out.println("teamsize:" + teamCount);
		// A row is kept only if "Group " plus groupLetter exactly equals the standing's group
		// string. If nothing matches, the table shows only its header.
		for (int k = 0; k < teamCount; k++) {
			if (!("Group " + PageManager.groupLetter).equals(
							(display.navigator.standings.getStandings())[k]
									.getGroup()))
				continue;
			TeamStanding standing = (display.navigator.standings.getStandings())[k];
			TextItem rowCells[] = new TextItem[10];
			// The flag image path is the team code plus ".png", drawn at 2,2 at the left of the
			// row.
			rowCells[0] = new TextItem(ResourceLoader
					.loadImage("flag/" + standing.getCode() + ".png"), 2,
					2, 0, GameEngine2.smallFontObject);
			rowCells[1] = new TextItem(String.valueOf(
					standing.getCode()), 40, 5, 0, GameEngine2.smallFontObject);
			rowCells[2] = new TextItem(String.valueOf(
					standing.getPlayed()), 82, 5, 0,
					GameEngine2.smallFontObject);
			rowCells[3] = new TextItem(String.valueOf(standing.getWon()),
					108, 5, 0, GameEngine2.smallFontObject);
			rowCells[4] = new TextItem(String.valueOf(
					standing.getDrawn()), 135, 5, 0,
					GameEngine2.smallFontObject);
			rowCells[5] = new TextItem(String.valueOf(
					standing.getLost()), 162, 5, 0, GameEngine2.smallFontObject);
			// The "+/-" column shows goals for and against as a pair, not a difference, e.g. 5
			// scored and 2 conceded prints "5/2".
			rowCells[6] = new TextItem(standing.getGoalsFor() + "/"
					+ standing.getGoalsAgainst(), 184, 5, 0, GameEngine2.smallFontObject);
			rowCells[7] = new TextItem(String.valueOf(
					standing.getPoints()), 215, 5, 0,
					GameEngine2.smallFontObject);
			MenuItem standingItem = new MenuItem(this, "",
					ResourceLoader.loadImage("icon/white.png"), rowCells,
					null, null, GameEngine2.defaultFontObject);
			standingItem.setSlot(0, 0, itemIndex++);
			standingItem.setMode(2);
			items.addElement(standingItem);
		}

		TextItem fixturesCells[] = new TextItem[1];
		// This heading is centered in a fixed 240 px, not screenWidth, e.g. a 60 px wide word gets
		// x = 90.
		fixturesCells[0] = new TextItem("Fixtures", (240 - NewsArticle.stringWidth(
				"Fixtures", GameEngine2.defaultFont)) / 2, 5, 0xff0000,
				GameEngine2.defaultFontObject);
		MenuItem fixturesItem = new MenuItem(this, "",
				ResourceLoader.loadImage("icon/statstitle.png"), fixturesCells,
				null, null, GameEngine2.defaultFontObject);
		fixturesItem.setSlot(0, 0, itemIndex++);
		fixturesItem.setMode(2);
		items.addElement(fixturesItem);
		// When there are no group matches, the page ends with the heading followed directly by the
		// shared menu entries.
		int matchCount = display.navigator.groupMatches.getMatches().length;
		if (matchCount > 0) {
			for (int k = 0; k < matchCount; k++) {
				// Cells 6 and 7 are set only for started or finished matches, and any status other
				// than the five tested leaves cell 5 null as well.
				TextItem matchCells[] = new TextItem[9];
				String dateTime = (display.navigator.groupMatches.getMatches())[k]
						.getFormattedDateTime();
				String homeCode = (display.navigator.groupMatches.getMatches())[k]
						.getHomeAlias();
				String awayCode = (display.navigator.groupMatches.getMatches())[k]
						.getVisitingAlias();
				// Centered within 232 px, e.g. a 40 px wide date gets x = 96.
				matchCells[0] = new TextItem(dateTime, (232 - NewsArticle.stringWidth(dateTime,
						GameEngine2.smallFont)) / 2, 0, 0xffffff,
						GameEngine2.smallFontObject);
				matchCells[1] = new TextItem(ResourceLoader
						.loadImage("flag/" + homeCode), 10, 35, 0,
						GameEngine2.defaultFontObject);
				matchCells[2] = new TextItem(homeCode, 35, 35, 0,
						GameEngine2.defaultFontObject);
				matchCells[3] = new TextItem(ResourceLoader
						.loadImage("flag/" + awayCode), 202, 35, 0,
						GameEngine2.defaultFontObject);
				// The away code is right-aligned to end at x 197, just left of the away flag at
				// 202, e.g. a 30 px code starts at 167.
				matchCells[4] = new TextItem(awayCode, 197 - NewsArticle.stringWidth(awayCode,
						GameEngine2.defaultFont), 35, 0, GameEngine2.defaultFontObject);
				String status = (display.navigator.groupMatches.getMatches())[k]
						.getStatus();
				// getStatus() must not return null, because equals is called on it.
				if (status.equals("Pre-Game")) {
					int markerX = (232 - NewsArticle.stringWidth("VS",
							GameEngine2.largeFont)) / 2;
					matchCells[5] = new TextItem("VS", markerX, 35, 0,
							GameEngine2.largeFontObject);
				} else if (status.equals("In-Progress") || status.equals("Half-Over")
						|| status.equals("Final")) {
					// The dash is centered, the home score is right-aligned 5 px left of it, and
					// the visiting score starts 5 px past its end. For example, with markerX 110,
					// a 6 px dash and a 10 px home score, the home score is at 95 and the visiting
					// score at 121.
					int markerX = (232 - NewsArticle.stringWidth("-",
							GameEngine2.largeFont)) / 2;
					matchCells[5] = new TextItem("-", markerX, 35, 0,
							GameEngine2.largeFontObject);
					matchCells[6] = new TextItem((display.navigator.groupMatches
							.getMatches())[k].getHomeScore(), markerX - 5
							- NewsArticle.stringWidth((display.navigator.groupMatches
									.getMatches())[k].getHomeScore(),
									GameEngine2.largeFont), 35, 0,
							GameEngine2.largeFontObject);
					matchCells[7] = new TextItem((display.navigator.groupMatches
							.getMatches())[k].getVisitingScore(), markerX + 5
							+ NewsArticle.stringWidth("-", GameEngine2.largeFont), 35,
							0, GameEngine2.largeFontObject);
				} else if (status.equals("Postponed")) {
					int markerX = (232 - NewsArticle.stringWidth("PP",
							GameEngine2.largeFont)) / 2;
					matchCells[5] = new TextItem("PP", markerX, 35, 0,
							GameEngine2.largeFontObject);
				}
				// The lookup key is the home and away aliases joined with no separator, and the
				// result is drawn centered on the row's bottom line.
				String channel = MatchChannels.channelFor(homeCode + awayCode);
				matchCells[8] = new TextItem(channel, (232 - NewsArticle.stringWidth(channel,
						GameEngine2.smallFont)) / 2, 60, 0,
						GameEngine2.smallFontObject);
				MenuItem matchItem = new MenuItem(this, "", ResourceLoader
						.loadImage("icon/matchtitle.png"), matchCells, null,
						null, GameEngine2.defaultFontObject);
				matchItem.setSlot(0, 0, itemIndex++);
				matchItem.setMode(2);
				// Command 1097 routes selection to handleEvent, and k is the index into getMatches().
				// The match array must not change between build and selection.
				matchItem.setCommand(1097, k);
				items.addElement(matchItem);
			}

		}
		// The shared entries must be in items before openSequence is called, so that they are part
		// of the opened list.
		PageManager.addMenuItems(this, slot, "back", 0, items);
		GameEngine2.openSequence(null, null, items, 3, selected);
	}

	/**
	 * commandArg is the position the row was given in getMatches() when the page was built.
	 */
	public final boolean handleEvent(Widget widget) {
		int code = widget.commandId;
		int index = widget.commandArg;
		switch (code) {
		default:
			break;

		case 1097:
			PageManager.selectedMatch = (display.navigator.groupMatches
					.getMatches())[index];
			display.navigator.showPage(0, "#pagetype=1006#", true);
			return true;
		}
		return false;
	}

	/**
	 * Ids 2000 and 2004 open their pages with false as the last argument, 2001 and 2003 with true.
	 * Any other id returns false.
	 */
	public final boolean handleCommand(MenuItem2 command) {
		int code = command.commandId;
		if (code == 2000) {
			display.navigator.showPage(0, "#pagetype=1001#", false);
			return true;
		}
		if (code == 2004) {
			display.navigator.showPage(0, "#pagetype=1005#", false);
			return true;
		}
		if (code == 2001) {
			display.navigator.showPage(0, "#pagetype=1010#", true);
			return true;
		}
		if (code == 2003) {
			display.navigator.showPage(0, "#pagetype=1004#", true);
			return true;
		} else {
			return false;
		}
	}

	// Slot index handed to each row as it is added to the page.
	private int itemIndex;
}
