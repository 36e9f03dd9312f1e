package unnamed;

import java.util.Vector;

public final class HistoryMathScreen extends BaseScreen
{

    public HistoryMathScreen(GameEngine2 display)
    {
        super(display);
        itemIndex = 0;
    }

    public final void setProperty(String key, Object value)
    {
    }

    public final void buildPage(int slot, int transition)
    {
        items = new Vector();
        TextItem texts[] = new TextItem[1];
        texts[0] = new TextItem(display.navigator.historyList.getEntries()[PageManager.editionIndex].getTitle(), (GameEngine2.screenWidth - NewsArticle.stringWidth(display.navigator.historyList.getEntries()[PageManager.editionIndex].getTitle(), GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject);
        MenuItem rowItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), texts, null, null, GameEngine2.defaultFontObject);
        rowItem.setSlot(0, 0, itemIndex++);
        rowItem.setMode(2);
        rowItem.setFocused(false);
        items.addElement(rowItem);
        texts = new TextItem[1];
        texts[0] = new TextItem("History Math", (360 - NewsArticle.stringWidth("History Math", GameEngine2.defaultFont)) / 2, 5, 0, GameEngine2.smallFontObject);
        rowItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), texts, null, null, GameEngine2.defaultFontObject);
        rowItem.setSlot(0, 0, itemIndex++);
        rowItem.setMode(2);
        rowItem.setFocused(false);
        items.addElement(rowItem);
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, transition);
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
