/*
 * Builds a menu page for the team at PageManager.teamIndex. The page has a title row, a team row
 * with coach, flag and jerseys, and a "Fixtures" header, then one row per match in
 * display.navigator.teamMatches, then the back items from PageManager, and the list is opened as a
 * sequence. Each match row carries command 1099 and its index. handleEvent turns that into
 * PageManager.selectedMatch and shows page 1006, and handleCommand sends code 2000 back to page
 * 1001. The sorted teams and the team matches must already be loaded when buildPage runs.
 */
package unnamed;

import java.util.Vector;

// Displays a list of matches for a selected team
public final class MatchesScreen extends BaseScreen {
    /**
     * Slot counter. buildPage starts it at 0 and increments it for every row.
     */
    private int itemIndex;

    public MatchesScreen(GameEngine2 display) {
        super(display);
    }

    /**
     * Every key and value is ignored, so nothing on this page can be set through properties.
     */
    public final void setProperty(String key, Object value) {
    }

    /**
     * Each call builds a new item list and drops the previous rows. slot and selected are used
     * only by the back item helper and openSequence.
     */
    public final void buildPage(int slot, int selected) {
        this.items = new Vector();
        this.itemIndex = 0;

        // Build team title menu item
        TextItem[] titleTexts = new TextItem[1];
        // Requires teamIndex to be a valid index into the sorted teams. The name is centred on
        // screen width; for example, screen 240 and name 80 wide give x=80.
        titleTexts[0] = new TextItem(display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(),
                (GameEngine2.screenWidth - NewsArticle.stringWidth(display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(), GameEngine2.defaultFont)) / 2,
                5, 0xFFFFFF, GameEngine2.defaultFontObject);
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);

