package unnamed;

import java.util.Vector;

/**
 * Opens pages by page type, keeps the back stack, and holds the selections and the data that one
 * page stores for the next.
 */
public final class PageManager implements PropertySink {
    /** The selected match, read by the match centre and its three pages. */
    public static MatchInfo selectedMatch;
    /** Index of the selected team in the team list. */
    public static int teamIndex;
    /** Index of the selected player in the squad. */
    public static int playerIndex;
    /** Index of the selected news entry. */
    public static int newsIndex;
    /** Index in indexList of the selected hall-of-fame entry or venue. */
    public static int entryIndex;
    /** Index of the selected history edition. */
    public static int editionIndex;
    /**
     * Which history article is open: 0 Summary, 1 "Do you know?", 2 "It happen that year". It is
     * also the article's offset from editionIndex in historyList.
     */
    public static int articleIndex;
    /** The selected knockout stage, 1 to 5. */
    public static int knockoutRound;
    /** Id of the last data request. */
    public static int lastRequestId;
    /** Letter of the selected group. */
    public static String groupLetter;

    public MatchList channelMatches;
    public MatchList calendarMatches;
    public MatchList stageMatches;
    public MatchList teamMatches;
    public MatchList groupMatches;
    public NewsIndexList indexList;
    public NewsIndexList historyList;
    public NewsArticle article;
    public CommentaryList commentaryList;
    public MatchEvents matchEvents;
    public MatchLineup lineup;
    public PlayerStats playerStats;
    public PlayerList squad;
    public TeamList soccerTeams;
    public TeamStandingList standings;
    /** The knockout matches of the stage map: round of 16, quarter finals, semi finals, third place, final. */
    public MatchInfo[] knockoutMatches;
    private static final String[] KNOCKOUT_STAGES = {"8", "2", "3", "17", "4"};
    private int stagesLoaded;

    /** Calendar days: index 0 to 21 are 9 to 30 June, 22 to 35 are 1 to 14 July. */
    public int[] calendarDays = {9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};
    /** Index into calendarDays of the calendar day shown; the first match day until one is chosen. */
    public int selectedDayIndex = 2;
    /** The calendar day as "2010" + month + two-digit day. */
    public String calendarDate = "2010611";

    private GameEngine2 engine;
    private Vector history = new Vector();
    private String currentParams = null;
    /** The page shown now. */
    BaseScreen currentPage = null;
    /** The page waiting for the data it reads, or null. */
    private String pendingParams = null;
    private int pendingSlot;
    private boolean pendingRecord;

    public PageManager(GameEngine2 engine) {
        this.engine = engine;
    }

    /**
     * Builds the page for the "pagetype" value of params. Data the page reads that no other page
     * loads is requested first; the page is built when it has arrived. With record, the page shown
     * now is pushed on the back stack first.
     */
    public final void showPage(int slot, String params, boolean record) {
        String type = Localization.extractValue(params, "pagetype");
        int pageType = type == null ? -1 : Integer.parseInt(type);
        if (!params.equals(pendingParams)) {
            forgetData(pageType);
        }
        pendingParams = params;
        pendingSlot = slot;
        pendingRecord = record;
        if (requestData(pageType)) {
            return;
        }
        pendingParams = null;
        BaseScreen page = createPage(pageType);
        if (page == null) {
            return;
        }
        if (record && currentParams != null) {
            history.addElement(currentParams);
        }
        currentParams = params;
        currentPage = page;
        page.buildPage(slot, 0);
    }

    public final void goBack() {
        if (history.size() == 0) {
            return;
        }
        String params = (String) history.lastElement();
        history.removeElementAt(history.size() - 1);
        int type = Integer.parseInt(Localization.extractValue(params, "pagetype"));
        if (type == 1033 || type == 1061 || type >= 1064 && type <= 1066) {
            // These pages read the replies their list page stored, which other pages may have
            // replaced since: they load them again.
            if (type < 1064) {
                indexList = null;
            }
            article = null;
        }
        showPage(0, params, false);
    }

    public final void clearHistory() {
        history.removeAllElements();
    }

