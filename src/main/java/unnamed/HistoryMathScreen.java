/*
 * Builds a static page of two non-focusable rows, then adds the shared "back" items and opens the
 * item sequence. The first row is the title of the history entry at PageManager.editionIndex, and
 * the second is a fixed "History Math" heading. Both handlers return false, so this screen reacts
 * to no widget events or commands.
 */
package unnamed;

import java.util.Vector;

public final class HistoryMathScreen extends BaseScreen
{

    public HistoryMathScreen(GameEngine2 display)
    {
        super(display);
        // buildPage never resets this counter, so a second build keeps numbering slots from where
        // the first one stopped.
        itemIndex = 0;
    }

    public final void setProperty(String key, Object value)
    {
    }

    public final void buildPage(int slot, int selected)
    {
        items = new Vector();
        TextItem titleTexts[] = new TextItem[1];
        // The title is centred across the screen: x = (screenWidth - textWidth) / 2. For example,
        // 240 and 100 give x = 70.
        titleTexts[0] = new TextItem(display.navigator.historyList.getEntries()[PageManager.editionIndex].getTitle(), (GameEngine2.screenWidth - NewsArticle.stringWidth(display.navigator.historyList.getEntries()[PageManager.editionIndex].getTitle(), GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject);
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        TextItem headingTexts[] = new TextItem[1];
        // The heading is centred within a fixed width of 360 rather than screenWidth. For example,
        // a text width of 100 gives x = 130.
        headingTexts[0] = new TextItem("History Math", (360 - NewsArticle.stringWidth("History Math", GameEngine2.defaultFont)) / 2, 5, 0, GameEngine2.smallFontObject);
        MenuItem headingItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), headingTexts, null, null, GameEngine2.defaultFontObject);
        headingItem.setSlot(0, 0, itemIndex++);
        headingItem.setMode(2);
        headingItem.setFocused(false);
        items.addElement(headingItem);
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
    }

    public final boolean handleEvent(Widget widget)
    {
        return false;
    }

    public final boolean handleCommand(MenuItem2 command)
    {
        return false;
    }

    private int itemIndex;
}
