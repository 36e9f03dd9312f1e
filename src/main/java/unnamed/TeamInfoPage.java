/*
 * Builds and handles a team information screen for the team at PageManager.teamIndex in the sorted
 * team list. buildPage adds four header elements: a title row, a row holding the coach name, the
 * flag and two jersey images, a Profile heading, and a divider. It then adds an image, a divider
 * and wrapped text for each item of the navigator's article, passes the list to
 * PageManager.addMenuItems and opens it. handleCommand acts only on command 2000.
 */
package unnamed;

import java.util.Vector;

public final class TeamInfoPage extends BaseScreen {

	/**
	 * Next slot number passed to setSlot; buildPage resets it to 0 and increments it once per
	 * element added.
	 */
	private int itemIndex;
	
	public TeamInfoPage(final GameEngine2 display) {
		
		super(display);
	}
	
	public final void setProperty(final String key, final Object value) {

	}

	/**
	 * Rebuilds items from scratch. Each element takes the next itemIndex slot in the order it is
	 * added, so reordering the addElement calls changes the slot order. PageManager.teamIndex
	 * must be a valid index into getTeamsSorted().
	 */
	public final void buildPage(
		final int slot,
		final int selected) {
		
		items = new Vector();
		itemIndex = 0;

		final TextItem[] titleTexts = new TextItem[1];
		// Centers the team name with x = (screenWidth - text width) / 2, e.g. a 240-pixel screen
		// and a 100-pixel name give x = 70.
		titleTexts[0] = new TextItem(display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(), (GameEngine2.screenWidth - NewsArticle.stringWidth(display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(), GameEngine2.defaultFont))/2, 5, 16777215, GameEngine2.defaultFontObject);
		final MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
		titleItem.setSlot(0, 0, itemIndex++);
		titleItem.setMode(2);
		titleItem.setFocused(false);
		this.items.addElement(titleItem);

		final TextItem[] teamTexts = new TextItem[4];
		teamTexts[0] = new TextItem("Coach: "+display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getManagerName(), 30, 5, 16777215, GameEngine2.smallFontObject);
		// Image paths are built from the team alias, e.g. alias ABC loads flag/ABC.png here and
		// Jersey/ABC-away.png and Jersey/ABC-home.png below.
		teamTexts[1] = new TextItem(ResourceLoader.loadImage("flag/"+display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias()+".png"), 5, 3, 0, GameEngine2.defaultFontObject);
		teamTexts[2] = new TextItem(ResourceLoader.loadImage("Jersey/"+display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias()+"-away.png"), 205, 4, 0, GameEngine2.defaultFontObject);
		teamTexts[3] = new TextItem(ResourceLoader.loadImage("Jersey/"+display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias()+"-home.png"), 180, 4, 0, GameEngine2.defaultFontObject);
		final MenuItem teamItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/statstitle.png"), teamTexts, null, null, GameEngine2.defaultFontObject);
		teamItem.setSlot(0, 0, itemIndex++);
		teamItem.setMode(2);
		teamItem.setFocused(false);
		this.items.addElement(teamItem);

		final TextItem[] profileTexts = new TextItem[1];
		// Centers Profile within a fixed 232-pixel width instead of the screen width, e.g. a
		// 52-pixel label gives x = 90.
		profileTexts[0] = new TextItem("Profile", (232 - NewsArticle.stringWidth("Profile", GameEngine2.defaultFont)) / 2, 3, 0, GameEngine2.defaultFontObject);
		final MenuItem profileItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), profileTexts, null, null, GameEngine2.defaultFontObject);
		profileItem.setSlot(0, 0, itemIndex++);
		profileItem.setMode(2);
		profileItem.setFocused(false);
		this.items.addElement(profileItem);

		dividerBar = new DividerItem(null, new int[] { 15658734 }, 5);
		dividerBar.setHighlight(true);
		dividerBar.setSlot(0, 0, itemIndex++);
		items.addElement(dividerBar);

		final int sectionCount;
		// Each article item adds three elements, so with n items the page holds 4 + 3n elements
		// before addMenuItems, e.g. 2 items fill slots 0 to 9; with no items only the four header
		// elements remain.
		if ((sectionCount = display.navigator.article.getItems().length) > 0) {
			
			for (int j = 0; j < sectionCount; ++j) {

				imageItem = new NewsImageItem(this, "", "", false, "", "", 320, 200, 4, 32);
				imageItem.setSourceUrl(display.navigator.article.getItems()[j].getImageUrl());
				imageItem.setSlot(0, 0, itemIndex++);
				items.addElement(imageItem);				
				
				dividerBar = new DividerItem(null, new int[] { 15658734 }, 5);
				dividerBar.setSlot(0, 0, itemIndex++);
				items.addElement(dividerBar);
				
				wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.smallFontObject);
				wrappedText.setSlot(0, 0, itemIndex++);
				wrappedText.setText(display.navigator.article.getItems()[j].getContent());
				items.addElement(wrappedText);
				
			}
		}
		
		PageManager.addMenuItems(this, slot, "back", 0, items);
		GameEngine2.openSequence(null, null, items, 3, selected);
	
	}
	
	public final boolean handleEvent(final Widget widget) {

		return false;
	}
	
	public final boolean handleCommand(final MenuItem2 command) {
		
		final int code;
		// Command 2000 shows page 0 with the pagetype 1001 string and reports it handled; any
		// other id returns false and is left unhandled.
		if ((code = command.commandId) == 2000) {
			
			display.navigator.showPage(0, "#pagetype=1001#", false);
			return true;
		
		} else {
			
			return false;
		}
	}
}