    /** Drops the data that the page of this type loads afresh each time it is opened. */
    private void forgetData(int type) {
        switch (type) {
            case 1011: standings = null; break;
            case 1020: soccerTeams = null; break;
            case 1021: case 1022: article = null; break;
            case 1023: teamMatches = null; break;
            case 1024: case 1026: indexList = null; break;
            case 1025: historyList = null; break;
            case 1027: knockoutMatches = new MatchInfo[0]; stagesLoaded = 0; break;
            case 1029: groupMatches = null; break;
            case 1052: squad = null; break;
            default: break;
        }
    }

    /**
     * Sends the next request the page of this type needs before it is built, showing the loading
     * box first so that a fast reply clears it; false when it has all its data. The team pages
     * act on the team chosen in the team list, the first one until one is chosen.
     */
    private boolean requestData(int type) {
        if ((type >= 1020 && type <= 1023 || type == 1052) && soccerTeams == null) {
            GameEngine2.setLoading(true);
            JobQueue.requestSoccerDataContent("SoccerTeamList", null, "SoccerTeamList", this);
            return true;
        }
        TeamInfo team = (type >= 1021 && type <= 1023 || type == 1052) ? soccerTeams.getTeamsSorted()[teamIndex] : null;
        if ((type == 1011 || type == 1029) && standings == null) {
            GameEngine2.setLoading(true);
            JobQueue.requestSoccerDataContent("SoccerGroupStanding", null, "SoccerGroupStanding", this);
        } else if (type == 1029 && groupMatches == null) {
            GameEngine2.setLoading(true);
            JobQueue.requestSoccerDataContent("SoccerGroupFixture", groupLetter, "SoccerGroupFixture", this);
        } else if (type == 1027 && stagesLoaded < KNOCKOUT_STAGES.length) {
            GameEngine2.setLoading(true);
            JobQueue.requestSoccerStageFixture(KNOCKOUT_STAGES[stagesLoaded], "SoccerStageFixture", this);
        } else if (type == 1052 && squad == null) {
            GameEngine2.setLoading(true);
            JobQueue.requestSoccerDataContent("SoccerTeamPlayers", team.getId(), "SoccerTeamPlayers", this);
        } else if (type == 1023 && teamMatches == null) {
            GameEngine2.setLoading(true);
            JobQueue.requestSoccerDataContent("SoccerTeamFixture", team.getAlias(), "SoccerTeamFixture", this);
        } else if ((type == 1021 || type == 1022) && article == null) {
            String file = type == 1021 ? TeamFileRegistry.getFicheFile(team.getId()) : TeamFileRegistry.getGeneFile(team.getId());
            GameEngine2.setLoading(true);
            JobQueue.requestAfpIndex("AFP_WC2010_TEAM", file, "AfpContent", this);
        } else if ((type == 1024 || type == 1026 || type == 1033 || type == 1061) && indexList == null) {
            GameEngine2.setLoading(true);
            JobQueue.requestAfpIndex(type == 1024 || type == 1033 ? "AFP_WC2010_SITES" : "AFP_WC2010_BIOP", null, "AfpIndex", this);
        } else if ((type == 1033 || type == 1061) && article == null) {
            if (type == 1061) {
                HallOfFamePage.sortByTitle(indexList.getEntries());
            }
            GameEngine2.setLoading(true);
            JobQueue.requestAfpIndex(type == 1033 ? "AFP_WC2010_SITES" : "AFP_WC2010_BIOP", indexList.getEntries()[entryIndex].getNewsItemId(), "AfpContent", this);
        } else if (type >= 1064 && type <= 1066 && article == null) {
            GameEngine2.setLoading(true);
            JobQueue.requestAfpHistory(historyList.getEntries()[editionIndex + articleIndex].getNewsItemId(), "AfpContent", this);
        } else if (type == 1025 && historyList == null) {
            GameEngine2.setLoading(true);
            JobQueue.requestAfpIndex("AFP_WC2010_HIST", null, "AfpHistory", this);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Stores a reply to requestData and goes on with the page waiting for it. A failed request
     * shows the network error, and the page is not opened.
     */
    public final void setProperty(String key, Object value) {
        GameEngine2.setLoading(false);
        if (!(value instanceof JsonObject)) {
            pendingParams = null;
            GameEngine2.showMessage(Localization.lookup("|:network_error"), ResourceLoader.loadImage("icon.png"), 0);
            return;
        }
        JsonObject reply = (JsonObject) value;
        if ("SoccerTeamList".equals(key)) {
            soccerTeams = new TeamList(reply);
        } else if ("SoccerGroupStanding".equals(key)) {
            standings = new TeamStandingList(reply);
        } else if ("SoccerGroupFixture".equals(key)) {
            groupMatches = new MatchList(reply);
        } else if ("SoccerStageFixture".equals(key)) {
            MatchInfo[] stage = new MatchList(reply).getMatches();
            MatchInfo[] all = new MatchInfo[knockoutMatches.length + stage.length];
            System.arraycopy(knockoutMatches, 0, all, 0, knockoutMatches.length);
            System.arraycopy(stage, 0, all, knockoutMatches.length, stage.length);
            knockoutMatches = all;
            stagesLoaded++;
        } else if ("SoccerTeamPlayers".equals(key)) {
            squad = new PlayerList(reply);
        } else if ("SoccerTeamFixture".equals(key)) {
            teamMatches = new MatchList(reply);
        } else if ("AfpContent".equals(key)) {
            article = new NewsArticle(reply);
        } else if ("AfpIndex".equals(key)) {
            indexList = new NewsIndexList(reply);
        } else if ("AfpHistory".equals(key)) {
            historyList = new NewsIndexList(reply);
        }
        if (pendingParams != null) {
            showPage(pendingSlot, pendingParams, pendingRecord);
        }
    }

    private BaseScreen createPage(int type) {
        switch (type) {
            case 1001: return new SoccerPage(engine);
            case 1003: return new NewsPage(engine);
            case 1004: return new KnockoutStagePage(engine);
            case 1005: return new MorePage(engine);
            case 1006: return new MatchCenterPage(engine);
            case 1007: return new MatchDetailScreen(engine);
            case 1008: return new MatchSummaryPage(engine);
            case 1009: return new LineupPage(engine);
            case 1010: return new MatchCalendarPage(engine);
            case 1011: return new GroupListPage(engine);
            case 1012: case 1013: case 1014: case 1015: return new RoundPage(engine);
            case 1020: return new TeamListPage(engine);
            case 1021: return new TeamInfoPage(engine);
            case 1022: return new TeamInfoScreen(engine);
            case 1023: return new MatchesScreen(engine);
            case 1024: return new VenueListPage(engine);
            case 1025: return new HistoryPage2(engine);
            case 1026: return new HallOfFamePage(engine);
            case 1027: return new StagesPage(engine);
            case 1028: return new SubscriptionScreen(engine);
            case 1029: return new GroupTablePage(engine);
            case 1033: return new VenuesScreen(engine);
            case 1051: return new NewsScreen(engine);
            case 1052: return new SquadStatsPage(engine);
            case 1057: return new PlayerStatsScreen(engine);
            case 1061: return new StandingsScreen(engine);
            case 1063: return new HistoryPage(engine);
            case 1064: case 1065: case 1066: return new HistoryArticlePage(engine);
            case 1067: return new HistoryMathScreen(engine);
            default: return null;
        }
    }

    /**
     * Appends the menu group to the page's items, each command owned by the page. On a device
     * with pointer events the touch bar stands in for the "home" and "back" groups.
     */
    public static void addMenuItems(BaseScreen page, int slot, String group, int unused, Vector items) {
        if (GameEngine2.pressEnabled) {
            group = "home".equals(group) ? "touchexit" : "back".equals(group) ? "touch" : group;
        }
        Vector menu = MenuRegistry.getMenuItems(group);
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem2 item = (MenuItem2) menu.elementAt(i);
            item.owner = page;
            items.addElement(item);
        }
    }
}
