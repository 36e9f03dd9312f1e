/*
 * Shows the hall-of-fame list: a title, then one row per entry of display.navigator.indexList in
 * title order, each with a preview image and the entry title. Choosing a row records its index in
 * PageManager.entryIndex, turns on the loading indicator and queues a feed request. The request's
 * reply key, "fameDetail", is the one setProperty accepts, and setProperty then builds a
 * NewsArticle and opens page type 1061. Other menu commands move to fixed page types or go back.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class HallOfFamePage extends BaseScreen {

    private int itemIndex = 0;

    public HallOfFamePage(GameEngine2 display) {
        super(display);
    }

    /**
     * Receives the detail response. A null value is treated as a network error. Only a JsonObject
     * under "fameDetail" opens the detail page. The loading indicator is cleared on every path.
     */
    public final void setProperty(String key, Object value) {

        if (value == null) {
            GameEngine2.setLoading(false);
            GameEngine2.showMessage(Localization.lookup("|:network_error"), ResourceLoader.loadImage("icon.png"), 0);
            return;
        }
        if ("fameDetail".equals(key) && value instanceof JsonObject) {
            display.navigator.article = new NewsArticle((JsonObject) value);
            if (display.navigator.article != null) {
                display.navigator.showPage(0, "#pagetype=1061#", true);
            }
        }

        GameEngine2.setLoading(false);
    }

    public final void buildPage(int slot, int selected) {
      
        String title = "Hall Of Fame";
        items = new Vector();
        // The title is centred as (screenWidth - text width) / 2. For example, a 240-pixel screen
        // and a 96-pixel title give x 72.
        TextItem[] titleTexts = {new TextItem(title, (GameEngine2.screenWidth - NewsArticle.stringWidth(title, GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject)};
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        // A null entry array counts as empty, so the page then holds only the title and the back
        // items.
        int entryCount = display.navigator.indexList.getEntries() == null ? 0 : display.navigator.indexList.getEntries().length;
        if (entryCount>0){
            // Sorting happens before any row is built, so each row's index i points at the entry
            // shown in that row of the reordered array.
            sortByTitle(display.navigator.indexList.getEntries());
            for (int i = 0; i < entryCount; i++) {
                // Each entry gets a divider and a row, so itemIndex rises by two per entry.
                dividerBar=new DividerItem(null, new int[]{0, 0}, 0x05);
                dividerBar.setSlot(0, 0, itemIndex++);
                dividerBar.setHighlight(true);
                items.addElement(dividerBar);

                rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/noImage.png"), null, 0, display);
                rowItem.setSlot(0, 0, itemIndex++);
                rowItem.setImageName(display.navigator.indexList.getEntries()[i].getPreviewImageUrl());
                rowItem.addEntry(display.navigator.indexList.getEntries()[i].getTitle(), true, 0, null, null);
                // Index i is the entry's position in the sorted array, which handleEvent uses
                // to find the news item id.
                rowItem.setCommand(3004, i);

                items.addElement(rowItem);
            }
        }
        
        // The back menu entries are appended after the page items, and the whole list is then
        // opened with the given selection.
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);

    }

    /**
     * Puts the entries in title order, in place: the order of the list's rows and of
     * PageManager.entryIndex.
     */
    static void sortByTitle(NewsItem[] entries) {
        int entryCount = entries.length;
        Vector titles = new Vector();
        Hashtable byTitle = new Hashtable();
        for (int i = 0; i < entryCount; i++) {
            titles.addElement(entries[i].getTitle());
            // The Hashtable keeps one entry per title, the last one put, so two entries with equal
            // titles both come back as the later entry. A null title makes put throw
            // NullPointerException.
            byTitle.put(entries[i].getTitle(), entries[i]);
        }
        // sortStrings must return as many titles as it was given, or elementAt in the loop below
        // fails.
        Vector sortedTitles =  NewsArticle.sortStrings(titles);
        // reorder the entries by their sorted titles
        for (int i = 0; i < entryCount; i++) {
            entries[i] = (NewsItem) byTitle.get(sortedTitles.elementAt(i));
        }
    }

    public final boolean handleEvent(Widget widget) {
       
        int code = widget.commandId;
        int index = widget.commandArg;

        if (code == 3004) {

            PageManager.entryIndex = index;
            String newsItemId = display.navigator.indexList.getEntries()[index].getNewsItemId();
            // The loading indicator stays on until setProperty clears it when the reply, or a null
            // value, arrives.
            GameEngine2.setLoading(true);
            ServiceMessage message = new ServiceMessage();
            message.method = "requestAfpNewsFeedContent";
            message.service = "afpDataContainerService";
            AfpNewsRequest request = new AfpNewsRequest();
            request.setClazz("AfpNewsParam");
            request.setParentNewsRef("AFP_WC2010_BIOP");
            request.setIndexFeedRef(newsItemId);
            // The page passes itself as the receiver and "fameDetail" as the key, which is the key
            // setProperty checks before opening the detail page.
            JobQueue.requestSoccerData(message.serialize(new JsonObject[]{request.toRequest()}), ApiConfig.feedUrl, "fameDetail", this);
            return true;
        }
        return false;
    }

    public final boolean handleCommand(MenuItem2 command) {
       
        int code = command.commandId;
        // Commands 2000 to 2004 each open a fixed page type, and only 2000 passes false as the
        // last argument. Commands 1001 and 1009 both go back. Any other command returns false so
        // the caller can handle it.
        if (code == 2000) {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        } else if (code == 2004) {
            display.navigator.showPage(0, "#pagetype=1005#", true);
            return true;
        } else if (code == 2001) {
            display.navigator.showPage(0, "#pagetype=1010#", true);
            return true;
        } else if (code == 2002) {
            display.navigator.showPage(0, "#pagetype=1003#", true);
            return true;
        } else if (code == 2003) {
            display.navigator.showPage(0, "#pagetype=1004#", true);
            return true;
        } else if (code == 1001 || code == 1009) {
            display.navigator.goBack();
            return true;
        }
        return false;
    }

}
