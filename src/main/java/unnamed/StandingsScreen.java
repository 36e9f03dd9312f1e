package unnamed;

import java.util.Vector;

public final class StandingsScreen extends BaseScreen
{

    public StandingsScreen(GameEngine2 gameengine2l)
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
        atextitem[0] = new TextItem(display.navigator.hallOfFameList.getEntries()[PageManager.cursorY].getTitle(), (GameEngine2.screenWidth - NewsArticle.sumCharWeights(display.navigator.hallOfFameList.getEntries()[PageManager.cursorY].getTitle(), GameEngine2.smallFont)) / 2, 5, 0xffffff, GameEngine2.cachedBackground);
        MenuItem menuitem = new MenuItem(this, "", ResourceLoader2.loadImage("icon/title.png"), atextitem, null, null, GameEngine2.cachedBackground);
        menuitem.setSlot(0, 0, itemIndex++);
        menuitem.setMode(2);
        menuitem.setFocused(false);
        items.addElement(menuitem);
        int k = display.navigator.newsList.getRows().length;
        if(k > 0)
        {
            for(int l = 0; l < k; l++)
            {
                TextItem atextitem1[] = new TextItem[2];
                atextitem1[0] = new TextItem(display.navigator.newsList.getRows()[l].getName(), 5, 2, 0xffffff, GameEngine2.cachedHeader);
                atextitem1[1] = new TextItem(display.navigator.newsList.getRows()[l].getValue(), 105, 2, 0xffffff, GameEngine2.cachedHeader);
                MenuItem menuitem1 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), atextitem1, null, null, GameEngine2.cachedBackground);
                menuitem1.setSlot(0, 0, itemIndex++);
                menuitem1.setMode(2);
                menuitem1.setFocused(false);
                items.addElement(menuitem1);
            }

        }
        dividerBar = new DividerItem(null, new int[] {
            0xeeeeee
        }, 5);
        dividerBar.setHighlight(true);
        dividerBar.setSlot(0, 0, itemIndex++);
        items.addElement(dividerBar);
        int i1 = display.navigator.newsList.getImages().length;
        if(i1 > 0)
        {
            for(int j1 = 0; j1 < i1; j1++)
            {
                imageItem = new NewsImageItem(this, "", "", false, "", "", 320, 200, 4, 32);
                imageItem.setSourceUrl(display.navigator.newsList.getImages()[j1].getImageUrl());
                imageItem.setSlot(0, 0, itemIndex++);
                items.addElement(imageItem);
                dividerBar = new DividerItem(null, new int[] {
                    0xeeeeee
                }, 5);
                dividerBar.setSlot(0, 0, itemIndex++);
                items.addElement(dividerBar);
                wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.cachedHeader);
                wrappedText.setSlot(0, 0, itemIndex++);
                wrappedText.setText(display.navigator.newsList.getImages()[j1].getContent());
                items.addElement(wrappedText);
            }

        }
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
