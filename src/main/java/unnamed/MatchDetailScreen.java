package unnamed;

import java.util.Vector;

public final class MatchDetailScreen extends BaseScreen
{

    public MatchDetailScreen(GameEngine2 gameengine2l)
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
        atextitem[0] = new TextItem("Commentary", (GameEngine2.screenWidth - NewsArticle.sumCharWeights("Commentary", GameEngine2.smallFont)) / 2, 5, 0xffffff, GameEngine2.cachedBackground);
        MenuItem menuitem = new MenuItem(this, "", ResourceLoader2.loadImage("icon/title.png"), atextitem, null, null, GameEngine2.cachedBackground);
        menuitem.setSlot(0, 0, itemIndex++);
        menuitem.setMode(2);
        menuitem.setFocused(false);
        items.addElement(menuitem);
        String s = PageManager.soundPlayer.getFormattedDateTime();
        String s1 = PageManager.soundPlayer.getHomeAlias();
        String s2 = PageManager.soundPlayer.getVisitingAlias();
        atextitem = new TextItem[9];
        atextitem[0] = new TextItem(s, (232 - NewsArticle.sumCharWeights(s, GameEngine2.mediumFont)) / 2, 0, 0xffffff, GameEngine2.cachedHeader);
        atextitem[1] = new TextItem(ResourceLoader2.loadImage((new StringBuffer("flag/")).append(s1).toString()), 10, 35, 0, GameEngine2.cachedBackground);
        atextitem[2] = new TextItem(s1, 35, 35, 0, GameEngine2.cachedBackground);
        atextitem[3] = new TextItem(ResourceLoader2.loadImage((new StringBuffer("flag/")).append(s2).toString()), 202, 35, 0, GameEngine2.cachedBackground);
        atextitem[4] = new TextItem(s2, 197 - NewsArticle.sumCharWeights(s2, GameEngine2.smallFont), 35, 0, GameEngine2.cachedBackground);
        String s3;
        if((s3 = PageManager.soundPlayer.getStatus()).equals("Pre-Game"))
        {
            int k = (232 - NewsArticle.sumCharWeights("VS", GameEngine2.largeFont)) / 2;
            atextitem[5] = new TextItem("VS", k, 35, 0, GameEngine2.cachedFooter);
        } else
        if(s3.equals("In-Progress") || s3.equals("Half-Over") || s3.equals("Final"))
        {
            int l = (232 - NewsArticle.sumCharWeights("-", GameEngine2.largeFont)) / 2;
            atextitem[5] = new TextItem("-", l, 35, 0, GameEngine2.cachedFooter);
            atextitem[6] = new TextItem(PageManager.soundPlayer.getHomeScore(), l - 5 - NewsArticle.sumCharWeights(PageManager.soundPlayer.getHomeScore(), GameEngine2.largeFont), 35, 0, GameEngine2.cachedFooter);
            atextitem[7] = new TextItem(PageManager.soundPlayer.getVisitingScore(), l + 5 + NewsArticle.sumCharWeights("-", GameEngine2.largeFont), 35, 0, GameEngine2.cachedFooter);
        } else
        if(s3.equals("Postponed"))
        {
            int i1 = (232 - NewsArticle.sumCharWeights("PP", GameEngine2.largeFont)) / 2;
            atextitem[5] = new TextItem("PP", i1, 35, 0, GameEngine2.cachedFooter);
        }
        s3 = MatchChannels.channelFor((new StringBuffer(String.valueOf(s1))).append(s2).toString());
        atextitem[8] = new TextItem(s3, (232 - NewsArticle.sumCharWeights(s3, GameEngine2.mediumFont)) / 2, 60, 0, GameEngine2.cachedHeader);
        menuitem = new MenuItem(this, "", ResourceLoader2.loadImage("icon/matchtitle.png"), atextitem, null, null, GameEngine2.cachedBackground);
        menuitem.setSlot(0, 0, itemIndex++);
        menuitem.setMode(2);
        items.addElement(menuitem);
        dividerBar = new DividerItem(null, new int[2], 10);
        dividerBar.setSlot(0, 0, itemIndex++);
        dividerBar.setHighlight(true);
        items.addElement(dividerBar);
        int j1 = display.navigator.commentaryList.getCommentaries().length;
        if(j1 > 0)
        {
            for(int k1 = 0; k1 < j1; k1++)
            {
                wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.cachedHeader);
                wrappedText.setText((new StringBuffer(String.valueOf(display.navigator.commentaryList.getCommentaries()[k1].getTime()))).append(":").append(display.navigator.commentaryList.getCommentaries()[k1].getComment()).toString());
                wrappedText.setSlot(0, 0, itemIndex++);
                items.addElement(wrappedText);
                dividerBar = new DividerItem(null, new int[2], 10);
                dividerBar.setSlot(0, 0, itemIndex++);
                dividerBar.setHighlight(true);
                items.addElement(dividerBar);
            }

        }
        focusedItem = new PageRouter(this, "#type=commentary#", display);
        focusedItem.setSlot(0, 0, itemIndex++);
        items.addElement(focusedItem);
        PageManager.addMenuItems(this, i, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, j);
    }

    public final boolean handleEvent(Widget d1)
    {
        return false;
    }

    public final boolean handleCommand(MenuItem2 menuitem2)
    {
        int i;
        if((i = menuitem2.offsetX) == 2000)
        {
            display.navigator.showPage(0, "#pagetype=1001#", true);
            return true;
        }
        if(i == 2004)
        {
            display.navigator.showPage(0, "#pagetype=1005#", true);
            return true;
        }
        if(i == 2001)
        {
            display.navigator.showPage(0, "#pagetype=1010#", true);
            return true;
        }
        if(i == 2003)
        {
            display.navigator.showPage(0, "#pagetype=1004#", true);
            return true;
        }
        if(i == 2002)
        {
            display.navigator.showPage(0, "#pagetype=1003#", true);
            return true;
        } else
        {
            return false;
        }
    }

    private int itemIndex;
}
