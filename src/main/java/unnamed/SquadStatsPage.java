package unnamed;

import java.util.Vector;

/**
 * Shows the selected team's coach, flag and jerseys, followed by its squad in four position
 * groups.
 */
public final class SquadStatsPage extends ScreenBase {

    private int itemIndex = 0;

    public SquadStatsPage(Display2 d) {
        super(d);
    }

    /**
     * Handles the player stats response. A null value is treated as a network error. Only a
     * NodeReader under "playerOverallStats" opens the stats page. The loading indicator is cleared
     * on every path.
     */
    public final void setProperty(String key, Object value) {

        if (value == null) {
            Display2.setLoading(false);
            Display2.showMessage("net work error", ResourceLoader.loadImage("icon.png"), 0);
            return;
        }
        if ("playerOverallStats".equals(key)) {
            System.out.println("playerOverallStats parse....");
            if (value instanceof NodeReader) {
                display.navigator.statsCache = new PlayerStats((NodeReader) value);
                if (display.navigator.statsCache != null) {
                    display.navigator.showPage(0, "#pagetype=1057#", true);
                }
            }
        }


        Display2.setLoading(false);

    }

    public final void buildPage(int command, int transition) {

        
        items = new Vector();
        // The team comes from getTeamsSorted() at PageManager.selectedColumn, the index
        // TeamListPage stores when a team is picked. Both pages must therefore index the same
        // sorted array.
        DrawItem[] itemTitle = {new DrawItem(display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getName(), (Display2.screenWidth - FontUtil.textWidth(display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getName(), Display2.smallFont)) / 2, 5, 0xffffff, Display2.cachedBackground)};
        MenuItem titlebar = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), itemTitle, null, null, Display2.cachedBackground);
        titlebar.setSlot(0, 0, itemIndex++);
        titlebar.setMode(2);
        titlebar.setFocused(false);
        items.addElement(titlebar);

        DrawItem[] itemStats = {
            new DrawItem("Coach: " + display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getCoach(), 30, 5, 0xffffff, Display2.cachedHeader),
            new DrawItem(ResourceLoader.loadImage("flag/" + display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getCode() + ".png"), 5, 3, 0x000000, Display2.cachedBackground),            
            new DrawItem(ResourceLoader.loadImage("Jersey/" + display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getCode() + "-away.png"), 205, 4, 0x000000, Display2.cachedBackground),
            new DrawItem(ResourceLoader.loadImage("Jersey/" + display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getCode() + "-home.png"), 180, 4, 0x000000, Display2.cachedBackground)
        };
        MenuItem statbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/statstitle.png"), itemStats, null, null, Display2.cachedBackground);
        statbar.setSlot(0, 0, itemIndex++);
        statbar.setMode(2);
        statbar.setFocused(false);
        items.addElement(statbar);

        DrawItem[] itemSquad = {new DrawItem("Squad", (240 - FontUtil.textWidth("Squad", Display2.smallFont)) / 2, 5, 0x000000, Display2.cachedBackground)};
        MenuItem squadbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/statstitle.png"), itemSquad, null, null, Display2.cachedBackground);
        squadbar.setSlot(0, 0, itemIndex++);
        squadbar.setMode(2);
        squadbar.setFocused(false);
        items.addElement(squadbar);

        // Position headings appear only when there is at least one player. Each heading is still
        // shown even when no player holds that position.
        int length = display.navigator.sessionInfo.getPlayers().length;
        if (length > 0) {
            DrawItem[] itemGoalkeeper = {new DrawItem("Goalkeeper", (240 - FontUtil.textWidth("Goalkeeper", Display2.smallFont)) / 2, 3, 0x000000, Display2.cachedHeader)};
            MenuItem goalkeeperbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), itemGoalkeeper, null, null, Display2.cachedBackground);
            goalkeeperbar.setSlot(0, 0, itemIndex++);
            goalkeeperbar.setMode(2);
            goalkeeperbar.setFocused(false);
            items.addElement(goalkeeperbar);
            // Four passes over the full list, one per position, produce the order goalkeeper,
            // defender, midfielder, forward. A player whose position matches none of the four is
            // never listed.
            for (int i = 0; i < length; i++) {
                if (display.navigator.sessionInfo.getPlayers()[i].getPosition().equals("Goalkeeper")) {
                    dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    dividerBar.setHighlight(true);
                    items.addElement(dividerBar);

                    cmdInfo = new MenuItem3(this, ResourceLoader.loadImage("icon/avatar.png"), null, 0, display);
                    cmdInfo.setSlot(0, 0, itemIndex++);
                    cmdInfo.addEntry(display.navigator.sessionInfo.getPlayers()[i].getFirstName() + " " + display.navigator.sessionInfo.getPlayers()[i].getLastName(), true, 0, null, null);
                    // The command carries i, the index into the full player array rather than the
                    // position within the group. This lets onItemSelected index getPlayers()
                    // directly.
                    cmdInfo.setCommand(3002, i);

                    items.addElement(cmdInfo);
                }
            }

            DrawItem[] itemDefender = {new DrawItem("Defender", (240 - FontUtil.textWidth("Defender", Display2.smallFont)) / 2, 3, 0x000000, Display2.cachedHeader)};
            MenuItem defenderbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), itemDefender, null, null, Display2.cachedBackground);

            defenderbar.setSlot(0, 0, itemIndex++);
            defenderbar.setMode(2);
            defenderbar.setFocused(false);
            items.addElement(defenderbar);
            for (int i = 0; i < length; i++) {
                if (display.navigator.sessionInfo.getPlayers()[i].getPosition().equals("Defender")) {
                    dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    dividerBar.setHighlight(true);
                    items.addElement(dividerBar);

                    cmdInfo = new MenuItem3(this, ResourceLoader.loadImage("icon/avatar.png"), null, 0, display);
                    cmdInfo.setSlot(0, 0, itemIndex++);
                    cmdInfo.addEntry(display.navigator.sessionInfo.getPlayers()[i].getFirstName() + " " + display.navigator.sessionInfo.getPlayers()[i].getLastName(), true, 0, null, null);
                    cmdInfo.setCommand(3002, i);

                    items.addElement(cmdInfo);
                }
            }

            DrawItem[] itemMidfielder = {new DrawItem("Midfielder", (240 - FontUtil.textWidth("Midfielder", Display2.smallFont)) / 2, 3, 0x000000, Display2.cachedHeader)};
            MenuItem midfielderbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), itemMidfielder, null, null, Display2.cachedBackground);

            midfielderbar.setSlot(0, 0, itemIndex++);
            midfielderbar.setMode(2);
            midfielderbar.setFocused(false);
            items.addElement(midfielderbar);
            for (int i = 0; i < length; i++) {
                if (display.navigator.sessionInfo.getPlayers()[i].getPosition().equals("Midfielder")) {
                    dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    dividerBar.setHighlight(true);
                    items.addElement(dividerBar);

                    cmdInfo = new MenuItem3(this, ResourceLoader.loadImage("icon/avatar.png"), null, 0, display);
                    cmdInfo.setSlot(0, 0, itemIndex++);
                    cmdInfo.addEntry(display.navigator.sessionInfo.getPlayers()[i].getFirstName() + " " + display.navigator.sessionInfo.getPlayers()[i].getLastName(), true, 0, null, null);
                    cmdInfo.setCommand(3002, i);

                    items.addElement(cmdInfo);
                }
            }

            DrawItem[] itemForward = {new DrawItem("Forward", (240 - FontUtil.textWidth("Forward", Display2.smallFont)) / 2, 3, 0x000000, Display2.cachedHeader)};
            MenuItem forwardbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), itemForward, null, null, Display2.cachedBackground);

            forwardbar.setSlot(0, 0, itemIndex++);
            forwardbar.setMode(2);
            forwardbar.setFocused(false);
            items.addElement(forwardbar);
            for (int i = 0; i < length; i++) {
                if (display.navigator.sessionInfo.getPlayers()[i].getPosition().equals("Forward")) {
                    dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    dividerBar.setHighlight(true);
                    items.addElement(dividerBar);

                    cmdInfo = new MenuItem3(this, ResourceLoader.loadImage("icon/avatar.png"), null, 0, display);
                    cmdInfo.setSlot(0, 0, itemIndex++);
                    cmdInfo.addEntry(display.navigator.sessionInfo.getPlayers()[i].getFirstName() + " " + display.navigator.sessionInfo.getPlayers()[i].getLastName(), true, 0, null, null);
                    cmdInfo.setCommand(3002, i);

                    items.addElement(cmdInfo);
                }
            }
        }
        PageManager.addMenuItems(this, command, "back", 0, items);
        Display2.openSequence(null, null, items, 3, transition);

    }

    public final boolean onItemSelected(Event event) {
       
        int eventcode = event.code;
        int index = event.index;

        // Stores the chosen index and requests that player's stats. The reply comes back through
        // setProperty under "playerOverallStats".
        if (eventcode == 3002) {
            PageManager.focusIndex = index;
            Display2.setLoading(true);
            String playerId = display.navigator.sessionInfo.getPlayers()[index].getPlayerId();
            ServiceCall call = new ServiceCall();
            call.methodName = "requestSoccerDataContent";
            call.serviceName = "statsWC2010DataContService";
            SoccerDataRequest request = new SoccerDataRequest();
            request.setClazz("SoccerDataParam");
            request.setDataType("SoccerPlayerStat");
            request.setRefKey(playerId);
            JobQueue.requestSoccerData(call.build(new NodeReader[]{request.toRequest()}), ServerConfig.serviceUrl, "playerOverallStats", this);
            return true;
        }
        return false;
    }

    public final boolean handleKeyEvent(InputEvent event) {
       
        int keyCode = event.keyCode;

        // Only key 2000 is consumed here.
        if (keyCode == 2000) {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        }
        return false;

    }
}
