/*
 * Shows the match center for PageManager.selectedMatch and fetches its commentary, summary and
 * line-up. buildPage lays out a title, a score header and three rows. The rows' command ids 2013
 * to 2015 make handleEvent send a service request through JobQueue, with a callback key and this
 * page as listener. setProperty handles values delivered under those keys: it wraps the JSON in a
 * model stored on display.navigator and opens the page type for it. handleCommand maps other menu
 * command ids straight to page types.
 */
package unnamed;

import java.util.Vector;

public final class MatchCenterPage extends BaseScreen {
    private int itemIndex = 0;

    public MatchCenterPage(GameEngine2 display) {
        super(display);
    }

    /**
     * A null value means no data: loading ends, a message is shown and nothing else changes. A
     * non-null value that is not a JsonObject, or an unknown key, only turns loading off at the
     * end.
     */
    public final void setProperty(String key, Object value) {
        if (value == null) {
            display.setLoading(false);
            display.showMessage("Data not available.", ResourceLoader.loadImage("icon.png"), 0);
            return;
        }

        // These keys must match the callback strings in handleEvent exactly, including
        // "mathSummary" and "matchLineUP".
        if ("commentaryList".equals(key)) {
            if (value instanceof JsonObject) {
                // The model is stored on display.navigator before page type 1007 is shown. Types
                // 1008 and 1009 follow the same pattern for the summary and the line-up.
                display.navigator.commentaryList = new CommentaryList((JsonObject) value);
                if (display.navigator.commentaryList != null) {
                    display.navigator.showPage(0, "#pagetype=1007#", true);
                }
            }

        } else if ("mathSummary".equals(key)) {
            if (value instanceof JsonObject) {
                display.navigator.matchEvents = new MatchEvents((JsonObject) value);
                if (display.navigator.matchEvents != null) {
                    display.navigator.showPage(0, "#pagetype=1008#", true);
                }
            }

        } else if ("matchLineUP".equals(key)) {
            if (value instanceof JsonObject) {
                display.navigator.lineup = new MatchLineup((JsonObject) value);
                if (display.navigator.lineup != null) {
                    display.navigator.showPage(0, "#pagetype=1009#", true);
                }
            }
        }

        display.setLoading(false);
    }

    /**
     * Rebuilds items from scratch on each call. itemIndex is a field and is not reset here, so
     * slot numbers continue from earlier builds.
     */
    public final void buildPage(int slot, int selected) {

        items = new Vector();

        MenuItem titleItem;
        TextItem[] titleTexts;


        titleTexts = new TextItem[1];
        // The title is centred on screen: with a screen width of 240 and a text width of 40, x is
        // (240 - 40) / 2 = 100.
        titleTexts[0] = new TextItem("Match", (display.screenWidth - NewsArticle.stringWidth("Match", GameEngine2.defaultFont)) / 2, 5, 0xffffff, GameEngine2.defaultFontObject);
        titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.defaultFontObject);
        titleItem.setSlot(0, 0, itemIndex++);
        titleItem.setMode(2);
        titleItem.setFocused(false);
        items.addElement(titleItem);



