/*
 * Builds a fixed page of SMS subscription instructions. The page holds a centred title item, then
 * each of five text blocks as wrapped-text lines separated by divider items, all numbered in order
 * through itemIndex. The finished list goes to PageManager.addMenuItems with the label "back" and
 * then to GameEngine2.openSequence with the selected index. Property changes, events and commands
 * are ignored: the handlers return false.
 */
package unnamed;

import java.util.Vector;

public final class SubscriptionScreen extends BaseScreen {
    /**
     * Running order number given to each item as it is added, so items are numbered 0, 1, 2… in
     * list order.
     */
    private int itemIndex;

    public SubscriptionScreen(GameEngine2 display) {
        super(display);
    }

    public final void setProperty(String key, Object value) {
    }

    public final void buildPage(int slot, int selected) {
        // Each build starts a fresh list, numbered from 0.
        items = new Vector();
        itemIndex = 0;
        TextItem[] titleTexts = new TextItem[1];
        // Centred horizontally: for a 240-pixel screen and a 60-pixel text width, x = (240 - 60) /
        // 2 = 90.
        titleTexts[0] = new TextItem("SMS Alert",
                (GameEngine2.screenWidth - NewsArticle.stringWidth("SMS Alert", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject);
        MenuItem titleItem;
        (titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject))
                .setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        // In each block the first line is the heading and the remaining lines are its details.
        String[][] blocks = {{"1)Subscription WC SMS Alert (FREE)", "     ON FREE send to 55100", "  -  End of the day results", "  -  1- 2 SMS daily"}, {"2)Subscription WC video Alert (FREE)", "     ON VID send to 55200", "  -  Highlight Video Alerts", "  -  Preview", "  -  Full Rime"}, {"3)Subscription WC SMS Match Package (RM2/week)", "     Eng:ON WCE send to 55300", "     BM:ON WCB send to 55300", "  -  Preview(forecast)", "  -  Team line up", "  -  Goal by Goal", "  -  Full Time", "  -  Next Match(Fixture)"}, {"4)Subscription SMS Match reminder (RM 0.50/SMS)", "     ON REMIND send to 55300", "  -  Match reminder of All matches", "  -  3 hours before the match"}, {"5)Subscription Finder 555 (FREE)", "     GOL send to 555", "  -  To locate nearest locations in Klang Valley to watch a WC match"}};

        for (int i = 0; i < blocks.length; ++i) {
            // Each block opens with a highlighted divider, which also separates it from the
            // previous block.
            dividerBar = new DividerItem(null, new int[]{15658734}, 5);
            dividerBar.setHighlight(true);
            dividerBar.setSlot(0, 0, itemIndex++);
            items.addElement(dividerBar);

            for (int j = 0; j < blocks[i].length; ++j) {
                wrappedText = new WrappedText(this, "", null, "", null, null, GameEngine2.smallFontObject);
                wrappedText.setSlot(0, 0, itemIndex++);
                wrappedText.setText(blocks[i][j]);
                items.addElement(wrappedText);
                // The heading is followed by a highlighted divider, and each middle detail line by
                // a plain one; the last line gets none. A 4-line block therefore adds 8 items:
                // divider, heading, divider, line, divider, line, divider, line.
                if (j == 0) {
                    dividerBar = new DividerItem(null, new int[]{15658734}, 5);
                    dividerBar.setHighlight(true);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    items.addElement(dividerBar);
                } else if (j != blocks[i].length - 1) {
                    dividerBar = new DividerItem(null, new int[]{15658734}, 5);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    items.addElement(dividerBar);
                }
            }
        }

        // Runs only after every item has been added, so the full list is handed over in one call.
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
    }

    public final boolean handleEvent(Widget widget) {
        return false;
    }

    public final boolean handleCommand(MenuItem2 command) {
        return false;
    }
}
