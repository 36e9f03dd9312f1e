package unnamed;

import java.util.Vector;

/**
 * The More menu: Matches, News and Stage, then the pages reached from here alone. The team pages
 * act on the team last chosen in Teams.
 */
public final class MorePage extends BaseScreen {
    /** Label, icon and either a command id (2001 to 2003) or the page type opened. */
    private static final String[][] ROWS = {
        {"Matches", "icon/calendar.png", "2001"}, {"News", "icon/noImage.png", "2002"},
        {"Stage", "icon/16group.png", "2003"}, {"Teams", "icon/squad.png", "1020"},
        {"Team Profile", "icon/avatar.png", "1021"}, {"Team Facts", "icon/career.png", "1022"},
        {"Team Fixtures", "icon/calendar.png", "1023"}, {"Venues", "icon/groupstandings.png", "1024"},
        {"History", "icon/calendar.png", "1025"}, {"Hall of Fame", "icon/fame.png", "1026"},
        {"Stage Map", "icon/final.png", "1027"}, {"SMS Alert", "icon/noImage.png", "1028"}};
    private int itemIndex;

    public MorePage(GameEngine2 display) {
        super(display);
    }

    public final void setProperty(String key, Object value) {
    }

    public final void buildPage(int slot, int selected) {
        items = new Vector();
        TextItem[] titleTexts = {new TextItem("More", (GameEngine2.screenWidth - NewsArticle.stringWidth("More", GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject)};
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        for (int k = 0; k < ROWS.length; k++) {
            int target = Integer.parseInt(ROWS[k][2]);
            rowItem = new MenuItem3(this, ResourceLoader.loadImage(ROWS[k][1]), null, 0, display);
            rowItem.setSlot(0, 0, itemIndex++);
            rowItem.addEntry(ROWS[k][0], true, 0, null, null);
            // Matches, News and Stage carry their command id, which the dispatcher routes.
            rowItem.setCommand(target < 2000 ? 2040 : target, target);
            items.addElement(rowItem);
        }
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
    }

    public final boolean handleEvent(Widget widget) {
        if (widget.commandId != 2040) {
            return false;
        }
        display.navigator.showPage(0, "#pagetype=" + widget.commandArg + "#", true);
        return true;
    }

    public final boolean handleCommand(MenuItem2 command) {
        return false;
    }
}
