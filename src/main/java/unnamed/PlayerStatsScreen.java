package unnamed;

import java.util.Vector;

/**
 * Screen listing the team at PageManager.selectedColumn, the profile at PageManager.focusIndex and
 * the current stats, one row each, followed by the shared "back" item.
 */
public final class PlayerStatsScreen extends BaseScreen {
    /**
     * Next slot row to hand out. buildPage starts it at 0.
     */
    private int rowIndex;

    public PlayerStatsScreen(GameEngine2 g) {
        super(g);
    }

    /**
     * Properties are ignored; every value shown is read from engine state in buildPage.
     */
    public final void setProperty(String name, Object value) {
    }

    /**
     * Rebuilds items from scratch with eighteen rows: header, profile and sixteen detail lines.
     * selectedColumn must index getTeamsSorted() and focusIndex must index getPlayers(), or an
     * ArrayIndexOutOfBoundsException is thrown before the list is opened.
     */
    public final void buildPage(int width, int height) {
        this.items = new Vector();
        this.rowIndex = 0;
        TextItem[] headerTexts = new TextItem[1];
        // x centres the team name: with a 240-wide screen and a 100-wide name, x is (240 - 100) /
        // 2 = 70.
        headerTexts[0] = new TextItem(this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getDisplayName(), (GameEngine2.screenWidth - NewsArticle.sumCharWeights(this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.selectedColumn].getDisplayName(), GameEngine2.mediumFont)) / 2, 5, 16777215, GameEngine2.mediumFont);
        MenuItem headerItem = new MenuItem(this, "", ResourceLoader2.loadImage("icon/title.png"), headerTexts, null, null, GameEngine2.mediumFont);
        // Take the current row, then advance, so each item gets the next consecutive row.
        int rowIdx = this.rowIndex;
        this.rowIndex = rowIdx + 1;
        headerItem.setSlot(0, 0, rowIdx);
        // Every row gets this same mode and focus setup; only the texts and background image
        // differ.
        headerItem.setMode(2);
        headerItem.setFocused(false);
        this.items.addElement(headerItem);

        TextItem[] profileTexts = new TextItem[3];
        // The image sits at 15,25, with the name and position drawn to its right at x 70.
        profileTexts[0] = new TextItem(ResourceLoader2.loadImage("icon/noImage.png"), 15, 25, 0, GameEngine2.mediumFont);
        profileTexts[1] = new TextItem(this.display.navigator.sessionInfo.getPlayers()[PageManager.focusIndex].getFirstName() + " " + this.display.navigator.sessionInfo.getPlayers()[PageManager.focusIndex].getLastName(), 70, 23, 16777215, GameEngine2.cachedHeader);
        profileTexts[2] = new TextItem(this.display.navigator.sessionInfo.getPlayers()[PageManager.focusIndex].getPosition(), 70, 50, 16777215, GameEngine2.cachedHeader);
        MenuItem profileItem = new MenuItem(this, "", ResourceLoader2.loadImage("icon/profiletop.png"), profileTexts, null, null, GameEngine2.mediumFont);
        int rowIdx2 = this.rowIndex;
        this.rowIndex = rowIdx2 + 1;
        profileItem.setSlot(0, 0, rowIdx2);
        profileItem.setMode(2);
        profileItem.setFocused(false);
        this.items.addElement(profileItem);

