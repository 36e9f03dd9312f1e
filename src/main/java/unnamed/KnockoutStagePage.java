/*
 * Shows a six-row stage menu. Group Standings opens page type 1011 at once. Each of the other five
 * rows turns on the loading indicator and asks JobQueue for that stage's fixtures under its own
 * callback key. The reply comes back through setProperty, which parses it into
 * display.navigator.stageMatches, records PageManager.knockoutRound and opens the stage's page,
 * then clears loading on every path. handleCommand maps shared menu commands to page types.
 */
package unnamed;

import java.util.Vector;

public final class KnockoutStagePage extends BaseScreen {
	public KnockoutStagePage(GameEngine2 display) {
		super(display);
	}

	/**
	 * Callback for JobQueue requests; key is the callback key passed when the request was made.
	 */
	public final void setProperty(String key, Object value) {
		// A null value is taken as a failed request: loading is cleared and an error message
		// shown, and stageMatches keeps its previous contents.
		if (value == null) {
			GameEngine2.setLoading(false);
			GameEngine2.showMessage("net work error", ResourceLoader
					.loadImage("icon.png"), 0);
			return;
		}
		// Each callback key stores the parsed match list in stageMatches and sets knockoutRound (1 to 5) before
		// opening its page.
		if ("SoccerKnock".equals(key)) {
			// A value that is not a JsonObject opens no page; it only falls through to clear the
			// loading indicator.
			if (value instanceof JsonObject) {
				display.navigator.stageMatches = new MatchList((JsonObject) value);
				if (display.navigator.stageMatches != null) {
					PageManager.knockoutRound = 1;
					display.navigator.showPage(0, "#pagetype=1012#", true);
				}
			}
		} else if ("SoccerQuater".equals(key)) {
			if (value instanceof JsonObject) {
				display.navigator.stageMatches = new MatchList((JsonObject) value);
				if (display.navigator.stageMatches != null) {
					PageManager.knockoutRound = 2;
					display.navigator.showPage(0, "#pagetype=1013#", true);
				}
			}
		} else if ("SoccerSemi".equals(key)) {
			if (value instanceof JsonObject) {
				display.navigator.stageMatches = new MatchList((JsonObject) value);
				if (display.navigator.stageMatches != null) {
					PageManager.knockoutRound = 3;
					display.navigator.showPage(0, "#pagetype=1014#", true);
				}
			}
		} else if ("SoccerFinal".equals(key)) {
			if (value instanceof JsonObject) {
				display.navigator.stageMatches = new MatchList((JsonObject) value);
				if (display.navigator.stageMatches != null) {
					PageManager.knockoutRound = 4;
					display.navigator.showPage(0, "#pagetype=1015#", true);
				}
			}
		} else if ("ThirdPlace".equals(key)) {
			if (value instanceof JsonObject) {
				display.navigator.stageMatches = new MatchList((JsonObject) value);
				if (display.navigator.stageMatches != null) {
					PageManager.knockoutRound = 5;
					// Reuses page type 1012 from the knockout round; only knockoutRound differs (5
					// instead of 1).
					display.navigator.showPage(0, "#pagetype=1012#", true);
				}
			}
		}
		// Reached by every non-null reply, including unknown keys, so the loading indicator never
		// stays on once a reply arrives.
		GameEngine2.setLoading(false);
	}