        TextItem[] headerTexts;
        String homeScore;
        String awayScore;
        int markerX;
        String dateTime = PageManager.selectedMatch.getFormattedDateTime();
        String homeCode = PageManager.selectedMatch.getHomeAlias();
        String awayCode = PageManager.selectedMatch.getVisitingAlias();
        // Header positions sit inside a 232-pixel box, with flags at x 10 and 202, the home code
        // at 35 and the away code right-aligned to end at 197.
        int boxWidth = 232;
        headerTexts = new TextItem[9];
        headerTexts[0] = new TextItem(dateTime, (boxWidth - NewsArticle.stringWidth(dateTime, GameEngine2.smallFont)) / 2, 0, 0xffffff, GameEngine2.smallFontObject);
        headerTexts[1] = new TextItem(ResourceLoader.loadImage("flag/" + homeCode), 10, 35, 0, GameEngine2.defaultFontObject);
        headerTexts[2] = new TextItem(homeCode, 35, 35, 0, GameEngine2.defaultFontObject);
        headerTexts[3] = new TextItem(ResourceLoader.loadImage("flag/" + awayCode), 202, 35, 0, GameEngine2.defaultFontObject);
        // If the away code is 30 pixels wide, it starts at 197 - 30 = 167.
        headerTexts[4] = new TextItem(awayCode, 197 - NewsArticle.stringWidth(awayCode, GameEngine2.defaultFont), 35, 0, GameEngine2.defaultFontObject);
        // Only the three in-play or finished statuses fill slots 6 and 7 with scores. For any
        // other status those slots stay null, and an unmatched status leaves slot 5 null too.
        final String status = PageManager.selectedMatch.getStatus();
        if (status.equals("Pre-Game")) {
            markerX = (boxWidth - NewsArticle.stringWidth("VS", GameEngine2.largeFont)) / 2;
            headerTexts[5] = new TextItem("VS", markerX, 35, 0, GameEngine2.largeFontObject);
        } else if (status.equals("In-Progress") || status.equals("Half-Over") || status.equals("Final")) {
            markerX = (boxWidth - NewsArticle.stringWidth("-", GameEngine2.largeFont)) / 2;
            headerTexts[5] = new TextItem("-", markerX, 35, 0, GameEngine2.largeFontObject);
            homeScore = PageManager.selectedMatch.getHomeScore();
            // Scores sit 5 pixels either side of the dash; if the dash is 8 wide, markerX is 112,
            // the home score ends at 107 and the away score starts at 125.
            headerTexts[6] = new TextItem(homeScore, markerX - 5 - NewsArticle.stringWidth(homeScore, GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
            awayScore = PageManager.selectedMatch.getVisitingScore();
            headerTexts[7] = new TextItem(awayScore, markerX + 5 + NewsArticle.stringWidth("-", GameEngine2.largeFont), 35, 0, GameEngine2.largeFontObject);
        } else if (status.equals("Postponed")) {
            markerX = (boxWidth - NewsArticle.stringWidth("PP", GameEngine2.largeFont)) / 2;
            headerTexts[5] = new TextItem("PP", markerX, 35, 0, GameEngine2.largeFontObject);
        }
        // The channel is looked up by the home code followed by the away code, with no separator,
        // and the result is centred at y 60 like the date line.
        String channel = MatchChannels.channelFor(homeCode + awayCode);
        headerTexts[8] = new TextItem(channel, (boxWidth - NewsArticle.stringWidth(channel, GameEngine2.smallFont)) / 2, 60, 0, GameEngine2.smallFontObject);
        MenuItem headerItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/matchtitle.png"), headerTexts, null, null, GameEngine2.defaultFontObject);
        headerItem.setSlot(0, 0, itemIndex++);
        headerItem.setMode(2);
        items.addElement(headerItem);

        // Each row takes the next itemIndex and an entry label; the three rows differ only in
        // icon, label and command id.
        rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/fame.png"), null, 0, display);
        rowItem.setSlot(0, 0, itemIndex++);
        rowItem.addEntry("Commentary", true, 0, null, null);
        // 2013, 2014 and 2015 are the command ids that handleEvent tests for these three
        // entries.
        rowItem.setCommand(2013, 0);
        items.addElement(rowItem);

        rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/career.png"), null, 0, display);
        rowItem.setSlot(0, 0, itemIndex++);
        rowItem.addEntry("Summary", true, 0, null, null);
        rowItem.setCommand(2014, 0);
        items.addElement(rowItem);

        rowItem = new MenuItem3(this, ResourceLoader.loadImage("icon/squad.png"), null, 0, display);
        rowItem.setSlot(0, 0, itemIndex++);
        rowItem.addEntry("Line Up", true, 0, null, null);
        rowItem.setCommand(2015, 0);
        items.addElement(rowItem);

        // The finished item list is registered with the navigator under slot, then opened with
        // selected.
        display.navigator.addMenuItems(this, slot, "back", 0, items);
        display.openSequence(null, null, items, 3, selected);
    }

    /**
     * Each branch builds one request for the selected match: a ServiceMessage naming the method
     * and service, and one SoccerDataParam whose data type picks the content and whose refKey is
     * the match id. Loading is switched on first, and setProperty switches it off when a value or
     * null is delivered.
     */
    public final boolean handleEvent(Widget widget) {
        if (widget.commandId == 2013) {
            String matchID = PageManager.selectedMatch.getMatchId();
            display.setLoading(true);

            // Only the commentary request uses the live-commentary method; summary and line-up
            // share requestSoccerDataContent and differ only by data type.
            String method = "requestLiveSoccerCommentaryContent";
            String serviceName = "statsWC2010DataContService";
            String callback = "commentaryList";

            ServiceMessage message = new ServiceMessage();
            message.method = method;
            message.service = serviceName;

            SoccerDataParam param = new SoccerDataParam();
            param.setClazz("SoccerDataParam");
            param.setDataType("SoccerCommentaryList");
            param.setRefKey(matchID);

            // The serialized message, the feed URL, the callback key and this page as listener go
            // to JobQueue.requestSoccerData. The key picks the setProperty branch that handles the
            // result.
            String data = message.serialize(new JsonObject[]{param.toDataObject()});
            String url = ApiConfig.feedUrl;
            JobQueue.requestSoccerData(data, url, callback, this);

            return true;

        } else if (widget.commandId == 2014) {
            String matchID = PageManager.selectedMatch.getMatchId();
            display.setLoading(true);

            String method = "requestSoccerDataContent";
            String serviceName = "statsWC2010DataContService";
            String callback = "mathSummary";

            ServiceMessage message = new ServiceMessage();
            message.method = method;
            message.service = serviceName;

            SoccerDataParam param = new SoccerDataParam();
            param.setClazz("SoccerDataParam");
            param.setDataType("SoccerMatchSummary");
            param.setRefKey(matchID);

            String data = message.serialize(new JsonObject[]{param.toDataObject()});
            String url = ApiConfig.feedUrl;
            JobQueue.requestSoccerData(data, url, callback, this);

            return true;

        } else if (widget.commandId == 2015) {
            String matchID = PageManager.selectedMatch.getMatchId();
            display.setLoading(true);

            String method = "requestSoccerDataContent";
            String serviceName = "statsWC2010DataContService";
            String callback = "matchLineUP";

            ServiceMessage message = new ServiceMessage();
            message.method = method;
            message.service = serviceName;

            SoccerDataParam param = new SoccerDataParam();
            param.setClazz("SoccerDataParam");
            param.setDataType("SoccerMatchTeamLineUp");
            param.setRefKey(matchID);

            String data = message.serialize(new JsonObject[]{param.toDataObject()});
            String url = ApiConfig.feedUrl;
            JobQueue.requestSoccerData(data, url, callback, this);

            return true;
        }

        // Any other command id is left unhandled and reported by returning false.
        return false;
    }

    /**
     * Maps five menu command ids to page types. Ids 2000, 2004 and 2001 pass false as the last
     * showPage argument, while 2002 and 2003 pass true, and any other id returns false.
     */
    public final boolean handleCommand(MenuItem2 command) {
        if (command.commandId == 2000) {
            display.navigator.showPage(0, "#pagetype=1001#", false);
            return true;
        } else if (command.commandId == 2004) {
            display.navigator.showPage(0, "#pagetype=1005#", false);
            return true;
        } else if (command.commandId == 2001) {
            display.navigator.showPage(0, "#pagetype=1010#", false);
            return true;
        } else if (command.commandId == 2002) {
            display.navigator.showPage(0, "#pagetype=1003#", true);
            return true;
        } else if (command.commandId == 2003) {
            display.navigator.showPage(0, "#pagetype=1004#", true);
            return true;
        }
        return false;
    }

}
