package unnamed;

import java.util.Vector;

/**
 * Match lineup screen. It shows a title bar, a score header and one pitch item that holds both
 * sides' players laid out by position.
 */
public final class LineupPage extends ScreenBase {

    private int itemIndex = 0;

    public LineupPage(Display2 d) {
        super(d);
    }

    public final void setProperty(String key, Object value) {
    }

    /**
     * Every call rebuilds the item list. itemIndex is only set to 0 when the page object is
     * created, so it keeps rising across calls.
     */
    public final void buildPage(int command, int transition) {

        items = new Vector();
        DrawItem[] itemTitle = {new DrawItem("Line Up", (Display2.screenWidth - FontUtil.textWidth("Line Up", Display2.smallFont)) / 2, 5, 0xffffff, Display2.cachedBackground)};
        MenuItem titlebar = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), itemTitle, null, null, Display2.cachedBackground);
        titlebar.setSlot(0, 0, itemIndex++);
        titlebar.setMode(2);
        titlebar.setFocused(false);
        items.addElement(titlebar);

        String homecname = PageManager.soundPlayer.getHomeName();
        String homecode = PageManager.soundPlayer.getHomeCode();
        String awaycode = PageManager.soundPlayer.getAwayCode();
        int homecnamewidth = FontUtil.textWidth(homecname, Display2.mediumFont);
        DrawItem[] bodyItems = new DrawItem[9];
        // Centres the name within 232 pixels as (240 - w - 8) / 2. For example, a 100-pixel name
        // starts at x 66.
        bodyItems[0] = new DrawItem(homecname, ((240 - homecnamewidth) -(240-232)) / 2, 0, 0xffffff, Display2.cachedHeader);
        bodyItems[1] = new DrawItem(ResourceLoader.loadImage("flag/" + homecode), 10, 35, 0x000000, Display2.cachedBackground);
        bodyItems[2] = new DrawItem(homecode, 35, 35, 0x000000, Display2.cachedBackground);
        bodyItems[3] = new DrawItem(ResourceLoader.loadImage("flag/" + awaycode), 202, 35, 0x000000, Display2.cachedBackground);
        // Right-aligns the away code so that it ends at x 197, just left of the away flag at 202.
        bodyItems[4] = new DrawItem(awaycode, 197 - FontUtil.textWidth(awaycode, Display2.smallFont), 35, 0x000000, Display2.cachedBackground);

        String game_status = PageManager.soundPlayer.getStatus();

        // Slot 5 holds the centre marker. For Pre-Game and Postponed, slots 6 and 7 stay null. Any
        // other unlisted status leaves slot 5 null as well.
        if (game_status.equals("Pre-Game")) {
            bodyItems[5] = new DrawItem("VS", (232 - FontUtil.textWidth("VS", Display2.largeFont)) / 2, 35, 0x000000, Display2.cachedFooter);
        } else if (game_status.equals("In-Progress") || game_status.equals("Half-Over") || game_status.equals("Final")) {

            int midwidth = FontUtil.textWidth("-", Display2.largeFont);
            int midpoint = (232 - midwidth) / 2;
            bodyItems[5] = new DrawItem("-", midpoint, 35, 0x000000, Display2.cachedFooter);
            // The home score ends 5 pixels left of the dash, and the away score starts 5 pixels
            // right of the dash's right edge.
            bodyItems[6] = new DrawItem(PageManager.soundPlayer.getHomeScore(), midpoint - 5 - FontUtil.textWidth(PageManager.soundPlayer.getHomeScore(), Display2.largeFont), 35, 0x000000, Display2.cachedFooter);
            bodyItems[7] = new DrawItem(PageManager.soundPlayer.getAwayScore(), midpoint + 5 + FontUtil.textWidth("-", Display2.largeFont), 35, 0x000000, Display2.cachedFooter);

        } else if (game_status.equals("Postponed")) {
            bodyItems[5] = new DrawItem("PP", (232 - FontUtil.textWidth("PP", Display2.largeFont)) / 2, 35, 0x000000, Display2.cachedFooter);
        }

        // The channel is looked up by the home code followed directly by the away code.
        String channelgame = MatchChannels.channelFor(homecode + awaycode);
        bodyItems[8] = new DrawItem(channelgame, (232 - FontUtil.textWidth(channelgame, Display2.mediumFont)) / 2, 60, 0x000000, Display2.cachedHeader);

        MenuItem body = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), bodyItems, null, null, Display2.cachedBackground);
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
        DrawItem[] planetitems = new DrawItem[44];

        int listyPos = 0;
        int SIZE = display.navigator.pageLoader.getPlayers().length;
        int size = display.navigator.pageLoader.getBench().length;
        PlayerEntry pet;
        for (int i = 0; i < SIZE; i++) {

            pet = display.navigator.pageLoader.getPlayers()[i];
            String p = pet.getPosition();
            if (p.equals("Defender")) {
                pj[0].addElement(pet);
            } else if (p.equals("Midfielder")) {
                pj[1].addElement(pet);
            } else if (p.equals("Forward")) {
                pj[2].addElement(pet);
            } else if (p.equals("Goalkeeper")) {
                // The home goalkeeper is centred at the top, above the outfield rows.
                planetitems[listyPos++] = new DrawItem(pet.getDisplayName(), (240 - FontUtil.textWidth(pet.getDisplayName(), Display2.mediumFont)) / 2, 20, 0x000000, Display2.cachedHeader);
                planetitems[listyPos++] = new DrawItem(ResourceLoader.loadImage("Jersey/" + display.navigator.pageLoader.getTeamCode() + "-home.png"), 109, 0, 0x000000, Display2.cachedHeader);

            }

        }
        // Home rows run downward from y 45 in steps of 50, so defenders, midfielders and forwards
        // sit at 45, 95 and 145.
        int y = 45;
        //defender midfielder forward
        for (int m = 0; m < pj.length; m++) {
            int num = pj[m].size();
            // Splits the width into num equal columns and starts at the first centre. With 4
            // players, x is 30, 90, 150 and 210.
            int x = 240 / (num << 1);
            for (int i = 0; i < num; i++) {
                PlayerEntry j = (PlayerEntry) pj[m].elementAt(i);
                String name = j.getDisplayName();

                // The name sits 20 pixels below the jersey, and the jersey is drawn 10 pixels left
                // of the column centre.
                planetitems[listyPos++] = new DrawItem(name, x - FontUtil.textWidth(name, Display2.mediumFont) / 2, y + 20, 0x000000, Display2.cachedHeader);
                planetitems[listyPos++] = new DrawItem(ResourceLoader.loadImage("Jersey/" + display.navigator.pageLoader.getTeamCode() + "-home.png"), x - 10, y, 0x000000, Display2.cachedHeader);

                x += 240 / num;
            }
            y += 50;
        }

        // The three group vectors are emptied so they can collect the second side.
        for (int i = 0; i < pj.length; i++) {
            pj[i].removeAllElements();
        }

        for (int i = 0; i < size; i++) {
            pet = display.navigator.pageLoader.getPlayers()[i];
            String p = pet.getPosition();
            if (p.equals("Defender")) {
                pj[0].addElement(pet);
            } else if (p.equals("Midfielder")) {
                pj[1].addElement(pet);
            } else if (p.equals("Forward")) {
                pj[2].addElement(pet);
            } else if (p.equals("Goalkeeper")) {
                // The second side's goalkeeper goes at the bottom, mirroring the one at the top.
                planetitems[listyPos++] = new DrawItem(pet.getDisplayName(), (240 - FontUtil.textWidth(pet.getDisplayName(), Display2.mediumFont)) / 2, 345, 0x000000, Display2.cachedHeader);
                planetitems[listyPos++] = new DrawItem(ResourceLoader.loadImage("Jersey/" + display.navigator.pageLoader.getTeamCode() + "-away.png"), 109, 325, 0x000000, Display2.cachedHeader);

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
            int x = 240 - 240 / (num << 1);
            for (int i = 0; i < num; i++) {
                PlayerEntry j = (PlayerEntry) pj[m].elementAt(i);
                String name = j.getDisplayName();

                planetitems[listyPos++] = new DrawItem(name, x - FontUtil.textWidth(name, Display2.mediumFont) / 2, z + 20, 0x000000, Display2.cachedHeader);
                planetitems[listyPos++] = new DrawItem(ResourceLoader.loadImage("Jersey/" + display.navigator.pageLoader.getTeamCode() + "-away.png"), x - 10, z, 0x000000, Display2.cachedHeader);

                x -= 240 / num;
            }
            z -= 50;
        }


        MenuItem lineupItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/lineup.png"), planetitems, null, null, Display2.cachedHeader);
        lineupItem.setSlot(0, 0, itemIndex++);
        lineupItem.setAnchor(3);
        lineupItem.setMode(2);
        items.addElement(lineupItem);


        PageManager.addMenuItems(this, command, "back", 0, items);
        Display2.openSequence(null, null, items, 3, transition);
    }

    public final boolean onItemSelected(Event event) {
        return false;
    }

    /**
     * Keys 2000, 2004 and 2001 open fixed page types. Any other key returns false, meaning it was
     * not consumed here.
     */
    public final boolean handleKeyEvent(InputEvent event) {

        int keyevent = event.keyCode;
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