	public final void buildPage(int slot, int selected) {
		items = new Vector();
		TextItem titleTexts[] = new TextItem[1];
		// The title is centered on screenWidth using the width of the exact "Stage" string it
		// draws.
		titleTexts[0] = new TextItem("Stage", (GameEngine2.screenWidth - NewsArticle
				.stringWidth("Stage", GameEngine2.defaultFont)) / 2, 5, 0xffffff,
				GameEngine2.defaultFontObject);
		MenuItem titleItem = new MenuItem(this, "",
				ResourceLoader.loadImage("icon/title.png"), titleTexts, null,
				null, GameEngine2.defaultFontObject);
		titleItem.setSlot(0, 0, itemIndex++);
		titleItem.setMode(2);
		titleItem.setFocused(false);
		items.addElement(titleItem);
		// The rowItem field is reused for each entry. The command ids 2017 to 2021 and 2038 are read
		// back in handleEvent.
		rowItem = new MenuItem3(this, ResourceLoader
				.loadImage("icon/groupstandings.png"), null, 0, display);
		rowItem.setSlot(0, 0, itemIndex++);
		rowItem.addEntry("Group Standings", true, 0, null, null);
		rowItem.setCommand(2017, 0);
		items.addElement(rowItem);
		rowItem = new MenuItem3(this, ResourceLoader
				.loadImage("icon/16group.png"), null, 0, display);
		rowItem.setSlot(0, 0, itemIndex++);
		rowItem.addEntry("Knock Out Round", true, 0, null, null);
		rowItem.setCommand(2018, 0);
		items.addElement(rowItem);
		rowItem = new MenuItem3(this, ResourceLoader
				.loadImage("icon/8group.png"), null, 0, display);
		rowItem.setSlot(0, 0, itemIndex++);
		rowItem.addEntry("Quarter Finals", true, 0, null, null);
		rowItem.setCommand(2019, 0);
		items.addElement(rowItem);
		rowItem = new MenuItem3(this, ResourceLoader
				.loadImage("icon/4group.png"), null, 0, display);
		rowItem.setSlot(0, 0, itemIndex++);
		rowItem.addEntry("Semi Finals", true, 0, null, null);
		rowItem.setCommand(2020, 0);
		items.addElement(rowItem);
		rowItem = new MenuItem3(this, ResourceLoader
				.loadImage("icon/final.png"), null, 0, display);
		rowItem.setSlot(0, 0, itemIndex++);
		// Third Place sits above Final and shares final.png, but it has its own command 2038 and
		// callback key.
		rowItem.addEntry("Third Place", true, 0, null, null);
		rowItem.setCommand(2038, 0);
		items.addElement(rowItem);
		rowItem = new MenuItem3(this, ResourceLoader
				.loadImage("icon/final.png"), null, 0, display);
		rowItem.setSlot(0, 0, itemIndex++);
		rowItem.addEntry("Final", true, 0, null, null);
		rowItem.setCommand(2021, 0);
		items.addElement(rowItem);
		// The shared entries are appended before openSequence so they belong to the opened list.
		PageManager.addMenuItems(this, slot, "back", 0, items);
		GameEngine2.openSequence(null, null, items, 3, selected);
	}

	public final boolean handleEvent(Widget widget) {
		switch (widget.commandId) {
		case 2017:
			display.navigator.showPage(0, "#pagetype=1011#", true);
			return true;

		case 2018:
			// Loading is shown before the request and cleared in setProperty. The key must match a
			// setProperty branch, or no page opens.
			GameEngine2.setLoading(true);
			// The first argument is passed through as the stage id string, and the second is the
			// callback key that setProperty later receives.
			JobQueue.requestSoccerStageFixture("8", "SoccerKnock",
					this);
			return true;

		case 2019:
			GameEngine2.setLoading(true);
			JobQueue.requestSoccerStageFixture("2", "SoccerQuater",
					this);
			return true;

		case 2020:
			GameEngine2.setLoading(true);
			JobQueue.requestSoccerStageFixture("3", "SoccerSemi",
					this);
			return true;

		case 2021:
			GameEngine2.setLoading(true);
			JobQueue.requestSoccerStageFixture("4", "SoccerFinal",
					this);
			return true;

		case 2038:
			GameEngine2.setLoading(true);
			// The stage id here is "17", and the key "ThirdPlace" leads setProperty to set
			// knockoutRound to 5.
			JobQueue.requestSoccerStageFixture("17", "ThirdPlace",
					this);
			return true;
		}
		return false;
	}

	/**
	 * Maps 2000, 2001, 2002, 2003 and 2004 to page types 1001, 1010, 1003, 1004 and 1005. Only
	 * 2000 passes false as the last argument, and unknown ids return false.
	 */
	public final boolean handleCommand(MenuItem2 command) {
		int code = command.commandId;
		if (code == 2000) {
			display.navigator.showPage(0, "#pagetype=1001#", false);
			return true;
		}
		if (code == 2004) {
			display.navigator.showPage(0, "#pagetype=1005#", true);
			return true;
		}
		if (code == 2001) {
			display.navigator.showPage(0, "#pagetype=1010#", true);
			return true;
		}
		if (code == 2002) {
			display.navigator.showPage(0, "#pagetype=1003#", true);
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