        TextItem[] detailTexts0 = new TextItem[2];
        // Labels carry no "|:" prefix, so Localization.lookup would return them unchanged.
        detailTexts0[0] = new TextItem("PlayerNo", 10, 5, 0, GameEngine2.cachedHeader);
        // Label at x 10 and value at x 180 form two columns; every detail row uses these
        // positions.
        detailTexts0[1] = new TextItem(this.display.navigator.sessionInfo.getPlayers()[PageManager.focusIndex].getPlayerNo(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem0 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts0, null, null, GameEngine2.mediumFont);
        int rowIdx3 = this.rowIndex;
        this.rowIndex = rowIdx3 + 1;
        detailItem0.setSlot(0, 0, rowIdx3);
        detailItem0.setMode(2);
        detailItem0.setFocused(false);
        this.items.addElement(detailItem0);

        TextItem[] detailTexts1 = new TextItem[2];
        detailTexts1[0] = new TextItem("HeightInches", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts1[1] = new TextItem(this.display.navigator.sessionInfo.getPlayers()[PageManager.focusIndex].getHeightInches(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem1 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts1, null, null, GameEngine2.mediumFont);
        int rowIdx4 = this.rowIndex;
        this.rowIndex = rowIdx4 + 1;
        detailItem1.setSlot(0, 0, rowIdx4);
        detailItem1.setMode(2);
        detailItem1.setFocused(false);
        this.items.addElement(detailItem1);

        TextItem[] detailTexts2 = new TextItem[2];
        detailTexts2[0] = new TextItem("HeightMeters", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts2[1] = new TextItem(this.display.navigator.sessionInfo.getPlayers()[PageManager.focusIndex].getHeightMeters(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem2 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts2, null, null, GameEngine2.mediumFont);
        int rowIdx5 = this.rowIndex;
        this.rowIndex = rowIdx5 + 1;
        detailItem2.setSlot(0, 0, rowIdx5);
        detailItem2.setMode(2);
        detailItem2.setFocused(false);
        this.items.addElement(detailItem2);

        TextItem[] detailTexts3 = new TextItem[2];
        detailTexts3[0] = new TextItem("weightKg", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts3[1] = new TextItem(this.display.navigator.sessionInfo.getPlayers()[PageManager.focusIndex].getWeightKg(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem3 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts3, null, null, GameEngine2.mediumFont);
        int rowIdx6 = this.rowIndex;
        this.rowIndex = rowIdx6 + 1;
        detailItem3.setSlot(0, 0, rowIdx6);
        detailItem3.setMode(2);
        detailItem3.setFocused(false);
        this.items.addElement(detailItem3);

        TextItem[] detailTexts4 = new TextItem[2];
        detailTexts4[0] = new TextItem("weightPounds", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts4[1] = new TextItem(this.display.navigator.sessionInfo.getPlayers()[PageManager.focusIndex].getWeightPounds(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem4 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts4, null, null, GameEngine2.mediumFont);
        int rowIdx7 = this.rowIndex;
        this.rowIndex = rowIdx7 + 1;
        detailItem4.setSlot(0, 0, rowIdx7);
        detailItem4.setMode(2);
        detailItem4.setFocused(false);
        this.items.addElement(detailItem4);

        TextItem[] detailTexts5 = new TextItem[2];
        detailTexts5[0] = new TextItem("Minutes", 10, 5, 0, GameEngine2.cachedHeader);
        // Stats come from navigator.statsCache rather than from the profile at focusIndex, so they
        // show whatever that object currently holds.
        detailTexts5[1] = new TextItem(this.display.navigator.statsCache.getMinutes(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem5 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts5, null, null, GameEngine2.mediumFont);
        int rowIdx8 = this.rowIndex;
        this.rowIndex = rowIdx8 + 1;
        detailItem5.setSlot(0, 0, rowIdx8);
        detailItem5.setMode(2);
        detailItem5.setFocused(false);
        this.items.addElement(detailItem5);

        TextItem[] detailTexts6 = new TextItem[2];
        detailTexts6[0] = new TextItem("Goals", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts6[1] = new TextItem(this.display.navigator.statsCache.getGoals(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem6 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts6, null, null, GameEngine2.mediumFont);
        int rowIdx9 = this.rowIndex;
        this.rowIndex = rowIdx9 + 1;
        detailItem6.setSlot(0, 0, rowIdx9);
        detailItem6.setMode(2);
        detailItem6.setFocused(false);
        this.items.addElement(detailItem6);

        TextItem[] detailTexts7 = new TextItem[2];
        detailTexts7[0] = new TextItem("Assists", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts7[1] = new TextItem(this.display.navigator.statsCache.getAssists(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem7 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts7, null, null, GameEngine2.mediumFont);
        int rowIdx10 = this.rowIndex;
        this.rowIndex = rowIdx10 + 1;
        detailItem7.setSlot(0, 0, rowIdx10);
        detailItem7.setMode(2);
        detailItem7.setFocused(false);
        this.items.addElement(detailItem7);

        TextItem[] detailTexts8 = new TextItem[2];
        detailTexts8[0] = new TextItem("Shots", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts8[1] = new TextItem(this.display.navigator.statsCache.getShots(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem8 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts8, null, null, GameEngine2.mediumFont);
        int rowIdx11 = this.rowIndex;
        this.rowIndex = rowIdx11 + 1;
        detailItem8.setSlot(0, 0, rowIdx11);
        detailItem8.setMode(2);
        detailItem8.setFocused(false);
        this.items.addElement(detailItem8);

        TextItem[] detailTexts9 = new TextItem[2];
        detailTexts9[0] = new TextItem("ShotsOnGoal", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts9[1] = new TextItem(this.display.navigator.statsCache.getShotsOnGoal(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem9 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts9, null, null, GameEngine2.mediumFont);
        int rowIdx12 = this.rowIndex;
        this.rowIndex = rowIdx12 + 1;
        detailItem9.setSlot(0, 0, rowIdx12);
        detailItem9.setMode(2);
        detailItem9.setFocused(false);
        this.items.addElement(detailItem9);

        TextItem[] detailTexts10 = new TextItem[2];
        detailTexts10[0] = new TextItem("CornerKicks", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts10[1] = new TextItem(this.display.navigator.statsCache.getCornerKicks(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem10 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts10, null, null, GameEngine2.mediumFont);
        int rowIdx13 = this.rowIndex;
        this.rowIndex = rowIdx13 + 1;
        detailItem10.setSlot(0, 0, rowIdx13);
        detailItem10.setMode(2);
        detailItem10.setFocused(false);
        this.items.addElement(detailItem10);

        TextItem[] detailTexts11 = new TextItem[2];
        detailTexts11[0] = new TextItem("GamesPlayed", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts11[1] = new TextItem(this.display.navigator.statsCache.getGamesPlayed(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem11 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts11, null, null, GameEngine2.mediumFont);
        int rowIdx14 = this.rowIndex;
        this.rowIndex = rowIdx14 + 1;
        detailItem11.setSlot(0, 0, rowIdx14);
        detailItem11.setMode(2);
        detailItem11.setFocused(false);
        this.items.addElement(detailItem11);

        TextItem[] detailTexts12 = new TextItem[2];
        detailTexts12[0] = new TextItem("GamesStarted", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts12[1] = new TextItem(this.display.navigator.statsCache.getGamesStarted(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem12 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts12, null, null, GameEngine2.mediumFont);
        int rowIdx15 = this.rowIndex;
        this.rowIndex = rowIdx15 + 1;
        detailItem12.setSlot(0, 0, rowIdx15);
        detailItem12.setMode(2);
        detailItem12.setFocused(false);
        this.items.addElement(detailItem12);

        TextItem[] detailTexts13 = new TextItem[2];
        detailTexts13[0] = new TextItem("GameWinning", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts13[1] = new TextItem(this.display.navigator.statsCache.getGameWinning(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem13 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts13, null, null, GameEngine2.mediumFont);
        int rowIdx16 = this.rowIndex;
        this.rowIndex = rowIdx16 + 1;
        detailItem13.setSlot(0, 0, rowIdx16);
        detailItem13.setMode(2);
        detailItem13.setFocused(false);
        this.items.addElement(detailItem13);

        TextItem[] detailTexts14 = new TextItem[2];
        detailTexts14[0] = new TextItem("RedCards", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts14[1] = new TextItem(this.display.navigator.statsCache.getRedCards(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem14 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts14, null, null, GameEngine2.mediumFont);
        int rowIdx17 = this.rowIndex;
        this.rowIndex = rowIdx17 + 1;
        detailItem14.setSlot(0, 0, rowIdx17);
        detailItem14.setMode(2);
        detailItem14.setFocused(false);
        this.items.addElement(detailItem14);

        TextItem[] detailTexts15 = new TextItem[2];
        detailTexts15[0] = new TextItem("YellowCards", 10, 5, 0, GameEngine2.cachedHeader);
        detailTexts15[1] = new TextItem(this.display.navigator.statsCache.getYellowCards(), 180, 5, 0, GameEngine2.cachedHeader);
        MenuItem detailItem15 = new MenuItem(this, "", ResourceLoader2.loadImage("icon/white.png"), detailTexts15, null, null, GameEngine2.mediumFont);
        int rowIdx18 = this.rowIndex;
        this.rowIndex = rowIdx18 + 1;
        detailItem15.setSlot(0, 0, rowIdx18);
        detailItem15.setMode(2);
        detailItem15.setFocused(false);
        this.items.addElement(detailItem15);

        // The back item is appended after all data rows, and only then is the finished list handed
        // to openSequence.
        PageManager.addMenuItems(this, width, "back", 0, this.items);
        GameEngine2.openSequence(null, null, this.items, 3, height);
    }

    /**
     * Both input hooks always return false, whatever item is passed.
     */
    public final boolean handleEvent(Widget item) {
        return false;
    }

    public final boolean handleCommand(MenuItem2 item) {
        return false;
    }
}
