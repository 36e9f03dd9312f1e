/*
 * Shows one team's squad grouped by position and fetches a chosen player's statistics. buildPage
 * reads the team from the sorted team list at PageManager.teamIndex and the players from
 * display.navigator.squad. It lists goalkeepers, defenders, midfielders and forwards, each under
 * its own header bar. Choosing a player stores PageManager.playerIndex, turns on loading and
 * queues a stats request. The request's reply key, "playerOverallStats", is the one setProperty
 * checks before building PlayerStats and opening page type 1057.
 */
package unnamed;

import java.util.Vector;

public final class SquadStatsPage extends BaseScreen {

    private int itemIndex = 0;

    public SquadStatsPage(GameEngine2 display) {
        super(display);
    }

    /**
     * Handles the player stats response. A null value is treated as a network error. Only a
     * JsonObject under "playerOverallStats" opens the stats page. The loading indicator is cleared
     * on every path.
     */
    public final void setProperty(String key, Object value) {

        if (value == null) {
            GameEngine2.setLoading(false);
            GameEngine2.showMessage("net work error", ResourceLoader.loadImage("icon.png"), 0);
            return;
        }
        if ("playerOverallStats".equals(key)) {
            System.out.println("playerOverallStats parse....");
            if (value instanceof JsonObject) {
                display.navigator.playerStats = new PlayerStats((JsonObject) value);
                if (display.navigator.playerStats != null) {
                    display.navigator.showPage(0, "#pagetype=1057#", true);
                }
            }
        }


        GameEngine2.setLoading(false);

    }

