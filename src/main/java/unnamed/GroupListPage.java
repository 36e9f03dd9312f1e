/*
 * Builds a title row, then one row for each distinct group name in the standings, in the order the
 * names first appear. Each row's command argument is that group's position in groups, and
 * handleEvent uses it to look the name back up before opening page type 1029.
 */
package unnamed;

import java.util.Vector;

/**
 * Lists the groups of the standings. Choosing one stores its letter in PageManager.groupLetter and
 * opens that group's table.
 */
public final class GroupListPage extends BaseScreen {
    private int itemIndex;
    private Vector groups = new Vector();

    public GroupListPage(GameEngine2 display) {
        super(display);
    }

    public final void setProperty(String key, Object value) {
    }

    public final void buildPage(int slot, int selected) {
        items = new Vector();
        // Centred: x is half the width left after the text, so a 240-wide screen and a 120-wide
        // title give x 60.
        TextItem[] titleTexts = {new TextItem("Group Standings", (GameEngine2.screenWidth - NewsArticle.stringWidth("Group Standings", GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject)};
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        TeamStanding[] standings = display.navigator.standings.getStandings();
        for (int k = 0; k < standings.length; k++) {
            // The standings list several teams per group, and only the first team seen from a
            // group makes a row.
            if (groups.contains(standings[k].getGroup())) {
                continue;
            }
            rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/groupstandings.png"), null, 0, display);
            rowItem.setSlot(0, 0, itemIndex++);
            rowItem.addEntry(standings[k].getGroup(), true, 0, null, null);
            // groups.size() is read before the name is added below, so it is this row's index in
            // groups: the first row gets 0, the second 1.
            rowItem.setCommand(2039, groups.size());
            items.addElement(rowItem);
            groups.addElement(standings[k].getGroup());
        }
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
    }

    /**
     * A group row gives GroupTablePage the group's letter, the text after "Group ".
     */
    public final boolean handleEvent(Widget widget) {
        if (widget.commandId != 2039) {
            return false;
        }
        String group = (String) groups.elementAt(widget.commandArg);
        // For "Group A" the last space is at 5, which gives "A"; a name with no space gives
        // lastIndexOf -1, and so the whole name.
        PageManager.groupLetter = group.substring(group.lastIndexOf(' ') + 1);
        display.navigator.showPage(0, "#pagetype=1029#", true);
        return true;
    }

    public final boolean handleCommand(MenuItem2 command) {
        return false;
    }
}
