/*
 * Builds a read-only venue page from the navigator's current article: a centered "Venues" title,
 * four items per article row, then four per article item (highlighted divider, image, divider,
 * text). Each item is numbered by itemIndex. The list ends with the back menu from PageManager and
 * is opened through GameEngine2.openSequence. handleCommand maps five command ids to page
 * descriptors; handleEvent claims nothing.
 */
package unnamed;

import java.util.Vector;

/**
 * Shows one venue's article rows (name, value), then its items (image, text), four items each.
 */
public final class VenuesScreen extends BaseScreen {
	
	/**
	 * Not reset in buildPage, so rebuilding continues the numbering.
	 */
	private int itemIndex = 0;
	
	public VenuesScreen(final GameEngine2 display) {
		super(display);
	}

	public final void setProperty(final String key, final Object value) {
	}

	public final void buildPage(final int slot, final int selected) {
		this.items = new Vector();
		// Title x = (screenWidth - width of "Venues") / 2, so a 240-pixel screen and 60-pixel text
		// give x = 90.
		final MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), new TextItem[] { 
				new TextItem("Venues", (GameEngine2.screenWidth - NewsArticle.stringWidth("Venues", GameEngine2.defaultFont)) / 2, 5, 0xFFFFFF, GameEngine2.defaultFontObject) }, null, null,
								GameEngine2.defaultFontObject);
		titleItem.setSlot(0, 0, itemIndex++);
		titleItem.setMode(2);
		titleItem.setFocused(false);
		this.items.addElement(titleItem);//Title of Area
		
		// Both counts are read once; with 2 rows and 1 item the page holds 1 + 4 * 2 + 4 * 1 = 13
		// items before the back menu.
		final int rowCount = this.display.navigator.article.getRows().length;
		final int sectionCount = this.display.navigator.article.getItems().length;
		
		if (rowCount > 0) {
			for (int i = 0; i < rowCount; ++i) {
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 10)).setHighlight(true);
				this.dividerBar.setSlot(0, 0, itemIndex++);
				this.items.addElement(this.dividerBar);
				(this.wrappedText = new WrappedText(this, "", null, "", null, null,
						GameEngine2.defaultFontObject)).setSlot(0, 0, itemIndex++);
				this.wrappedText.setText(this.display.navigator.article.getRows()[i].getName());
				this.items.addElement(this.wrappedText);
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 0)).setSlot(0, 0, itemIndex++);
				this.items.addElement(this.dividerBar);
				(this.wrappedText = new WrappedText(this, "", null, "", null, null,
						GameEngine2.smallFontObject)).setSlot(0, 0, itemIndex++);
				this.wrappedText.setText(this.display.navigator.article.getRows()[i].getValue());
				this.items.addElement(this.wrappedText);
			}
		}
		
		if (sectionCount > 0) {
			for (int j = 0; j < sectionCount; ++j) {
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 10)).setHighlight(true);
				this.dividerBar.setSlot(0, 0, itemIndex++);
				this.items.addElement(this.dividerBar);
				(this.imageItem = new NewsImageItem(this, "", "", false,"", "", 320, 200, 4, 32)).setSourceUrl(this.display.navigator.article.getItems()[j].getImageUrl());
				this.imageItem.setSlot(0, 0, itemIndex++);
				this.items.addElement(this.imageItem);
				(this.dividerBar = new DividerItem(null, new int[] { 15658734 }, 5)).setSlot(0, 0, itemIndex++);
				this.items.addElement(this.dividerBar);
				(this.wrappedText = new WrappedText(this, "", null, "", null, null,
						GameEngine2.smallFontObject)).setSlot(0, 0, itemIndex++);
				this.wrappedText.setText(this.display.navigator.article.getItems()[j].getContent());
				this.items.addElement(this.wrappedText);
			}
		}
		
		// Appended after both loops, the back menu follows the last section.
		PageManager.addMenuItems(this, slot, "back", 0, this.items);
		GameEngine2.openSequence(null, null, this.items, 3, selected);
	}

	public final boolean handleEvent(final Widget widget) {
		return false;
	}

	public final boolean handleCommand(MenuItem2 command) {
		// Commands 2000 and 2004 call showPage with false, while 2001, 2002 and 2003 pass true;
		// any other id returns false, leaving it unhandled here.
		switch (command.commandId) {
		case 2000:{
			this.display.navigator.showPage(0, "#pagetype=1001#", false);
			return true;
		}
		case 2004: {
			this.display.navigator.showPage(0, "#pagetype=1005#", false);
			return true;
		}
		case 2001:{
			this.display.navigator.showPage(0, "#pagetype=1010#", true);
			return true;
		}
		case 2002: {
			this.display.navigator.showPage(0, "#pagetype=1003#", true);
			return true;
		}
		case 2003:{
			this.display.navigator.showPage(0, "#pagetype=1004#", true);
			return true;
		}
		}
		return false;
	}
}
