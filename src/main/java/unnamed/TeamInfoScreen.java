/*
 * Builds a read-only team page from the navigator's sorted teams and current article. buildPage
 * fills a new Vector with three unfocused header items and then the fact rows, giving every item a
 * number from itemIndex. It then appends the back menu through PageManager.addMenuItems and passes
 * the list to GameEngine2.openSequence with the selected position. Only command 2000 is handled,
 * opening the "#pagetype=1001#" page; handleEvent claims no widget.
 */
package unnamed;

import java.util.Vector;

/**
 * Shows the selected team's name, coach, flag and jerseys, then a Facts header and its fact rows.
 */
public final class TeamInfoScreen extends BaseScreen {
	/**
	 * Not reset in buildPage, so a second build continues numbering where the last one ended.
	 */
	private int itemIndex;

	public TeamInfoScreen(final GameEngine2 display) {
		super(display);
	}

	public final void setProperty(final String key, final Object value) {
	}

	/**
	 * PageManager.teamIndex must index a valid entry of the team array. Flag and jersey
	 * images are found by the team code, e.g. code X gives "Jersey/X-home.png" and
	 * "Jersey/X-away.png".
	 */
	public final void buildPage(final int slot, final int selected) {
		this.items = new Vector();
		// The team name is centered on the screen as x = (screenWidth - text width) / 2, so a
		// 240-pixel screen and a 100-pixel name give x = 70, drawn at y 5 in white.
		final MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), new TextItem[] { 
				new TextItem(this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(), 
						(GameEngine2.screenWidth - NewsArticle.stringWidth(
								this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(), 
								GameEngine2.defaultFont)) / 2, 5, 0xFFFFFF, GameEngine2.defaultFontObject) }, null, null,
								GameEngine2.defaultFontObject);
		// Post-increment hands out the current counter value, so on a first build the title gets
		// 0, the team row 1 and the Facts header 2.
		titleItem.setSlot(0, 0, this.itemIndex++);
		titleItem.setMode(2);
		titleItem.setFocused(false);
		this.items.addElement(titleItem);//Title of Area
		
		// Coach text starts at x 30, after the flag at x 5; the home jersey at x 180 sits left of
		// the away jersey at x 205.
		final MenuItem teamItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/statstitle.png"), new TextItem[] { 
				new TextItem("Coach: " + this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getManagerName(), 30, 5, 0xFFFFFF, GameEngine2.smallFontObject), 
				new TextItem(ResourceLoader.loadImage("flag/" + this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias() + ".png"), 5, 3, 0, GameEngine2.defaultFontObject),
				new TextItem(ResourceLoader.loadImage("Jersey/" + this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias() + "-away.png"), 205, 4, 0, GameEngine2.defaultFontObject),
				new TextItem(ResourceLoader.loadImage("Jersey/" + this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias() + "-home.png"), 180, 4, 0, GameEngine2.defaultFontObject) }, null, null,
								GameEngine2.defaultFontObject);
		teamItem.setSlot(0, 0, this.itemIndex++);
		teamItem.setMode(2);
		teamItem.setFocused(false);
		this.items.addElement(teamItem);
		
		// Facts is centered in a fixed 232-pixel width rather than the screen width, so a 40-pixel
		// label lands at x 96.
		final MenuItem facts = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), new TextItem[] { 
				new TextItem("Facts", (232 - NewsArticle.stringWidth("Facts", GameEngine2.defaultFont)) / 2, 3, 0, GameEngine2.defaultFontObject) }, null, null,
				GameEngine2.defaultFontObject);
		facts.setSlot(0, 0, this.itemIndex++);
		facts.setMode(2);
		facts.setFocused(false);
		this.items.addElement(facts);
		
		// Each fact row adds four items: a highlighted divider, the name, a plain divider and the
		// value.
		final int rowCount = this.display.navigator.article.getRows().length;
		// With rowCount 2 the page holds 3 + 4 * 2 = 11 content items before the back menu is
		// appended.
		if (rowCount > 0) {
			for (int i = 0; i < rowCount; ++i) {
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 5)).setHighlight(true);
				this.dividerBar.setSlot(0, 0, this.itemIndex++);
				this.items.addElement(this.dividerBar);
				(this.wrappedText = new WrappedText(this, "", null, "", null, null,
						GameEngine2.smallFontObject)).setSlot(0, 0, this.itemIndex++);
				this.wrappedText.setText(this.display.navigator.article.getRows()[i].getName());
				this.items.addElement(this.wrappedText);
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 0)).setSlot(0, 0, this.itemIndex++);
				this.items.addElement(this.dividerBar);
				(this.wrappedText = new WrappedText(this, "", null, "", null, null,
						GameEngine2.smallFontObject)).setSlot(0, 0, this.itemIndex++);
				this.wrappedText.setText(this.display.navigator.article.getRows()[i].getValue());
				this.items.addElement(this.wrappedText);
			}
		}
		
		// The back menu is added after all content, so it follows the last fact row.
		PageManager.addMenuItems(this, slot, "back", 0, this.items);
		GameEngine2.openSequence(null, null, this.items, 3, selected);
	}

	public final boolean handleEvent(final Widget widget) {
		return false;
	}

	public final boolean handleCommand(MenuItem2 command) {
		switch (command.commandId) {
		// The false argument goes to showPage unchanged, unlike the true that some venue commands
		// pass.
		case 2000:{
			this.display.navigator.showPage(0, "#pagetype=1001#", false);
			return true;
		}
		}
		return false;
	}
}
