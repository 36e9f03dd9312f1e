/*
 * Lists every team from soccerTeams.getTeamsSorted(). Each row shows the team's flag and display
 * name after a divider. Selecting a row stores its index in PageManager.teamIndex and opens page
 * type 1052. Command 2000 opens page type 1001, and the page ignores every property.
 */
package unnamed;

import java.util.Vector;

public final class TeamListPage extends BaseScreen {

    private int itemIndex = 0;

    public TeamListPage(GameEngine2 display) {
        super(display);
    }

    public final void setProperty(String key, Object value) {

    }

    public final void buildPage(int slot, int selected) {

        items = new Vector();
        TextItem[] titleTexts = {new TextItem("Team", (GameEngine2.screenWidth - NewsArticle.stringWidth("Team", GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject)};
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);

        // getTeamsSorted() is called again for each field read, so every call must return the same
        // order, or a row's index would point at another team.
        int teamCount = display.navigator.soccerTeams.getTeamsSorted().length;
        for (int i = 0; i < teamCount; i++) {
            // Each team adds a divider and a row, so itemIndex rises by two per team.
            dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
            dividerBar.setSlot(0, 0, itemIndex++);
            dividerBar.setHighlight(true);
            items.addElement(dividerBar);

            rowItem = new MenuItem3(this, ResourceLoader.loadImage("flag/" + display.navigator.soccerTeams.getTeamsSorted()[i].getAlias() + ".png"), null, 0, display);
            rowItem.setSlot(0, 0, itemIndex++);
            rowItem.addEntry(display.navigator.soccerTeams.getTeamsSorted()[i].getDisplayName(), true, 0, null, null);
            // Index i follows the getTeamsSorted() order. SquadStatsPage reads the team back from
            // the same sorted array at PageManager.teamIndex.
            rowItem.setCommand(3001, i);

            items.addElement(rowItem);
        }
        PageManager.addMenuItems(this, slot, "back", 0, items);

        GameEngine2.openSequence(null, null, items, 3, selected);

    }

    public final boolean handleEvent(Widget widget) {
       
        int code = widget.commandId;
        int index = widget.commandArg;

        if (code == 3001) {
            // teamIndex is set before showPage, so a page built from it reads the team in the
            // chosen row.
            PageManager.teamIndex = index;
            display.navigator.showPage(0, "#pagetype=1052#", true);
            

            return true;
        }
        return false;
    }

    public final boolean handleCommand(MenuItem2 command) {
       
        int code = command.commandId;

        // Only command 2000 is consumed here. Every other command returns false.
        if (code == 2000) {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        }
        return false;

    }
}
