/*
 * Draws one match's line-up screen. It shows a centred title, then a header with the date, team
 * codes, flags, a status marker and the channel, then a single pitch item holding both teams'
 * players. Match data comes from PageManager.selectedMatch and players from
 * display.navigator.lineup, and both must be set before buildPage runs. Home players fill the top
 * of the pitch and away players the bottom, grouped by position into rows laid out the same way
 * but mirrored. The page sends no requests and consumes no list events, only a few navigation
 * commands.
 */
package unnamed;

import java.util.Vector;

public final class LineupPage extends BaseScreen {

    private int itemIndex = 0;

    public LineupPage(GameEngine2 display) {
        super(display);
    }

    /**
     * Ignores every property. Nothing on this page waits for a reply.
     */
    public final void setProperty(String key, Object value) {
    }

    /**
     * Every call rebuilds the item list, numbering its items from 0.
     */
    public final void buildPage(int slot, int selected) {

        items = new Vector();
        itemIndex = 0;
        TextItem[] titleTexts = {new TextItem("Line Up", (GameEngine2.screenWidth - NewsArticle.stringWidth("Line Up", GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject)};
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);

        // selectedMatch must be non-null. Its aliases also build the flag image paths and the
        // channel lookup key.
        String dateTime = PageManager.selectedMatch.getFormattedDateTime();
        String homeCode = PageManager.selectedMatch.getHomeAlias();
        String awayCode = PageManager.selectedMatch.getVisitingAlias();
        int dateTimeWidth = NewsArticle.stringWidth(dateTime, GameEngine2.smallFont);
        // The nine slots hold the date (0), the flags and codes (1 to 4), the status marker (5),
        // the two scores (6 and 7) and the channel (8). Slots 6 and 7 are filled only for a
        // started or finished match. Slot 5 stays null for any status not matched below.
        TextItem[] headerTexts = new TextItem[9];
        // Centres the date within 232 pixels as (240 - w - 8) / 2. For example, a 100-pixel date
        // starts at x 66.
        headerTexts[0] = new TextItem(dateTime, ((240 - dateTimeWidth) -(240-232)) / 2, 0, 0xffffff, GameEngine2.smallFontObject);
        headerTexts[1] = new TextItem(ResourceLoader.loadImage("flag/" + homeCode), 10, 35, 0x000000, GameEngine2.defaultFontObject);
        headerTexts[2] = new TextItem(homeCode, 35, 35, 0x000000, GameEngine2.defaultFontObject);
        headerTexts[3] = new TextItem(ResourceLoader.loadImage("flag/" + awayCode), 202, 35, 0x000000, GameEngine2.defaultFontObject);
        // Right-aligns the away code so it ends at x 197, just left of the away flag at x 202.
        headerTexts[4] = new TextItem(awayCode, 197 - NewsArticle.stringWidth(awayCode, GameEngine2.defaultFont), 35, 0x000000, GameEngine2.defaultFontObject);

        String status = PageManager.selectedMatch.getStatus();

        // getStatus must not return null, since equals is called on its result.
        if (status.equals("Pre-Game")) {
            headerTexts[5] = new TextItem("VS", (232 - NewsArticle.stringWidth("VS", GameEngine2.largeFont)) / 2, 35, 0x000000, GameEngine2.largeFontObject);
        } else if (status.equals("In-Progress") || status.equals("Half-Over") || status.equals("Final")) {

            int midwidth = NewsArticle.stringWidth("-", GameEngine2.largeFont);
            // If "-" is 6 pixels wide, markerX is (232 - 6) / 2 = 113. A 10-pixel home score then
            // starts at 113 - 5 - 10 = 98, and the away score starts at 113 + 5 + 6 = 124, so both
            // scores sit 5 pixels from the dash.
            int markerX = (232 - midwidth) / 2;
            headerTexts[5] = new TextItem("-", markerX, 35, 0x000000, GameEngine2.largeFontObject);
            headerTexts[6] = new TextItem(PageManager.selectedMatch.getHomeScore(), markerX - 5 - NewsArticle.stringWidth(PageManager.selectedMatch.getHomeScore(), GameEngine2.largeFont), 35, 0x000000, GameEngine2.largeFontObject);
            headerTexts[7] = new TextItem(PageManager.selectedMatch.getVisitingScore(), markerX + 5 + NewsArticle.stringWidth("-", GameEngine2.largeFont), 35, 0x000000, GameEngine2.largeFontObject);

        } else if (status.equals("Postponed")) {
            headerTexts[5] = new TextItem("PP", (232 - NewsArticle.stringWidth("PP", GameEngine2.largeFont)) / 2, 35, 0x000000, GameEngine2.largeFontObject);
        }

        // The lookup key is the home alias followed by the away alias, so swapping the teams gives
        // a different key.
        String channel = MatchChannels.channelFor(homeCode + awayCode);
        headerTexts[8] = new TextItem(channel, (232 - NewsArticle.stringWidth(channel, GameEngine2.smallFont)) / 2, 60, 0x000000, GameEngine2.smallFontObject);

        MenuItem headerItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), headerTexts, null, null, GameEngine2.defaultFontObject);
        headerItem.setSlot(0, 0, itemIndex++);
        headerItem.setMode(2);
        items.addElement(headerItem);

