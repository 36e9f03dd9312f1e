package unnamed;

import java.util.Vector;

/**
 * Match lineup screen. It shows a title bar, a score header and one pitch item that holds both
 * sides' players laid out by position.
 */
public final class LineupPage extends BaseScreen {

    private int itemIndex = 0;

    public LineupPage(GameEngine2 d) {
        super(d);
    }

    public final void setProperty(String key, Object value) {
    }

    /**
     * Every call rebuilds the item list, numbering its items from 0.
     */
    public final void buildPage(int command, int transition) {

        items = new Vector();
        itemIndex = 0;
        TextItem[] itemTitle = {new TextItem("Line Up", (GameEngine2.screenWidth - NewsArticle.sumCharWeights("Line Up", GameEngine2.smallFont)) / 2, 5, 0xffffff, GameEngine2.cachedBackground)};
        MenuItem titlebar = new MenuItem(this, "", ResourceLoader2.loadImage("icon/title.png"), itemTitle, null, null, GameEngine2.cachedBackground);
        titlebar.setSlot(0, 0, itemIndex++);
        titlebar.setMode(2);
        titlebar.setFocused(false);
        items.addElement(titlebar);

        String homecname = PageManager.soundPlayer.getFormattedDateTime();
        String homecode = PageManager.soundPlayer.getHomeAlias();
        String awaycode = PageManager.soundPlayer.getVisitingAlias();
        int homecnamewidth = NewsArticle.sumCharWeights(homecname, GameEngine2.mediumFont);
        TextItem[] bodyItems = new TextItem[9];
        // Centres the name within 232 pixels as (240 - w - 8) / 2. For example, a 100-pixel name
        // starts at x 66.
        bodyItems[0] = new TextItem(homecname, ((240 - homecnamewidth) -(240-232)) / 2, 0, 0xffffff, GameEngine2.cachedHeader);
        bodyItems[1] = new TextItem(ResourceLoader2.loadImage("flag/" + homecode), 10, 35, 0x000000, GameEngine2.cachedBackground);
        bodyItems[2] = new TextItem(homecode, 35, 35, 0x000000, GameEngine2.cachedBackground);
        bodyItems[3] = new TextItem(ResourceLoader2.loadImage("flag/" + awaycode), 202, 35, 0x000000, GameEngine2.cachedBackground);
        // Right-aligns the away code so that it ends at x 197, just left of the away flag at 202.
        bodyItems[4] = new TextItem(awaycode, 197 - NewsArticle.sumCharWeights(awaycode, GameEngine2.smallFont), 35, 0x000000, GameEngine2.cachedBackground);

        String game_status = PageManager.soundPlayer.getStatus();

        // Slot 5 holds the centre marker. For Pre-Game and Postponed, slots 6 and 7 stay null. Any
        // other unlisted status leaves slot 5 null as well.
        if (game_status.equals("Pre-Game")) {
            bodyItems[5] = new TextItem("VS", (232 - NewsArticle.sumCharWeights("VS", GameEngine2.largeFont)) / 2, 35, 0x000000, GameEngine2.cachedFooter);
        } else if (game_status.equals("In-Progress") || game_status.equals("Half-Over") || game_status.equals("Final")) {

            int midwidth = NewsArticle.sumCharWeights("-", GameEngine2.largeFont);
            int midpoint = (232 - midwidth) / 2;
            bodyItems[5] = new TextItem("-", midpoint, 35, 0x000000, GameEngine2.cachedFooter);
            // The home score ends 5 pixels left of the dash, and the away score starts 5 pixels
            // right of the dash's right edge.
            bodyItems[6] = new TextItem(PageManager.soundPlayer.getHomeScore(), midpoint - 5 - NewsArticle.sumCharWeights(PageManager.soundPlayer.getHomeScore(), GameEngine2.largeFont), 35, 0x000000, GameEngine2.cachedFooter);
            bodyItems[7] = new TextItem(PageManager.soundPlayer.getVisitingScore(), midpoint + 5 + NewsArticle.sumCharWeights("-", GameEngine2.largeFont), 35, 0x000000, GameEngine2.cachedFooter);

        } else if (game_status.equals("Postponed")) {
            bodyItems[5] = new TextItem("PP", (232 - NewsArticle.sumCharWeights("PP", GameEngine2.largeFont)) / 2, 35, 0x000000, GameEngine2.cachedFooter);
        }

        // The channel is looked up by the home code followed directly by the away code.
        String channelgame = MatchChannels.channelFor(homecode + awaycode);
        bodyItems[8] = new TextItem(channelgame, (232 - NewsArticle.sumCharWeights(channelgame, GameEngine2.mediumFont)) / 2, 60, 0x000000, GameEngine2.cachedHeader);

        MenuItem body = new MenuItem(this, "", ResourceLoader2.loadImage("icon/matchtitle.png"), bodyItems, null, null, GameEngine2.cachedBackground);
        body.setSlot(0, 0, itemIndex++);
        body.setMode(2);
        items.addElement(body);

        // players grouped as defender, midfielder, forward
        Vector[] pj = new Vector[3];
        for (int i = 0; i < pj.length; i++) {
            pj[i] = new Vector();
        }
        // Each placed player takes two slots, a name and a jersey, so 44 slots hold 22 players
        // across both sides.
        TextItem[] planetitems = new TextItem[44];

        int listyPos = 0;
        int SIZE = display.navigator.lineUp.getHomePlayers().length;
        int size = display.navigator.lineUp.getAwayPlayers().length;
        PlayerSummary pet;
        for (int i = 0; i < SIZE; i++) {

            pet = display.navigator.lineUp.getHomePlayers()[i];
            String p = pet.getPosition();
            if (p.equals("Defender")) {
                pj[0].addElement(pet);
            } else if (p.equals("Midfielder")) {
                pj[1].addElement(pet);
            } else if (p.equals("Forward")) {
                pj[2].addElement(pet);
            } else if (p.equals("Goalkeeper")) {
                // The home goalkeeper is centred at the top, above the outfield rows.
                planetitems[listyPos++] = new TextItem(pet.getDisplayName(), (240 - NewsArticle.sumCharWeights(pet.getDisplayName(), GameEngine2.mediumFont)) / 2, 20, 0x000000, GameEngine2.cachedHeader);
                planetitems[listyPos++] = new TextItem(ResourceLoader2.loadImage("Jersey/" + display.navigator.lineUp.getHomeAlias() + "-home.png"), 109, 0, 0x000000, GameEngine2.cachedHeader);

            }

        }
        // Home rows run downward from y 45 in steps of 50, so defenders, midfielders and forwards
        // sit at 45, 95 and 145.
        int y = 45;
        //defender midfielder forward
        for (int m = 0; m < pj.length; m++) {
            int num = pj[m].size();
            // Splits the width into num equal columns and starts at the first centre. With 4
            // players, x is 30, 90, 150 and 210. An empty group places no one.
            int x = 240 / (Math.max(num, 1) << 1);
            for (int i = 0; i < num; i++) {
                PlayerSummary j = (PlayerSummary) pj[m].elementAt(i);
                String name = j.getDisplayName();

                // The name sits 20 pixels below the jersey, and the jersey is drawn 10 pixels left
                // of the column centre.
                planetitems[listyPos++] = new TextItem(name, x - NewsArticle.sumCharWeights(name, GameEngine2.mediumFont) / 2, y + 20, 0x000000, GameEngine2.cachedHeader);
                planetitems[listyPos++] = new TextItem(ResourceLoader2.loadImage("Jersey/" + display.navigator.lineUp.getHomeAlias() + "-home.png"), x - 10, y, 0x000000, GameEngine2.cachedHeader);

                x += 240 / num;
            }
            y += 50;
        }

        // The three group vectors are emptied so they can collect the second side.
        for (int i = 0; i < pj.length; i++) {
            pj[i].removeAllElements();
        }

        for (int i = 0; i < size; i++) {
            pet = display.navigator.lineUp.getAwayPlayers()[i];
            String p = pet.getPosition();
            if (p.equals("Defender")) {
                pj[0].addElement(pet);
            } else if (p.equals("Midfielder")) {
                pj[1].addElement(pet);
            } else if (p.equals("Forward")) {
                pj[2].addElement(pet);
            } else if (p.equals("Goalkeeper")) {
                // The second side's goalkeeper goes at the bottom, mirroring the one at the top.
                planetitems[listyPos++] = new TextItem(pet.getDisplayName(), (240 - NewsArticle.sumCharWeights(pet.getDisplayName(), GameEngine2.mediumFont)) / 2, 345, 0x000000, GameEngine2.cachedHeader);
                planetitems[listyPos++] = new TextItem(ResourceLoader2.loadImage("Jersey/" + display.navigator.lineUp.getHomeAlias() + "-away.png"), 109, 325, 0x000000, GameEngine2.cachedHeader);

            }
        }
        // Second-side rows run upward from 285 to 235 to 185, so its forwards end up facing the
        // home forwards at 145.
        int z = 285;
        //defender midfielder forward
        for (int m = 0; m < pj.length; m++) {
            int num = pj[m].size();
            // Mirrors the home layout from the right edge. With 4 players, x is 210, 150, 90 and
            // 30.
            int x = 240 - 240 / (Math.max(num, 1) << 1);
            for (int i = 0; i < num; i++) {
                PlayerSummary j = (PlayerSummary) pj[m].elementAt(i);
                String name = j.getDisplayName();

                planetitems[listyPos++] = new TextItem(name, x - NewsArticle.sumCharWeights(name, GameEngine2.mediumFont) / 2, z + 20, 0x000000, GameEngine2.cachedHeader);
                planetitems[listyPos++] = new TextItem(ResourceLoader2.loadImage("Jersey/" + display.navigator.lineUp.getHomeAlias() + "-away.png"), x - 10, z, 0x000000, GameEngine2.cachedHeader);

                x -= 240 / num;
            }
            z -= 50;
        }


        MenuItem lineupItem = new MenuItem(this, "", ResourceLoader2.loadImage("icon/lineup.png"), planetitems, null, null, GameEngine2.cachedHeader);
        lineupItem.setSlot(0, 0, itemIndex++);
        lineupItem.setAnchor(3);
        lineupItem.setMode(2);
        items.addElement(lineupItem);


        PageManager.addMenuItems(this, command, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, transition);
    }

    public final boolean handleEvent(Widget event) {
        return false;
    }

    /**
     * Keys 2000, 2004 and 2001 open fixed page types. Any other key returns false, meaning it was
     * not consumed here.
     */
    public final boolean handleCommand(MenuItem2 event) {

        int keyevent = event.offsetX;
        if (keyevent == 2000) {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        } else if (keyevent == 2004) {
            display.navigator.showPage(0, "#pagetype=1005#", false);
            return true;
        } else if (keyevent == 2001) {
            display.navigator.showPage(0, "#pagetype=1010#", false);
            return true;
        }
        return false;

    }
}
