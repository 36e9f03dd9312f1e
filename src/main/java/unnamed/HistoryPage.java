/*
 * Shows a menu screen for one history list entry and turns a row choice into a network request
 * whose reply opens an article page. buildPage fills items with a title, three command rows and
 * dividers. handleEvent maps a row's command id to a history entry and a reply name, turns loading
 * on and queues the request. setProperty later matches that name, wraps the reply in a NewsArticle
 * and opens page type 1064, 1065 or 1066. The title uses entry editionIndex, and the rows use
 * editionIndex, editionIndex + 1 and editionIndex + 2.
 */
package unnamed;

import java.util.Vector;

public final class HistoryPage
extends BaseScreen
{
    /**
     * Slot counter passed to setSlot and raised once for the title, each row and each divider.
     * buildPage does not reset it, so a second build starts from 7, the count left by the first.
     */
    private int itemIndex;

    public HistoryPage(GameEngine2 display)
    {
        super(display);
    }

    /**
     * Receives the parsed reply to a history request; the key is the name passed with the request
     * in handleEvent.
     */
    public final void setProperty(String key, Object value)
    {
        // A null reply means the request failed: loading is cleared and a message shown, and the
        // method returns before any page opens.
        if (value == null)
        {
            GameEngine2.setLoading(false);
            GameEngine2.showMessage("net work error", ResourceLoader.loadImage("icon.png"), 0);
            return;
        }
        else if ("historySummary".equals(key))
        {
            System.out.println("historySummary parse....");
            // A reply that is not a JsonObject under a known key opens no page, but it still falls
            // through to clear loading below.
            if ((value instanceof JsonObject))
            {
                // All three replies go into the same article field, so a later reply replaces an
                // earlier one.
                display.navigator.article = new NewsArticle((JsonObject)value);
                if (display.navigator.article != null)
                    display.navigator.showPage(0, "#pagetype=1064#", true);
            }
        }
        else if ("historyKnow".equals(key))
        {
            System.out.println("historyKnow parse....");
            if ((value instanceof JsonObject))
            {
                display.navigator.article = new NewsArticle((JsonObject)value);
                if (display.navigator.article != null)
                    display.navigator.showPage(0, "#pagetype=1065#", true);
            }
        }
        else if ("historyHappen".equals(key))
        {
            System.out.println("historyHappen parse....");
            if ((value instanceof JsonObject))
            {
                display.navigator.article = new NewsArticle((JsonObject)value);
                if (display.navigator.article != null)
                    display.navigator.showPage(0, "#pagetype=1066#", true);
            }
        }
        // Every non-null reply ends here whatever its key, so loading is turned off even when no
        // page was opened.
        GameEngine2.setLoading(false);
    }

    public final void buildPage(int slot, int selected)
    {
        // A new vector on each call drops the items of any earlier build.
        this.items = new Vector();
        TextItem[] titleTexts = new TextItem[1];
        // The title is centred with the default font, for example a screen 240 wide and a title 100
        // wide give x = 70.
        titleTexts[0] = new TextItem(display.navigator.historyList.getEntries()[PageManager.editionIndex].getTitle(), (GameEngine2.screenWidth - NewsArticle.stringWidth(display.navigator.historyList.getEntries()[PageManager.editionIndex].getTitle(), GameEngine2.defaultFont)) / 2, 5, 16777215,GameEngine2.defaultFontObject);

        Widget titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        // The title takes the first slot number; setMode(2) and setFocused(false) are applied to
        // the title only, and the rows keep their defaults.
        titleItem.setSlot(0, 0, this.itemIndex++);
        ((MenuItem)titleItem).setMode(2);
        titleItem.setFocused(false);
        this.items.addElement(titleItem);
        // rowItem and dividerBar are reused for each row. After this method they refer to the last
        // row and the last divider, while items keeps all of them.
        this.rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/calendar.png"), null, 0, display);
        this.rowItem.setSlot(0, 0, this.itemIndex++);
        this.rowItem.addEntry("Summary", true, 0, null, null);
        // setCommand stores the command id and its argument, which handleEvent reads back from
        // commandId and commandArg.
        this.rowItem.setCommand(2070, 0);
        this.items.addElement(this.rowItem);
        this.dividerBar = new DividerItem(null, new int[2], 5);
        this.dividerBar.setSlot(0, 0, this.itemIndex++);
        this.dividerBar.setHighlight(true);
        this.items.addElement(this.dividerBar);

        this.rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/calendar.png"), null, 0, display);
        this.rowItem.setSlot(0, 0, this.itemIndex++);
        this.rowItem.addEntry("Do you know?", true, 0, null, null);
        // Argument 1 becomes articleIndex, and id 2071 makes handleEvent read the entry one past
        // editionIndex.
        this.rowItem.setCommand(2071, 1);
        this.items.addElement(this.rowItem);
        this.dividerBar = new DividerItem(null, new int[2], 5);
        this.dividerBar.setSlot(0, 0, this.itemIndex++);
        this.dividerBar.setHighlight(true);
        this.items.addElement(this.dividerBar);

        this.rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/calendar.png"), null, 0, display);
        this.rowItem.setSlot(0, 0, this.itemIndex++);
        this.rowItem.addEntry("It happen that year", true, 0, null, null);
        this.rowItem.setCommand(2072, 2);
        this.items.addElement(this.rowItem);
        this.dividerBar = new DividerItem(null, new int[2], 5);
        this.dividerBar.setSlot(0, 0, this.itemIndex++);
        this.dividerBar.setHighlight(true);
        this.items.addElement(this.dividerBar);

        // The back entry is appended to the same items vector, so it comes after the last divider.
        PageManager.addMenuItems(this, slot, "back", 0, this.items);
        GameEngine2.openSequence(null, null, this.items, 3, selected);
    }

    /**
     * Handles the command ids set in buildPage and returns true only for ids it handles.
     */
    public final boolean handleEvent(Widget widget)
    {
        int code = widget.commandId;
        int index = widget.commandArg;
        if (code == 2070)
        {
            PageManager.articleIndex = index;
            // Each entry reads a history list item at editionIndex plus 0, 1 or 2, so the list must
            // hold at least editionIndex + 3 entries for the third.
            String newsItemId = display.navigator.historyList.getEntries()[PageManager.editionIndex].getNewsItemId();
            GameEngine2.setLoading(true);
            // The name passed here comes back as the key in setProperty, which picks page type
            // 1064 for this row.
            JobQueue.requestAfpHistory(newsItemId, "historySummary", this);
            return true;
        }
        if (code == 2071)
        {
            PageManager.articleIndex = index;
            String newsItemId = display.navigator.historyList.getEntries()[(PageManager.editionIndex + 1)].getNewsItemId();
            GameEngine2.setLoading(true);
            JobQueue.requestAfpHistory(newsItemId, "historyKnow", this);
            return true;
        }
        if (code == 2072)
        {
            PageManager.articleIndex = index;
            String newsItemId = display.navigator.historyList.getEntries()[(PageManager.editionIndex + 2)].getNewsItemId();
            GameEngine2.setLoading(true);
            JobQueue.requestAfpHistory(newsItemId, "historyHappen", this);
            return true;
        }
        // Id 2073 opens page type 1067 at once, with no request and no loading indicator.
        if (code == 2073)
        {
            display.navigator.showPage(0, "#pagetype=1067#", true);
            return true;
        }
        return false;
    }

    public final boolean handleCommand(MenuItem2 command)
    {
        // This screen handles no menu command.
        return false;
    }
}
