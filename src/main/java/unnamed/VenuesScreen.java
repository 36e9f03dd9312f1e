package unnamed;

import java.util.Vector;

/**
 * Lists venues as name and address, then stadiums as image and address, four items each.
 */
public final class VenuesScreen extends BaseScreen {
	
	/**
	 * Not reset in buildLayout, so rebuilding continues the numbering.
	 */
	private int nextIndex = 0;
	
	public VenuesScreen(final GameEngine2 display) {
		super(display);
	}

	public final void setParam(final String key, final Object val) {
	}

	public final void buildLayout(final int x, final int y) {
		this.items = new Vector();
		final MenuItem menuItem = new MenuItem(this, "", ResourceLoader2.loadImage("icon/title.png"), new TextItem[] { 
				new TextItem("Venues", (GameEngine2.screenWidth - FontUtil.stringWidth("Venues", GameEngine2.smallFont)) / 2, 5, 0xFFFFFF, GameEngine2.cachedBackground) }, (Command)null, (Command)null,
								GameEngine2.cachedBackground);
		menuItem.setSlot(0, 0, nextIndex++);
		menuItem.setMode(2);
		menuItem.setFocused(false);
		this.items.addElement(menuItem);//Title of Area
		
		// Either array may be empty, in which case its section adds nothing.
		final int length = this.display.pageManager.newsList.getVenues().length;
		final int length2 = this.display.pageManager.newsList.getStadiums().length;
		
		if (length > 0) {
			for (int i = 0; i < length; ++i) {
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 10)).setHighlight(true);
				this.dividerBar.setSlot(0, 0, nextIndex++);
				this.items.addElement(this.dividerBar);
				(this.wrappedText = new WrappedText(this, "", (Command)null, "", (Command)null, (Command)null,
						GameEngine2.cachedBackground)).setSlot(0, 0, nextIndex++);
				this.wrappedText.setText(this.display.pageManager.newsList.getVenues()[i].getName());
				this.items.addElement(this.wrappedText);
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 0)).setSlot(0, 0, nextIndex++);
				this.items.addElement(this.dividerBar);
				(this.wrappedText = new WrappedText(this, "", (Command)null, "", (Command)null, (Command)null,
						GameEngine2.cachedHeader)).setSlot(0, 0, nextIndex++);
				this.wrappedText.setText(this.display.pageManager.newsList.getVenues()[i].getAddress());
				this.items.addElement(this.wrappedText);
			}
		}
		
		if (length2 > 0) {
			for (int j = 0; j < length2; ++j) {
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 10)).setHighlight(true);
				this.dividerBar.setSlot(0, 0, nextIndex++);
				this.items.addElement(this.dividerBar);
				(this.button = new NewsImageItem(this, "", "", false,"", "", 320, 200, 4, 32)).setSourceUrl(this.display.pageManager.newsList.getStadiums()[j].getName());
				this.button.setSlot(0, 0, nextIndex++);
				this.items.addElement(this.button);
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 5)).setSlot(0, 0, nextIndex++);
				this.items.addElement(this.dividerBar);
				(this.wrappedText = new WrappedText(this, "", (Command)null, "", (Command)null, (Command)null,
						GameEngine2.cachedHeader)).setSlot(0, 0, nextIndex++);
				this.wrappedText.setText(this.display.pageManager.newsList.getStadiums()[j].getAddress());
				this.items.addElement(this.wrappedText);
			}
		}
		
		PageManager.addMenuItems(this, x, "back", 0, this.items);
		GameEngine2.openSequence((Command)null, (Command)null, this.items, 3, y);
	}

	public final boolean shouldRefresh(final Widget widget) {
		return false;
	}

	/**
	 * Commands 2001, 2002 and 2003 pass true to showPage, while 2000 and 2004 pass false. Unknown
	 * commands return false.
	 */
	public final boolean handleCommand(MenuItem2 item) {
		switch (item.command) {
		case 2000:{
			this.display.pageManager.showPage(0, "#pagetype=1001#", false);
			return true;
		}
		case 2004: {
			this.display.pageManager.showPage(0, "#pagetype=1005#", false);
			return true;
		}
		case 2001:{
			this.display.pageManager.showPage(0, "#pagetype=1010#", true);
			return true;
		}
		case 2002: {
			this.display.pageManager.showPage(0, "#pagetype=1003#", true);
			return true;
		}
		case 2003:{
			this.display.pageManager.showPage(0, "#pagetype=1004#", true);
			return true;
		}
		}
		return false;
	}
}
