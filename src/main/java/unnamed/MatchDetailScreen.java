/*
 * Builds the commentary page for PageManager.selectedMatch and sends its menu commands to other
 * pages. The page starts with a title row and a header row showing the date, flags, team codes, a
 * status marker, the scores where they apply, and the broadcast channel. A divider follows, then
 * one wrapped line per commentary entry, each with its own divider, then a PageRouter for
 * "#type=commentary#" and the shared back items. All items get increasing slot numbers from
 * itemIndex before GameEngine2.openSequence shows the page.
 */
package unnamed;

import java.util.Vector;

public final class MatchDetailScreen extends BaseScreen
{

    public MatchDetailScreen(GameEngine2 display)
    {
        super(display);
        // This counter supplies the next slot number, and each added item takes one.
        itemIndex = 0;
    }

    public final void setProperty(String key, Object value)
    {
    }

    public final void buildPage(int slot, int selected)
    {
        items = new Vector();
        TextItem titleTexts[] = new TextItem[1];
        // The title is centred on the screen the same way as the other pages' titles.
        titleTexts[0] = new TextItem("Commentary", (GameEngine2.screenWidth - NewsArticle.stringWidth("Commentary", GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject);
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        String dateTime = PageManager.selectedMatch.getFormattedDateTime();
        String homeCode = PageManager.selectedMatch.getHomeAlias();
        String awayCode = PageManager.selectedMatch.getVisitingAlias();
        // This array has nine slots, but slots 5–7 are filled only for some statuses. "Pre-Game"
        // and "Postponed" fill slot 5 only, and any unlisted status leaves 5–7 null.
        TextItem headerTexts[] = new TextItem[9];
        // The date is centred within the 232-pixel header width. For example, a text width of 80
        // gives x = 76.
        headerTexts[0] = new TextItem(dateTime, (232 - NewsArticle.stringWidth(dateTime, GameEngine2.smallFont)) / 2, 0, 0xffffff, GameEngine2.smallFontObject);
        // Each flag image is loaded from "flag/" plus the team code. The home flag sits at x = 10
        // and the away flag at x = 202, with each team code drawn beside its flag.
        headerTexts[1] = new TextItem(ResourceLoader.loadImage("flag/" + homeCode), 10, 35, 0, GameEngine2.defaultFontObject);
        headerTexts[2] = new TextItem(homeCode, 35, 35, 0, GameEngine2.defaultFontObject);
        headerTexts[3] = new TextItem(ResourceLoader.loadImage("flag/" + awayCode), 202, 35, 0, GameEngine2.defaultFontObject);
        // The away code is right-aligned so it ends at x = 197. For example, a width of 27 gives x
        // = 170.
        headerTexts[4] = new TextItem(awayCode, 197 - NewsArticle.stringWidth(awayCode, GameEngine2.defaultFont), 35, 0, GameEngine2.defaultFontObject);
        String status;
        if((status = PageManager.selectedMatch.getStatus()).equals("Pre-Game"))
        {
            int markerX = (232 - NewsArticle.stringWidth("VS", GameEngine2.largeFont)) / 2;
            headerTexts[5] = new TextItem("VS", markerX, 35, 0, GameEngine2.largeFontObject);
        } else
        if(status.equals("In-Progress") || status.equals("Half-Over") || status.equals("Final"))
        {
            // The scores sit on either side of the centred dash with a 5-pixel gap. For example,
            // with a dash width of 10, markerX = 111. A home score 12 wide then starts at 111 - 5
            // - 12 = 94, and the away score starts at 111 + 5 + 10 = 126.
            int markerX = (232 - NewsArticle.stringWidth("-", GameEngine2.largeFont)) / 2;
            headerTexts[5] = new TextItem("-", markerX, 35, 0, GameEngine2.largeFontObject);
            headerTexts[6] = new TextItem(PageManager.selectedMatch.getHomeScore(), markerX - 5 - NewsArticle.stringWidth(PageManager.selectedMatch.getHomeScore(), GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
            headerTexts[7] = new TextItem(PageManager.selectedMatch.getVisitingScore(), markerX + 5 + NewsArticle.stringWidth("-", GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
        } else
        if(status.equals("Postponed"))
        {
            int markerX = (232 - NewsArticle.stringWidth("PP", GameEngine2.largeFont)) / 2;
            headerTexts[5] = new TextItem("PP", markerX, 35, 0, GameEngine2.largeFontObject);
        }
        // The channel is looked up by the home code joined to the away code, then centred on the
        // row at y = 60.
        String channel = MatchChannels.channelFor(homeCode + awayCode);
        headerTexts[8] = new TextItem(channel, (232 - NewsArticle.stringWidth(channel, GameEngine2.smallFont)) / 2, 60, 0, GameEngine2.smallFontObject);
        MenuItem headerItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), headerTexts, null, null, GameEngine2.defaultFontObject);
        headerItem.setSlot(0, 0, itemIndex++);
        headerItem.setMode(2);
        items.addElement(headerItem);
        dividerBar = new DividerItem(null, new int[2], 10);
        dividerBar.setSlot(0, 0, itemIndex++);
        dividerBar.setHighlight(true);
        items.addElement(dividerBar);
        // Each entry is rendered as "time:comment" and followed by its own divider. With no
        // entries, only the first divider appears between the header and the router.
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
        // The router is added after every commentary line, so it takes the last content slot
        // before the back items.
        pageRouter = new PageRouter(this, "#type=commentary#", display);
        pageRouter.setSlot(0, 0, itemIndex++);
        items.addElement(pageRouter);
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
    }

    public final boolean handleEvent(Widget widget)
    {
        return false;
    }

    /**
     * Command ids 2000, 2001, 2002, 2003 and 2004 open page types 1001, 1010, 1003, 1004 and 1005
     * respectively, and each returns true. Any other id returns false, leaving the command to
     * other handling.
     */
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