        // players grouped as defender, midfielder, forward
        Vector[] groups = new Vector[3];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = new Vector();
        }
        // Each placed player adds two texts, a name and a jersey, so the 44 slots hold 22 placed
        // players over both sides. Slots past textCount stay null.
        TextItem[] pitchTexts = new TextItem[44];

        int textCount = 0;
        // The lineup and both of its player arrays must be non-null.
        int homeCount = display.navigator.lineup.getHomePlayers().length;
        int awayCount = display.navigator.lineup.getAwayPlayers().length;
        PlayerSummary player;
        for (int i = 0; i < homeCount; i++) {

            player = display.navigator.lineup.getHomePlayers()[i];
            // A player whose position is none of the four names checked below is not drawn.
            String position = player.getPosition();
            if (position.equals("Defender")) {
                groups[0].addElement(player);
            } else if (position.equals("Midfielder")) {
                groups[1].addElement(player);
            } else if (position.equals("Forward")) {
                groups[2].addElement(player);
            } else if (position.equals("Goalkeeper")) {
                // The home goalkeeper's jersey sits at x 109, y 0, with the name centred 20 pixels
                // lower at y 20, above the defender row.
                pitchTexts[textCount++] = new TextItem(player.getDisplayName(), (240 - NewsArticle.stringWidth(player.getDisplayName(), GameEngine2.smallFont)) / 2, 20, 0x000000, GameEngine2.smallFontObject);
                pitchTexts[textCount++] = new TextItem(ResourceLoader.loadImage("Jersey/" + display.navigator.lineup.getHomeAlias() + "-home.png"), 109, 0, 0x000000, GameEngine2.smallFontObject);

            }

        }
        // Home rows go downward: defenders at y 45, midfielders at 95 and forwards at 145. Each
        // name sits 20 pixels below its jersey.
        int homeY = 45;
        //defender midfielder forward
        for (int m = 0; m < groups.length; m++) {
            int groupSize = groups[m].size();
            // Splits the width into groupSize equal columns and starts at the first centre. With 4
            // players, x is 30, 90, 150 and 210. An empty group places no one.
            int x = 240 / (Math.max(groupSize, 1) << 1);
            for (int i = 0; i < groupSize; i++) {
                PlayerSummary member = (PlayerSummary) groups[m].elementAt(i);
                String name = member.getDisplayName();

                pitchTexts[textCount++] = new TextItem(name, x - NewsArticle.stringWidth(name, GameEngine2.smallFont) / 2, homeY + 20, 0x000000, GameEngine2.smallFontObject);
                // The jersey is placed 10 pixels left of the column centre x.
                pitchTexts[textCount++] = new TextItem(ResourceLoader.loadImage("Jersey/" + display.navigator.lineup.getHomeAlias() + "-home.png"), x - 10, homeY, 0x000000, GameEngine2.smallFontObject);

                // The step equals the column width. groupSize is at least 1 inside this loop, so
                // the divisor is never zero.
                x += 240 / groupSize;
            }
            homeY += 50;
        }

        // The same three vectors are reused for the away side, so they are emptied first. Without
        // this, home players would also be drawn in the away rows.
        for (int i = 0; i < groups.length; i++) {
            groups[i].removeAllElements();
        }

        for (int i = 0; i < awayCount; i++) {
            player = display.navigator.lineup.getAwayPlayers()[i];
            String position = player.getPosition();
            if (position.equals("Defender")) {
                groups[0].addElement(player);
            } else if (position.equals("Midfielder")) {
                groups[1].addElement(player);
            } else if (position.equals("Forward")) {
                groups[2].addElement(player);
            } else if (position.equals("Goalkeeper")) {
                // The away goalkeeper sits at the bottom of the pitch, with the jersey at y 325
                // and the name 20 pixels lower at 345.
                pitchTexts[textCount++] = new TextItem(player.getDisplayName(), (240 - NewsArticle.stringWidth(player.getDisplayName(), GameEngine2.smallFont)) / 2, 345, 0x000000, GameEngine2.smallFontObject);
                pitchTexts[textCount++] = new TextItem(ResourceLoader.loadImage("Jersey/" + display.navigator.lineup.getHomeAlias() + "-away.png"), 109, 325, 0x000000, GameEngine2.smallFontObject);

            }
        }
        // Away rows mirror the home rows: defenders at y 285, midfielders at 235 and forwards at
        // 185, so defenders stay nearest their own goalkeeper.
        int awayY = 285;
        //defender midfielder forward
        for (int m = 0; m < groups.length; m++) {
            int groupSize = groups[m].size();
            // Away columns run right to left. With 4 players, x is 210, 150, 90 and 30, the home
            // positions reversed.
            int x = 240 - 240 / (Math.max(groupSize, 1) << 1);
            for (int i = 0; i < groupSize; i++) {
                PlayerSummary member = (PlayerSummary) groups[m].elementAt(i);
                String name = member.getDisplayName();

                pitchTexts[textCount++] = new TextItem(name, x - NewsArticle.stringWidth(name, GameEngine2.smallFont) / 2, awayY + 20, 0x000000, GameEngine2.smallFontObject);
                pitchTexts[textCount++] = new TextItem(ResourceLoader.loadImage("Jersey/" + display.navigator.lineup.getHomeAlias() + "-away.png"), x - 10, awayY, 0x000000, GameEngine2.smallFontObject);

                x -= 240 / groupSize;
            }
            awayY -= 50;
        }


        // All pitch texts are drawn by this one item over the icon/lineup.png image.
        MenuItem lineupItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/lineup.png"), pitchTexts, null, null, GameEngine2.smallFontObject);
        lineupItem.setSlot(0, 0, itemIndex++);
        lineupItem.setAnchor(3);
        lineupItem.setMode(2);
        items.addElement(lineupItem);


        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
    }

    /**
     * No row on this page carries a command, so every widget event is left unconsumed.
     */
    public final boolean handleEvent(Widget widget) {
        return false;
    }

    /**
     * Commands 2000, 2004 and 2001 open fixed page types. Any other command returns false, meaning
     * it was not consumed here.
     */
    public final boolean handleCommand(MenuItem2 command) {

        int code = command.commandId;
        if (code == 2000) {
            // All three commands pass false as the last argument here. HallOfFamePage passes true
            // for 2004 and 2001.
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        } else if (code == 2004) {
            display.navigator.showPage(0, "#pagetype=1005#", false);
            return true;
        } else if (code == 2001) {
            display.navigator.showPage(0, "#pagetype=1010#", false);
            return true;
        }
        return false;

    }
}
