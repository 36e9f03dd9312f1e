package unnamed;

import java.util.Vector;

/**
 * Lists every team from getTeamsSorted() with its flag. Choosing a team opens the squad page for
 * it.
 */
public final class TeamListPage extends ScreenBase {

    private int itemIndex = 0;

    public TeamListPage(Display2 d) {
        super(d);
    }

    public final void setProperty(String key, Object value) {

    }

    public final void buildPage(int command, int transition) {

        items = new Vector();
        DrawItem[] itemTitle = {new DrawItem("Team", (Display2.screenWidth - FontUtil.textWidth("Team", Display2.smallFont)) / 2, 5, 0xffffff, Display2.cachedBackground)};
        MenuItem menuitem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), itemTitle, null, null, Display2.cachedBackground);
        menuitem.setSlot(0, 0, itemIndex++);
        menuitem.setMode(2);
        menuitem.setFocused(false);
        items.addElement(menuitem);

        int length = display.navigator.soccerTeams.getTeamsSorted().length;
        for (int i = 0; i < length; i++) {
            dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
            dividerBar.setSlot(0, 0, itemIndex++);
            dividerBar.setHighlight(true);
            items.addElement(dividerBar);

            cmdInfo = new MenuItem3(this, ResourceLoader.loadImage("flag/" + display.navigator.soccerTeams.getTeamsSorted()[i].getCode() + ".png"), null, 0, display);
            cmdInfo.setSlot(0, 0, itemIndex++);
            cmdInfo.addEntry(display.navigator.soccerTeams.getTeamsSorted()[i].getName(), true, 0, null, null);
            // Index i follows the getTeamsSorted() order. SquadStatsPage reads the team back from
            // the same sorted array at PageManager.selectedColumn.
            cmdInfo.setCommand(3001, i);

            items.addElement(cmdInfo);
        }
        PageManager.addMenuItems(this, command, "back", 0, items);

        Display2.openSequence(null, null, items, 3, transition);

    }

    public final boolean onItemSelected(Event event) {
       
        int eventcode = event.code;
        int index = event.index;

        if (eventcode == 3001) {
            // Must be set before showPage, since the squad page reads it to pick the team.
            PageManager.selectedColumn = index;
            display.navigator.showPage(0, "#pagetype=1052#", true);
            

            return true;
        }
        return false;
    }

    public final boolean handleKeyEvent(InputEvent event) {
       
        int keyCode = event.keyCode;

        if (keyCode == 2000) {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        }
        return false;

    }
}
