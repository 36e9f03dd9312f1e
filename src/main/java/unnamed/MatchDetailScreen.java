package unnamed;

import java.util.Vector;

public final class MatchDetailScreen extends BaseScreen
{

    public MatchDetailScreen(GameEngine2 display)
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
        texts[0] = new TextItem("Commentary", (GameEngine2.screenWidth - NewsArticle.stringWidth("Commentary", GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject);
        MenuItem row = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), texts, null, null, GameEngine2.defaultFontObject);
        row.setSlot(0, 0, itemIndex++);
        row.setMode(2);
        row.setFocused(false);
        items.addElement(row);
        String dateTime = PageManager.selectedMatch.getFormattedDateTime();
        String homeCode = PageManager.selectedMatch.getHomeAlias();
        String awayCode = PageManager.selectedMatch.getVisitingAlias();
        texts = new TextItem[9];
        texts[0] = new TextItem(dateTime, (232 - NewsArticle.stringWidth(dateTime, GameEngine2.smallFont)) / 2, 0, 0xffffff, GameEngine2.smallFontObject);
        texts[1] = new TextItem(ResourceLoader.loadImage("flag/" + homeCode), 10, 35, 0, GameEngine2.defaultFontObject);
        texts[2] = new TextItem(homeCode, 35, 35, 0, GameEngine2.defaultFontObject);
        texts[3] = new TextItem(ResourceLoader.loadImage("flag/" + awayCode), 202, 35, 0, GameEngine2.defaultFontObject);
        texts[4] = new TextItem(awayCode, 197 - NewsArticle.stringWidth(awayCode, GameEngine2.defaultFont), 35, 0, GameEngine2.defaultFontObject);
        String label;
        if((label = PageManager.selectedMatch.getStatus()).equals("Pre-Game"))
        {
            int centerX = (232 - NewsArticle.stringWidth("VS", GameEngine2.largeFont)) / 2;
            texts[5] = new TextItem("VS", centerX, 35, 0, GameEngine2.largeFontObject);
        } else
        if(label.equals("In-Progress") || label.equals("Half-Over") || label.equals("Final"))
        {
            int centerX = (232 - NewsArticle.stringWidth("-", GameEngine2.largeFont)) / 2;
            texts[5] = new TextItem("-", centerX, 35, 0, GameEngine2.largeFontObject);
            texts[6] = new TextItem(PageManager.selectedMatch.getHomeScore(), centerX - 5 - NewsArticle.stringWidth(PageManager.selectedMatch.getHomeScore(), GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
            texts[7] = new TextItem(PageManager.selectedMatch.getVisitingScore(), centerX + 5 + NewsArticle.stringWidth("-", GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
        } else
        if(label.equals("Postponed"))
        {
            int centerX = (232 - NewsArticle.stringWidth("PP", GameEngine2.largeFont)) / 2;
            texts[5] = new TextItem("PP", centerX, 35, 0, GameEngine2.largeFontObject);
        }
        label = MatchChannels.channelFor(homeCode + awayCode);
        texts[8] = new TextItem(label, (232 - NewsArticle.stringWidth(label, GameEngine2.smallFont)) / 2, 60, 0, GameEngine2.smallFontObject);
        row = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), texts, null, null, GameEngine2.defaultFontObject);
        row.setSlot(0, 0, itemIndex++);
        row.setMode(2);
        items.addElement(row);
        dividerBar = new DividerItem(null, new int[2], 10);
        dividerBar.setSlot(0, 0, itemIndex++);
        dividerBar.setHighlight(true);
        items.addElement(dividerBar);
        int count = display.navigator.commentaryList.getCommentaries().length;
        if(count > 0)
        {
            for(int i = 0; i < count; i++)
            {
                wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.smallFontObject);
                wrappedText.setText(display.navigator.commentaryList.getCommentaries()[i].getTime() + ":" + display.navigator.commentaryList.getCommentaries()[i].getComment());
                wrappedText.setSlot(0, 0, itemIndex++);
                items.addElement(wrappedText);
                dividerBar = new DividerItem(null, new int[2], 10);
                dividerBar.setSlot(0, 0, itemIndex++);
                dividerBar.setHighlight(true);
                items.addElement(dividerBar);
            }

        }
        pageRouter = new PageRouter(this, "#type=commentary#", display);
        pageRouter.setSlot(0, 0, itemIndex++);
        items.addElement(pageRouter);
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, transition);
    }

    public final boolean handleEvent(Widget widget)
    {
        return false;
    }

    public final boolean handleCommand(MenuItem2 command)
    {
        int code;
        if((code = command.commandId) == 2000)
        {
            display.navigator.showPage(0, "#pagetype=1001#", true);
            return true;
        }
        if(code == 2004)
        {
            display.navigator.showPage(0, "#pagetype=1005#", true);
            return true;
        }
        if(code == 2001)
        {
            display.navigator.showPage(0, "#pagetype=1010#", true);
            return true;
        }
        if(code == 2003)
        {
            display.navigator.showPage(0, "#pagetype=1004#", true);
            return true;
        }
        if(code == 2002)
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
