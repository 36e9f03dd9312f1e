package unnamed;

import java.util.Vector;

/**
 * Article view built from the navigator (PageManager). The title and time come from
 * indexList, the images and text from article.
 */
public final class NewsScreen
extends BaseScreen {
	private int itemIndex;

	public NewsScreen(GameEngine2 display) {
		super(display);
	}

	public final void setProperty(String key, Object value) {
	}

	/**
	 * Items are added top to bottom: title, divider, entry title, divider, time-ago line, divider,
	 * one item per image, divider, article text, then the back entry. Each takes the next
	 * itemIndex as its slot.
	 */
	public final void buildPage(int slot, int selected) {
		this.items = new Vector();
		int screenWidth = GameEngine2.screenWidth;


		String title = "News";
		TextItem[] titleTexts = new TextItem[1];
		// The title is centred: x is half the space left after its width. Example: screen width
		// 240 and text width 40 give x 100.
		titleTexts[0] = new TextItem(title, (screenWidth - NewsArticle.stringWidth(title, GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject);
		MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);

		titleItem.setSlot(0, 0, this.itemIndex++);
		titleItem.setMode(2);
		titleItem.setFocused(false);
		this.items.addElement(titleItem);
		this.dividerBar = new DividerItem(null, new int[]{15658734}, 0);
		this.dividerBar.setHighlight(true);

		this.dividerBar.setSlot(0, 0, this.itemIndex++);
		this.items.addElement(this.dividerBar);
		this.wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.defaultFontObject);
		this.wrappedText.setSlot(0, 0, this.itemIndex++);
		// PageManager.newsIndex selects the article and must be a valid index into getEntries().
		this.wrappedText.setText(display.navigator.indexList.getEntries()[PageManager.newsIndex].getTitle() + "");
		this.items.addElement(this.wrappedText);

		this.dividerBar = new DividerItem(null, new int[]{15658734}, 0);
		this.dividerBar.setSlot(0, 0, this.itemIndex++);
		this.items.addElement(this.dividerBar);
		this.wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.smallFontObject);
		this.wrappedText.setSlot(0, 0, this.itemIndex++);
		this.wrappedText.setText(display.navigator.indexList.getEntries()[PageManager.newsIndex].getTimeAgo() + "");
		this.items.addElement(this.wrappedText);
		this.dividerBar = new DividerItem(null, new int[]{15658734}, 10);
		this.dividerBar.setHighlight(true);
		this.dividerBar.setSlot(0, 0, this.itemIndex++);
		this.items.addElement(this.dividerBar);
		int imageCount = display.navigator.article.getItems().length;
		if (imageCount > 0)
			for (int i = 0; i < imageCount; i++) {
				this.imageItem = new NewsImageItem(this, "", "", false, "", "", 320, 200, 4, 32);
				this.imageItem.setSourceUrl(display.navigator.article.getItems()[i].getImageUrl());
				this.imageItem.setSlot(0, 0, this.itemIndex++);
				this.items.addElement(this.imageItem);
			}

		this.dividerBar = new DividerItem(null, new int[]{15658734}, 10);
		this.dividerBar.setSlot(0, 0, this.itemIndex++);
		this.items.addElement(this.dividerBar);
		this.wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.smallFontObject);
		this.wrappedText.setSlot(0, 0, this.itemIndex++);
		this.wrappedText.setText(display.navigator.article.getText());
		this.items.addElement(this.wrappedText);
		// The back entry goes after all content items and before openSequence shows the list.
		PageManager.addMenuItems(this, slot, "back", 0, this.items);
		GameEngine2.openSequence(null, null, this.items, 3, selected);
	}
	public final boolean handleEvent(Widget widget) {
		return false;
	}

	public final boolean handleCommand(MenuItem2 command) {
		int code = command.commandId;
		// Command 2000 opens Home (page type 1001) in slot 0. Any other command returns false and is
		// not handled here.
		if (code == 2000) {
			display.navigator.showPage(0, "#pagetype=1001#", false);
			return true;
		}
		return false;
	}
}