    public final void buildPage(int slot, int selected) {

        
        // teamIndex must be a valid index into getTeamsSorted(), which is called again for every
        // field read below.
        items = new Vector();
        // The team comes from getTeamsSorted() at PageManager.teamIndex, the index
        // TeamListPage stores when a team is picked. Both pages must therefore index the same
        // sorted array.
        TextItem[] titleTexts = {new TextItem(display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(), (GameEngine2.screenWidth - NewsArticle.stringWidth(display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(), GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject)};
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);

        // The flag sits at x 5 with the coach line starting at x 30. The home and away jerseys sit
        // on the right at x 180 and 205. The one alias builds the flag path and both jersey paths.
        TextItem[] teamTexts = {
            new TextItem("Coach: " + display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getManagerName(), 30, 5, 0xffffff, GameEngine2.smallFontObject),
            new TextItem(ResourceLoader.loadImage("flag/" + display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias() + ".png"), 5, 3, 0x000000, GameEngine2.defaultFontObject),            
            new TextItem(ResourceLoader.loadImage("Jersey/" + display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias() + "-away.png"), 205, 4, 0x000000, GameEngine2.defaultFontObject),
            new TextItem(ResourceLoader.loadImage("Jersey/" + display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias() + "-home.png"), 180, 4, 0x000000, GameEngine2.defaultFontObject)
        };
        MenuItem teamItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/statstitle.png"), teamTexts, null, null, GameEngine2.defaultFontObject);
        teamItem.setSlot(0, 0, itemIndex++);
        teamItem.setMode(2);
        teamItem.setFocused(false);
        items.addElement(teamItem);

        // The "Squad" heading is centred on a fixed 240-pixel width. For example, a 50-pixel label
        // starts at x 95.
        TextItem[] itemSquad = {new TextItem("Squad", (240 - NewsArticle.stringWidth("Squad", GameEngine2.defaultFont)) / 2, 5, 0x000000, GameEngine2.defaultFontObject)};
        MenuItem squadbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/statstitle.png"), itemSquad, null, null, GameEngine2.defaultFontObject);
        squadbar.setSlot(0, 0, itemIndex++);
        squadbar.setMode(2);
        squadbar.setFocused(false);
        items.addElement(squadbar);

        // The squad and its player array must be non-null. An empty array shows only the three
        // heading items and the back items, with no position bars.
        int playerCount = display.navigator.squad.getPlayers().length;
        if (playerCount > 0) {
            // Four sections follow in the fixed order goalkeeper, defender, midfielder, forward.
            // Each section scans the whole player array for one exact position string. A section's
            // bar therefore appears even when no player matches it, and a player with any other
            // position is listed nowhere.
            TextItem[] itemGoalkeeper = {new TextItem("Goalkeeper", (240 - NewsArticle.stringWidth("Goalkeeper", GameEngine2.defaultFont)) / 2, 3, 0x000000, GameEngine2.smallFontObject)};
            MenuItem goalkeeperbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), itemGoalkeeper, null, null, GameEngine2.defaultFontObject);
            goalkeeperbar.setSlot(0, 0, itemIndex++);
            goalkeeperbar.setMode(2);
            goalkeeperbar.setFocused(false);
            items.addElement(goalkeeperbar);
            for (int i = 0; i < playerCount; i++) {
                if (display.navigator.squad.getPlayers()[i].getPosition().equals("Goalkeeper")) {
                    // Each listed player adds a divider and a row, so itemIndex rises by two per
                    // player.
                    dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    dividerBar.setHighlight(true);
                    items.addElement(dividerBar);

                    rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/avatar.png"), null, 0, display);
                    rowItem.setSlot(0, 0, itemIndex++);
                    // The row label is the first and last names joined by one space.
                    rowItem.addEntry(display.navigator.squad.getPlayers()[i].getFirstName() + " " + display.navigator.squad.getPlayers()[i].getLastName(), true, 0, null, null);
                    // The command carries i, the index into the full player array rather than the
                    // position within the group. This lets handleEvent index getPlayers()
                    // directly.
                    rowItem.setCommand(3002, i);

                    items.addElement(rowItem);
                }
            }

            TextItem[] itemDefender = {new TextItem("Defender", (240 - NewsArticle.stringWidth("Defender", GameEngine2.defaultFont)) / 2, 3, 0x000000, GameEngine2.smallFontObject)};
            MenuItem defenderbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), itemDefender, null, null, GameEngine2.defaultFontObject);

            defenderbar.setSlot(0, 0, itemIndex++);
            defenderbar.setMode(2);
            defenderbar.setFocused(false);
            items.addElement(defenderbar);
            for (int i = 0; i < playerCount; i++) {
                if (display.navigator.squad.getPlayers()[i].getPosition().equals("Defender")) {
                    dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    dividerBar.setHighlight(true);
                    items.addElement(dividerBar);

                    rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/avatar.png"), null, 0, display);
                    rowItem.setSlot(0, 0, itemIndex++);
                    rowItem.addEntry(display.navigator.squad.getPlayers()[i].getFirstName() + " " + display.navigator.squad.getPlayers()[i].getLastName(), true, 0, null, null);
                    // Defender rows use the same command and full-array index as the goalkeeper
                    // rows, so handleEvent treats every section alike.
                    rowItem.setCommand(3002, i);

                    items.addElement(rowItem);
                }
            }

            TextItem[] itemMidfielder = {new TextItem("Midfielder", (240 - NewsArticle.stringWidth("Midfielder", GameEngine2.defaultFont)) / 2, 3, 0x000000, GameEngine2.smallFontObject)};
            MenuItem midfielderbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), itemMidfielder, null, null, GameEngine2.defaultFontObject);

            midfielderbar.setSlot(0, 0, itemIndex++);
            midfielderbar.setMode(2);
            midfielderbar.setFocused(false);
            items.addElement(midfielderbar);
            for (int i = 0; i < playerCount; i++) {
                if (display.navigator.squad.getPlayers()[i].getPosition().equals("Midfielder")) {
                    dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    dividerBar.setHighlight(true);
                    items.addElement(dividerBar);

                    rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/avatar.png"), null, 0, display);
                    rowItem.setSlot(0, 0, itemIndex++);
                    rowItem.addEntry(display.navigator.squad.getPlayers()[i].getFirstName() + " " + display.navigator.squad.getPlayers()[i].getLastName(), true, 0, null, null);
                    // As in the other sections, i indexes the full player array.
                    rowItem.setCommand(3002, i);

                    items.addElement(rowItem);
                }
            }

            TextItem[] itemForward = {new TextItem("Forward", (240 - NewsArticle.stringWidth("Forward", GameEngine2.defaultFont)) / 2, 3, 0x000000, GameEngine2.smallFontObject)};
            MenuItem forwardbar = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), itemForward, null, null, GameEngine2.defaultFontObject);

            forwardbar.setSlot(0, 0, itemIndex++);
            forwardbar.setMode(2);
            forwardbar.setFocused(false);
            items.addElement(forwardbar);
            for (int i = 0; i < playerCount; i++) {
                if (display.navigator.squad.getPlayers()[i].getPosition().equals("Forward")) {
                    dividerBar = new DividerItem(null, new int[]{0, 0}, 0x05);
                    dividerBar.setSlot(0, 0, itemIndex++);
                    dividerBar.setHighlight(true);
                    items.addElement(dividerBar);

                    rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/avatar.png"), null, 0, display);
                    rowItem.setSlot(0, 0, itemIndex++);
                    rowItem.addEntry(display.navigator.squad.getPlayers()[i].getFirstName() + " " + display.navigator.squad.getPlayers()[i].getLastName(), true, 0, null, null);
                    // The forward section is the last one, so forwards always end the squad list.
                    rowItem.setCommand(3002, i);

                    items.addElement(rowItem);
                }
            }
        }
        // The back menu entries are appended after all sections, and the list is then opened with
        // the given selection.
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);

    }

    public final boolean handleEvent(Widget widget) {
       
        int code = widget.commandId;
        int index = widget.commandArg;

        if (code == 3002) {
            // The stored index matches the row command's index into getPlayers(), the same array
            // read just below.
            PageManager.playerIndex = index;
            // The loading indicator stays on until setProperty clears it when the reply, or a null
            // value, arrives.
            GameEngine2.setLoading(true);
            String playerId = display.navigator.squad.getPlayers()[index].getPlayerId();
            ServiceMessage message = new ServiceMessage();
            message.method = "requestSoccerDataContent";
            message.service = "statsWC2010DataContService";
            // The parameter names the SoccerPlayerStat data type and is keyed by the player's id.
            // It is serialized as a one-element array.
            SoccerDataParam param = new SoccerDataParam();
            param.setClazz("SoccerDataParam");
            param.setDataType("SoccerPlayerStat");
            param.setRefKey(playerId);
            // The page passes itself as the receiver and "playerOverallStats" as the key, matching
            // the check in setProperty.
            JobQueue.requestSoccerData(message.serialize(new JsonObject[]{param.toDataObject()}), ApiConfig.feedUrl, "playerOverallStats", this);
            return true;
        }
        return false;
    }

    public final boolean handleCommand(MenuItem2 command) {
       
        int code = command.commandId;

        // Only command 2000 is consumed here.
        if (code == 2000) {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        }
        return false;

    }
}
