/*
 * Builds the knockout-round screen from the navigator's stage match list and opens it as the
 * current sequence. buildPage adds a title item chosen by PageManager.knockoutRound, then one item
 * per match with date, flags, team codes, a status marker or score and channel text, and then the
 * items PageManager.addMenuItems supplies for "back". Choosing a match runs handleEvent, which
 * stores it in PageManager.selectedMatch and opens page type 1006. handleCommand sends some menu
 * commands to other page types and leaves the rest to ActionDispatcher.
 */
package unnamed;

import java.util.Vector;

public final class RoundPage extends BaseScreen {
    /**
     * Gives each built item its slot number, one per item in build order.
     */
    private int itemIndex = 0;

    public RoundPage(GameEngine2 display) {
        super(display);
    }

    public final void setProperty(String key, Object value) {
    }

    /**
     * knockoutRound 1-5 chooses the title. Any other value leaves titleTexts[0] null.
     */
    public final void buildPage(int slot, int selected) {
        items = new Vector();
        TextItem[] titleTexts = new TextItem[1];
        if (PageManager.knockoutRound == 1) {
            // Titles are centred across the screen; e.g. width 240 and a 100 px title give x 70.
            titleTexts[0] = new TextItem("Knock Out Round", (GameEngine2.screenWidth - NewsArticle.stringWidth("Knock Out Round", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject);
        } else if (PageManager.knockoutRound == 2) {
            titleTexts[0] = new TextItem("Quarter Finals", (GameEngine2.screenWidth - NewsArticle.stringWidth("Quarter Finals", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject);
        } else if (PageManager.knockoutRound == 3) {
            titleTexts[0] = new TextItem("Semi Finals", (GameEngine2.screenWidth - NewsArticle.stringWidth("Semi Finals", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject);
        } else if (PageManager.knockoutRound == 4) {
            titleTexts[0] = new TextItem("Final", (GameEngine2.screenWidth - NewsArticle.stringWidth("Final", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject);
        } else if (PageManager.knockoutRound == 5) {
            titleTexts[0] = new TextItem("Third Place", (GameEngine2.screenWidth - NewsArticle.stringWidth("Third Place", GameEngine2.defaultFont)) / 2, 5, 16777215, GameEngine2.defaultFontObject);
        }

        // The title uses mode 2 and is not focused; the match items also use mode 2 but keep their
        // default focus.
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        // itemIndex is not reset here, so rebuilding the page continues the numbering.
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);
        // The match list must be loaded before this page is built.
        int matchCount = display.navigator.stageMatches.getMatches().length;
        if (matchCount > 0) {
            for (int i = 0; i < matchCount; i++) {
                // Positions fit a 232 px entry. Flags sit at x 10 and 202, the home code at 35,
                // and the away code ends at 197. The date is centred on line 0, the result on
                // line 35 and the channel on line 60.
                TextItem[] matchTexts = new TextItem[9];
                String dateTime = display.navigator.stageMatches.getMatches()[i].getFormattedDateTime();
                String homeCode = display.navigator.stageMatches.getMatches()[i].getHomeAlias();
                String awayCode = display.navigator.stageMatches.getMatches()[i].getVisitingAlias();
                // Centred in the 232 px entry; e.g. a 92 px date starts at x 70.
                matchTexts[0] = new TextItem(dateTime, (232 - NewsArticle.stringWidth(dateTime, GameEngine2.smallFont)) / 2, 0, 16777215, GameEngine2.smallFontObject);
                matchTexts[1] = new TextItem(ResourceLoader.loadImage("flag/" + homeCode), 10, 35, 0, GameEngine2.defaultFontObject);
                matchTexts[2] = new TextItem(homeCode, 35, 35, 0, GameEngine2.defaultFontObject);
                matchTexts[3] = new TextItem(ResourceLoader.loadImage("flag/" + awayCode), 202, 35, 0, GameEngine2.defaultFontObject);
                // Right-aligned to end at x 197; e.g. a 30 px code starts at 167.
                matchTexts[4] = new TextItem(awayCode, 197 - NewsArticle.stringWidth(awayCode, GameEngine2.defaultFont), 35, 0, GameEngine2.defaultFontObject);
                String status = display.navigator.stageMatches.getMatches()[i].getStatus();
                // Pre-Game shows VS, live or finished games show a score, and Postponed shows PP.
                // Any other status leaves slot 5 empty, and slots 6 and 7 stay null unless a score
                // is shown.
                if (status.equals("Pre-Game")) {
                    int markerX = (232 - NewsArticle.stringWidth("VS", GameEngine2.largeFont)) / 2;
                    matchTexts[5] = new TextItem("VS", markerX, 35, 0, GameEngine2.largeFontObject);
                } else if (!status.equals("In-Progress") && !status.equals("Half-Over") && !status.equals("Final")) {
                    if (status.equals("Postponed")) {
                        int markerX = (232 - NewsArticle.stringWidth("PP", GameEngine2.largeFont)) / 2;
                        matchTexts[5] = new TextItem("PP", markerX, 35, 0, GameEngine2.largeFontObject);
                    }
                } else {
                    int markerX = (232 - NewsArticle.stringWidth("-", GameEngine2.largeFont)) / 2;
                    matchTexts[5] = new TextItem("-", markerX, 35, 0, GameEngine2.largeFontObject);
                    String homeScore = display.navigator.stageMatches.getMatches()[i].getHomeScore();
                    // Scores sit 5 px either side of the centred dash. With a 6 px dash, markerX
                    // is 113, a 12 px home score starts at 96, and the away score starts at 124.
                    matchTexts[6] = new TextItem(homeScore, markerX - 5 - NewsArticle.stringWidth(homeScore, GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
                    matchTexts[7] = new TextItem(display.navigator.stageMatches.getMatches()[i].getVisitingScore(), markerX + 5 + NewsArticle.stringWidth("-", GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
                }

                // The channel is looked up by the two codes joined, home first.
                String channel = MatchChannels.channelFor(homeCode + awayCode);
                matchTexts[8] = new TextItem(channel, (232 - NewsArticle.stringWidth(channel, GameEngine2.smallFont)) / 2, 60, 0, GameEngine2.smallFontObject);
                MenuItem matchItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), matchTexts, null, null, GameEngine2.defaultFontObject);
                matchItem.setSlot(0, 0, itemIndex++);
                matchItem.setMode(2);
                // handleEvent reads the command from commandId and the match index from commandArg.
                matchItem.setCommand(2001, i);
                items.addElement(matchItem);
            }
        }

        // The menu items follow the matches, and the finished list replaces any open sequence.
        PageManager.addMenuItems(this, slot, "back", 0, items);
        GameEngine2.openSequence(null, null, items, 3, selected);
    }

    /**
     * The chosen match is stored in PageManager.selectedMatch before page type 1006 opens. The index
     * must be within the match list.
     */
    public final boolean handleEvent(Widget widget) {
        int code = widget.commandId;
        int index = widget.commandArg;
        if (code == 2001) {
            PageManager.selectedMatch = display.navigator.stageMatches.getMatches()[index];
            display.navigator.showPage(0, "#pagetype=1006#", true);
            return true;
        }
        // Any other code returns false so ActionDispatcher's default routing runs.
        return false;
    }

    public final boolean handleCommand(MenuItem2 command) {
        // 2002 is not handled here, so ActionDispatcher opens page type 1003 for it. For 2000 and
        // 2004 this method passes false to showPage, while the dispatcher's default for 2004
        // passes true.
        int code = command.commandId;
        if (code == 2000) {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        }
        if (code == 2004) {
            display.navigator.showPage(0, "#pagetype=1005#", false);
            return true;
        }
        if (code == 2001) {
            display.navigator.showPage(0, "#pagetype=1010#", true);
            return true;
        }
        if (code == 2003) {
            display.navigator.showPage(0, "#pagetype=1004#", true);
            return true;
        }
        return false;
    }
}
