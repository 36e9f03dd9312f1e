/*
 * Builds its rows from state that an earlier page left in PageManager and the navigator.
 * editionIndex picks the title from the history list, articleIndex picks one of three article
 * names, and article supplies the text and image URLs. Each picture is preceded by a spacer row,
 * and the event and command handlers return false for everything.
 */
package unnamed;

import java.util.Vector;

/**
 * One article of a history edition (page types 1064 to 1066): the edition's title, the article's
 * name, then the text and the pictures of PageManager.article.
 */
public final class HistoryArticlePage extends BaseScreen {
    /**
     * Indexed by PageManager.articleIndex, which must be 0 to 2 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] ARTICLES = {"Summary", "Do you know?", "It happen that year"};
    private int itemIndex;

    public HistoryArticlePage(GameEngine2 display) {
        super(display);
    }

    public final void setProperty(String key, Object value) {
    }

    public final void buildPage(int slot, int selected) {
        items = new Vector();
        // PageManager.editionIndex must be a valid index into the history list's entries.
        String title = display.navigator.historyList.getEntries()[PageManager.editionIndex].getTitle();
        TextItem[] titleTexts = {new TextItem(title, (GameEngine2.screenWidth - NewsArticle.stringWidth(title, GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject)};
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        wrappedText = new WrappedText(this, "", null, ARTICLES[PageManager.articleIndex], null, null, GameEngine2.defaultFontObject);
        wrappedText.setSlot(0, 0, itemIndex++);
        items.addElement(wrappedText);
        // The small font sets the article body apart from the article name above it.
        wrappedText = new WrappedText(this, "", null, display.navigator.article.getText(), null, null, GameEngine2.smallFontObject);
        wrappedText.setSlot(0, 0, itemIndex++);
        items.addElement(wrappedText);
        NewsItem2[] images = display.navigator.article.getItems();
        for (int i = 0; i < images.length; i++) {
            // A 10-pixel spacer row that keeps each picture apart from what comes before it.
            dividerBar = new DividerItem(null, new int[] {0xeeeeee}, 10);
            dividerBar.setSlot(0, 0, itemIndex++);
            items.addElement(dividerBar);
            imageItem = new NewsImageItem(this, "", "", false, "", "", 320, 200, 4, 32);
            // The picture's source comes from the article item's URL and not from the
            // constructor's empty strings.
            imageItem.setSourceUrl(images[i].getImageUrl());
            imageItem.setSlot(0, 0, itemIndex++);
            items.addElement(imageItem);
        }
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
    }

    public final boolean handleEvent(Widget widget) {
        return false;
    }

    public final boolean handleCommand(MenuItem2 command) {
        return false;
    }
}
