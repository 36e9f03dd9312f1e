/*
 * Builds an article page from display.navigator.article. The page has a title row for the index
 * entry at PageManager.entryIndex, one two-column name/value row per article row, and a light
 * divider. Then, for each article item, it adds an image, a divider and the item's wrapped text.
 * The shared back items are added last, and the whole list is opened as one sequence. Both
 * handlers return false, so the page handles no events or commands itself.
 */
package unnamed;

import java.util.Vector;

public final class StandingsScreen extends BaseScreen
{

    public StandingsScreen(GameEngine2 display)
    {
        super(display);
        itemIndex = 0;
    }

    public final void setProperty(String key, Object value)
    {
    }

    public final void buildPage(int slot, int selected)
    {
        items = new Vector();
        TextItem titleTexts[] = new TextItem[1];
        // The title is centred on the screen: x = (screenWidth - textWidth) / 2.
        titleTexts[0] = new TextItem(display.navigator.indexList.getEntries()[PageManager.entryIndex].getTitle(), (GameEngine2.screenWidth - NewsArticle.stringWidth(display.navigator.indexList.getEntries()[PageManager.entryIndex].getTitle(), GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject);
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        // Each row becomes a non-focusable item, and an empty row array produces no rows before
        // the divider.
        int rowCount = display.navigator.article.getRows().length;
        if(rowCount > 0)
        {
            for(int i = 0; i < rowCount; i++)
            {
                TextItem factTexts[] = new TextItem[2];
                factTexts[0] = new TextItem(display.navigator.article.getRows()[i].getName(), 5, 2, 0xffffff, GameEngine2.smallFontObject);
                // The value column starts at a fixed x = 105, whatever the width of the name.
                factTexts[1] = new TextItem(display.navigator.article.getRows()[i].getValue(), 105, 2, 0xffffff, GameEngine2.smallFontObject);
                MenuItem factItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), factTexts, null, null, GameEngine2.defaultFontObject);
                factItem.setSlot(0, 0, itemIndex++);
                factItem.setMode(2);
                factItem.setFocused(false);
                items.addElement(factItem);
            }

        }
        // This divider uses the single colour 0xeeeeee with size 5 and is highlighted. The
        // per-item dividers below use the same arguments but are not highlighted.
        dividerBar = new DividerItem(null, new int[] {
            0xeeeeee
        }, 5);
        dividerBar.setHighlight(true);
        dividerBar.setSlot(0, 0, itemIndex++);
        items.addElement(dividerBar);
        int sectionCount = display.navigator.article.getItems().length;
        if(sectionCount > 0)
        {
            for(int j = 0; j < sectionCount; j++)
            {
                // Each image item is built with a fixed 320 × 200 size and empty strings, and its
                // source URL is set afterwards from the article item.
                imageItem = new NewsImageItem(this, "", "", false, "", "", 320, 200, 4, 32);
                imageItem.setSourceUrl(display.navigator.article.getItems()[j].getImageUrl());
                imageItem.setSlot(0, 0, itemIndex++);
                items.addElement(imageItem);
                dividerBar = new DividerItem(null, new int[] {
                    0xeeeeee
                }, 5);
                dividerBar.setSlot(0, 0, itemIndex++);
                items.addElement(dividerBar);
                wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.smallFontObject);
                wrappedText.setSlot(0, 0, itemIndex++);
                wrappedText.setText(display.navigator.article.getItems()[j].getContent());
                items.addElement(wrappedText);
            }

        }
        // The back items are added only after all the content, so they come last in the slot
        // order.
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
