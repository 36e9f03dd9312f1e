package unnamed;

import java.util.Vector;

public final class TeamInfoPage extends BaseScreen {

	private int itemIndex;
	
	public TeamInfoPage(final GameEngine2 manager2) {
		
		super(manager2);
	}
	
	public final void setProperty(final String title, final Object value) {

	}

	/**
	 * Rebuilds items from scratch. Each element takes the next itemIndex slot in the order it is
	 * added, so reordering the addElement calls changes the slot order. PageManager.selectedColumn
	 * must be a valid index into getTeamsSorted().
	 */
	public final void buildPage(
		final int Default,
		final int index) {
		
		items = new Vector();
		itemIndex = 0;

		final TextItem[] items2 = new TextItem[1];
		// Centres the team name with x = (screenWidth - text width) / 2. With a screen width of
		// 240 and a name 100 wide, x is 70.
		items2[0] = new TextItem(display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getDisplayName(), (GameEngine2.screenWidth - NewsArticle.sumCharWeights(display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getDisplayName(), GameEngine2.smallFont))/2, 5, 16777215, GameEngine2.cachedBackground);
		final MenuItem button = new MenuItem(this, "", ResourceLoader2.loadImage("icon/title.png"), items2, null, null, GameEngine2.cachedBackground);
		button.setSlot(0, 0, itemIndex++);
		button.setMode(2);
		button.setFocused(false);
		this.items.addElement(button);

		final TextItem[] items3 = new TextItem[4];
		items3[0] = new TextItem("Coach: "+display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getManagerName(), 30, 5, 16777215, GameEngine2.cachedHeader);
		items3[1] = new TextItem(ResourceLoader2.loadImage("flag/"+display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getAlias()+".png"), 5, 3, 0, GameEngine2.cachedBackground);
		items3[2] = new TextItem(ResourceLoader2.loadImage("Jersey/"+display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getAlias()+"-away.png"), 205, 4, 0, GameEngine2.cachedBackground);
		items3[3] = new TextItem(ResourceLoader2.loadImage("Jersey/"+display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getAlias()+"-home.png"), 180, 4, 0, GameEngine2.cachedBackground);
		final MenuItem button2 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/statstitle.png"), items3, null, null, GameEngine2.cachedBackground);
		button2.setSlot(0, 0, itemIndex++);
		button2.setMode(2);
		button2.setFocused(false);
		this.items.addElement(button2);

		final TextItem[] items4 = new TextItem[1];
		// Same centring, but within a fixed width of 232 instead of the screen width.
		items4[0] = new TextItem("Profile", (232 - NewsArticle.sumCharWeights("Profile", GameEngine2.smallFont)) / 2, 3, 0, GameEngine2.cachedBackground);
		final MenuItem button3 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), items4, null, null, GameEngine2.cachedBackground);
		button3.setSlot(0, 0, itemIndex++);
		button3.setMode(2);
		button3.setFocused(false);
		this.items.addElement(button3);

		dividerBar = new DividerItem(null, new int[] { 15658734 }, 5);
		// Only this first divider is highlighted; the dividers between news entries are not.
		dividerBar.setHighlight(true);
		dividerBar.setSlot(0, 0, itemIndex++);
		items.addElement(dividerBar);

		final int length2;
		if ((length2 = display.navigator.newsList.getImages().length) > 0) {
			
			// Each news entry adds three items (image, divider, wrapped body text), so n entries
			// take 3n slots.
			for (int j = 0; j < length2; ++j) {

				imageItem = new NewsImageItem(this, "", "", false, "", "", 320, 200, 4, 32);
				imageItem.setSourceUrl(display.navigator.newsList.getImages()[j].getImageUrl());
				imageItem.setSlot(0, 0, itemIndex++);
				items.addElement(imageItem);				
				
				dividerBar = new DividerItem(null, new int[] { 15658734 }, 5);
				dividerBar.setSlot(0, 0, itemIndex++);
				items.addElement(dividerBar);
				
				wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.cachedHeader);
				wrappedText.setSlot(0, 0, itemIndex++);
				wrappedText.setText(display.navigator.newsList.getImages()[j].getContent());
				items.addElement(wrappedText);
				
			}
		}
		
		// Menu items go after the content, and the whole list is then passed to openSequence.
		PageManager.addMenuItems(this, Default, "back", 0, items);
		GameEngine2.openSequence(null, null, items, 3, index);
	
	}
	
	public final boolean handleEvent(final Widget cell) {

		return false;
	}
	
	public final boolean handleCommand(final MenuItem2 item) {
		
		final int identifier;
		// Only command 2000 is handled here. Returning false leaves every other command to the
		// caller.
		if ((identifier = item.offsetX) == 2000) {
			
			display.navigator.showPage(0, "#pagetype=1001#", false);
			return true;
		
		} else {
			
			return false;
		}
	}
}
