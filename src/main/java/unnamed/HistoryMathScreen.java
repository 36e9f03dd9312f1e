package unnamed;

import java.util.Vector;

public final class HistoryMathScreen extends BaseScreen
{

    public HistoryMathScreen(GameEngine2 gameengine2l)
    {
        super(gameengine2l);
        itemIndex = 0;
    }

    public final void setProperty(String s, Object obj)
    {
    }

    public final void buildPage(int i, int j)
    {
        items = new Vector();
        TextItem atextitem[] = new TextItem[1];
        atextitem[0] = new TextItem(display.navigator.historyList.getEntries()[PageManager.menuIndex].getTitle(), (GameEngine2.screenWidth - NewsArticle.sumCharWeights(display.navigator.historyList.getEntries()[PageManager.menuIndex].getTitle(), GameEngine2.smallFont)) / 2, 5, 0xffffff, GameEngine2.cachedBackground);
        MenuItem menuitem = new MenuItem(this, "", ResourceLoader2.loadImage("icon/title.png"), atextitem, null, null, GameEngine2.cachedBackground);
        menuitem.setSlot(0, 0, itemIndex++);
        menuitem.setMode(2);
        menuitem.setFocused(false);
        items.addElement(menuitem);
        atextitem = new TextItem[1];
        atextitem[0] = new TextItem("History Math", (360 - NewsArticle.sumCharWeights("History Math", GameEngine2.smallFont)) / 2, 5, 0, GameEngine2.cachedHeader);
        menuitem = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), atextitem, null, null, GameEngine2.cachedBackground);
        menuitem.setSlot(0, 0, itemIndex++);
        menuitem.setMode(2);
        menuitem.setFocused(false);
        items.addElement(menuitem);
        PageManager.addMenuItems(this, i, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, j);
    }

    public final boolean handleEvent(Widget d1)
    {
        return false;
    }

    public final boolean handleCommand(MenuItem2 menuitem2)
    {
        return false;
    }

    private int itemIndex;
}