        // Header rows take consecutive slots, use mode 2, and are unfocused. Only match rows carry
        // a command.
        titleItem.setSlot(0, 0, this.itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        this.items.addElement(titleItem);

        // Build the team item: coach, flag and jerseys
        TextItem[] teamTexts = new TextItem[4];
        // The coach line starts at x=30 (0x1E) in the small font. The flag and the two jerseys
        // that follow are image texts whose paths are built from the team alias.
        teamTexts[0] = new TextItem("Coach: " + display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getManagerName(),
                0x1E, 5, 0xFFFFFF, GameEngine2.smallFontObject);
        teamTexts[1] = new TextItem(ResourceLoader.loadImage("flag/" + display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias() + ".png"),
                5, 3, 0, GameEngine2.defaultFontObject);
        // The away jersey is placed at x=205 and the home jersey at x=180, so home is drawn to the
        // left of away.
        teamTexts[2] = new TextItem(ResourceLoader.loadImage("Jersey/" + display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias() + "-away.png"),
                205, 4, 0, GameEngine2.defaultFontObject);
        teamTexts[3] = new TextItem(ResourceLoader.loadImage("Jersey/" + display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getAlias() + "-home.png"),
                180, 4, 0, GameEngine2.defaultFontObject);
        MenuItem teamItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/statstitle.png"), teamTexts, null, null, GameEngine2.defaultFontObject);

        teamItem.setSlot(0, 0, this.itemIndex++);
        teamItem.setMode(2);
        teamItem.setFocused(false);
        this.items.addElement(teamItem);

        // Build Fixtures header menu item
        TextItem[] fixturesTexts = new TextItem[1];
        String fixturesText = "Fixtures";
        // The label is centred on a fixed width of 240 rather than on screenWidth. For example, a
        // label 64 wide gives x=88.
        fixturesTexts[0] = new TextItem(fixturesText, (240 - NewsArticle.stringWidth(fixturesText, GameEngine2.defaultFont)) / 2, 3, 0, GameEngine2.defaultFontObject);
        MenuItem fixturesHeaderItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), fixturesTexts, null, null, GameEngine2.defaultFontObject);
        fixturesHeaderItem.setSlot(0, 0, this.itemIndex++);
        fixturesHeaderItem.setMode(2);
        fixturesHeaderItem.setFocused(false);
        this.items.addElement(fixturesHeaderItem);

        // Build each match entry menu item
        int matchCount;
        // length is read directly from getMatches(). With zero matches the loop is skipped,
        // leaving only the three header rows and the back item.
        if ((matchCount = display.navigator.teamMatches.getMatches().length) > 0) {
            for (int i = 0; i < matchCount; i++) {
                int markerX;
                // There are nine text slots: 0 date, 1 and 2 home flag and code, 3 and 4 away flag
                // and code, 5 centre marker, 6 and 7 scores, and 8 channel. Slots 6 and 7 stay
                // null unless the status shows the match has started, and slot 5 also stays null
                // for a status not listed below.
                TextItem[] matchTexts = new TextItem[9];
                String dateTime = display.navigator.teamMatches.getMatches()[i].getFormattedDateTime();
                String homeCode = display.navigator.teamMatches.getMatches()[i].getHomeAlias();
                String awayCode = display.navigator.teamMatches.getMatches()[i].getVisitingAlias();

                // Date/time row
                matchTexts[0] = new TextItem(dateTime, (232 - NewsArticle.stringWidth(dateTime, GameEngine2.smallFont)) / 2,
                        0, 0xFFFFFF, GameEngine2.smallFontObject);

                // Home team flag and abbreviation
                matchTexts[1] = new TextItem(ResourceLoader.loadImage("flag/" + homeCode), 10, 35, 0, GameEngine2.defaultFontObject);
                matchTexts[2] = new TextItem(homeCode, 35, 35, 0, GameEngine2.defaultFontObject);

                // Away team flag and abbreviation
                matchTexts[3] = new TextItem(ResourceLoader.loadImage("flag/" + awayCode), 202, 35, 0, GameEngine2.defaultFontObject);
                // The away code is right-aligned to end at x=197, just left of its flag at x=202.
                // For example, a code 25 wide starts at x=172.
                matchTexts[4] = new TextItem(awayCode, 197 - NewsArticle.stringWidth(awayCode, GameEngine2.defaultFont), 35, 0, GameEngine2.defaultFontObject);

                // Score or status in the center
                String status;
                // The status is matched exactly and case-sensitively. equals is called on it, so
                // getStatus must return a non-null value.
                if ((status = display.navigator.teamMatches.getMatches()[i].getStatus()).equals("Pre-Game")) {
                    markerX = (232 - NewsArticle.stringWidth("VS", GameEngine2.largeFont)) / 2;
                    matchTexts[5] = new TextItem("VS", markerX, 35, 0, GameEngine2.largeFontObject);
                } else if (status.equals("In-Progress") || status.equals("Half-Over") || status.equals("Final")) {
                    // A dash is centred in 232 px and the scores sit on either side of it with a 5
                    // px gap. For example, a dash 8 wide gives markerX=112, a home score 10 wide
                    // starts at x=97, and the visiting score starts at x=125.
                    markerX = (232 - NewsArticle.stringWidth("-", GameEngine2.largeFont)) / 2;
                    matchTexts[5] = new TextItem("-", markerX, 35, 0, GameEngine2.largeFontObject);
                    matchTexts[6] = new TextItem(display.navigator.teamMatches.getMatches()[i].getHomeScore(),
                            markerX - 5 - NewsArticle.stringWidth(display.navigator.teamMatches.getMatches()[i].getHomeScore(), GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
                    matchTexts[7] = new TextItem(display.navigator.teamMatches.getMatches()[i].getVisitingScore(),
                            markerX + 5 + NewsArticle.stringWidth("-", GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
                } else if (status.equals("Postponed")) {
                    markerX = (232 - NewsArticle.stringWidth("PP", GameEngine2.largeFont)) / 2;
                    matchTexts[5] = new TextItem("PP", markerX, 35, 0, GameEngine2.largeFontObject);
                }

                // Channel info row
                String channelId = homeCode + awayCode;
                // The lookup key is the home code followed directly by the away code, with no
                // separator between them.
                String channelName = MatchChannels.channelFor(channelId);
                matchTexts[8] = new TextItem(channelName,
                        (232 - NewsArticle.stringWidth(channelName, GameEngine2.smallFont)) / 2, 60, 0, GameEngine2.smallFontObject);

                MenuItem matchItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), matchTexts, null, null, GameEngine2.defaultFontObject);
                // Match slots continue after the three header rows, so the match at index i takes
                // slot i+3.
                matchItem.setSlot(0, 0, this.itemIndex++);
                matchItem.setMode(2);
                // Carries command 1099 and the match index, which handleEvent reads back as
                // commandId and commandArg.
                matchItem.setCommand(1099, i);
                this.items.addElement(matchItem);
            }
        }

        // Add back button
        PageManager.addMenuItems(this, slot, "back", 0, this.items);
        GameEngine2.openSequence(null, null, this.items, 3, selected);
    }

    public final boolean handleEvent(Widget widget) {
        // commandId and commandArg come from setCommand, and only match rows set them. Rows with
        // any other code are ignored here.
        int code = widget.commandId;
        int index = widget.commandArg;

        if (code == 1099) {
            // The chosen match is stored before page 1006 is shown. index must still index
            // the current match array.
            PageManager.selectedMatch = display.navigator.teamMatches.getMatches()[index];
            display.navigator.showPage(0, "#pagetype=1006#", true);
        }
        // The result is false even after page 1006 has been requested.
        return false;
    }

    public final boolean handleCommand(MenuItem2 command) {
        int code = command.commandId;
        // Code 2000 shows page 1001 with false as the third argument, whereas opening a match
        // passes true. Any other code is reported as unhandled.
        if (code == 2000) {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        }
        return false;
    }
}
