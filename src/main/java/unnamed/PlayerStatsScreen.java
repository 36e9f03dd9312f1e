/*
 * Builds a read-only detail page. Each call to buildPage throws away the old rows and creates
 * eighteen MenuItems in a fixed order: team title, profile, five body rows from the player record,
 * then eleven rows from navigator.playerStats. Every row takes its number from itemIndex, which
 * starts at 0 and is bumped once per row. The shared back item is appended last and the whole list
 * goes to GameEngine2.openSequence. setProperty, handleEvent and handleCommand do nothing of their
 * own, so the page only changes when buildPage runs again.
 */
package unnamed;

import java.util.Vector;

/**
 * Screen listing the team at PageManager.teamIndex, the profile at PageManager.playerIndex and
 * the current stats, one row each, followed by the shared "back" item.
 */
public final class PlayerStatsScreen extends BaseScreen {
    /**
     * Next slot row to hand out. buildPage starts it at 0.
     */
    private int itemIndex;

    /**
     * Only hands the engine to BaseScreen; items stays unset until buildPage runs.
     */
    public PlayerStatsScreen(GameEngine2 display) {
        super(display);
    }

    /**
     * Properties are ignored; every value shown is read from engine state in buildPage.
     */
    public final void setProperty(String key, Object value) {
    }

    /**
     * Rebuilds items from scratch with eighteen rows: title, profile and sixteen detail lines.
     * teamIndex must index getTeamsSorted() and playerIndex must index getPlayers(), or an
     * ArrayIndexOutOfBoundsException is thrown before the list is opened.
     */
    public final void buildPage(int slot, int selected) {
        // A fresh Vector on each call, so a rebuild never stacks new rows on those of an earlier
        // build. This is the list later handed to addMenuItems and openSequence.
        this.items = new Vector();
        // Without this reset a second buildPage would keep counting from 18, and its rows would
        // get numbers past the list they sit in.
        this.itemIndex = 0;
        TextItem[] titleTexts = new TextItem[1];
        // Centers the team name: x is half of screen width minus the name's smallFont width. A
        // 240-pixel screen and an 80-pixel name give x = 80, and a name wider than the screen
        // gives a negative x. getTeamsSorted() is indexed twice here, once for the text and once
        // for its width.
        titleTexts[0] = new TextItem(this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(), (GameEngine2.screenWidth - NewsArticle.stringWidth(this.display.navigator.soccerTeams.getTeamsSorted()[PageManager.teamIndex].getDisplayName(), GameEngine2.smallFont)) / 2, 5, 16777215, GameEngine2.smallFont);
        MenuItem titleItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/title.png"), titleTexts, null, null, GameEngine2.smallFont);
        // Takes the current counter as this row's number and advances it; every block below
        // repeats this, so block order alone fixes the numbers: title 0, profile 1, PlayerNo 2, up
        // to YellowCards 17.
        int titleRow = this.itemIndex;
        this.itemIndex = titleRow + 1;
        // Only the third argument differs between rows in this method; it carries the row number
        // taken just above.
        titleItem.setSlot(0, 0, titleRow);
        // All eighteen rows get the same mode 2 and are left unfocused, so none of them is singled
        // out before openSequence applies selected.
        titleItem.setMode(2);
        titleItem.setFocused(false);
        this.items.addElement(titleItem);

        TextItem[] profileTexts = new TextItem[3];
        // The picture is always the fixed noImage icon; nothing from the player record feeds it.
        profileTexts[0] = new TextItem(ResourceLoader.loadImage("icon/noImage.png"), 15, 25, 0, GameEngine2.smallFont);
        // Shows first name, a space, then last name. getPlayers() is called once per field, and
        // each call indexes the array at playerIndex again.
        profileTexts[1] = new TextItem(this.display.navigator.squad.getPlayers()[PageManager.playerIndex].getFirstName() + " " + this.display.navigator.squad.getPlayers()[PageManager.playerIndex].getLastName(), 70, 23, 16777215, GameEngine2.smallFontObject);
        // Position sits under the name at the same x of 70, with y 50 against the name's 23.
        profileTexts[2] = new TextItem(this.display.navigator.squad.getPlayers()[PageManager.playerIndex].getPosition(), 70, 50, 16777215, GameEngine2.smallFontObject);
        MenuItem profileItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/profiletop.png"), profileTexts, null, null, GameEngine2.smallFont);
        int profileRow = this.itemIndex;
        this.itemIndex = profileRow + 1;
        profileItem.setSlot(0, 0, profileRow);
        profileItem.setMode(2);
        profileItem.setFocused(false);
        this.items.addElement(profileItem);

        // Body rows share one layout: label at x 10 and value at x 180, both at y 5 with color 0,
        // on the white.png background. Labels are plain literals, not Localization.lookup ids, so
        // they show exactly as written.
        TextItem[] playerNoTexts = new TextItem[2];
        playerNoTexts[0] = new TextItem("PlayerNo", 10, 5, 0, GameEngine2.smallFontObject);
        // The value text is whatever getPlayerNo returns; this screen does no formatting of its
        // own.
        playerNoTexts[1] = new TextItem(this.display.navigator.squad.getPlayers()[PageManager.playerIndex].getPlayerNo(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem playerNoItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), playerNoTexts, null, null, GameEngine2.smallFont);
        int playerNoRow = this.itemIndex;
        this.itemIndex = playerNoRow + 1;
        playerNoItem.setSlot(0, 0, playerNoRow);
        playerNoItem.setMode(2);
        playerNoItem.setFocused(false);
        this.items.addElement(playerNoItem);

        // Height appears twice, in inches and in meters, as two separate rows. Each value comes
        // straight from the player record, with no unit conversion here.
        TextItem[] heightInchesTexts = new TextItem[2];
        heightInchesTexts[0] = new TextItem("HeightInches", 10, 5, 0, GameEngine2.smallFontObject);
        heightInchesTexts[1] = new TextItem(this.display.navigator.squad.getPlayers()[PageManager.playerIndex].getHeightInches(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem heightInchesItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), heightInchesTexts, null, null, GameEngine2.smallFont);
        int heightInchesRow = this.itemIndex;
        this.itemIndex = heightInchesRow + 1;
        heightInchesItem.setSlot(0, 0, heightInchesRow);
        heightInchesItem.setMode(2);
        heightInchesItem.setFocused(false);
        this.items.addElement(heightInchesItem);

        TextItem[] heightMetersTexts = new TextItem[2];
        heightMetersTexts[0] = new TextItem("HeightMeters", 10, 5, 0, GameEngine2.smallFontObject);
        heightMetersTexts[1] = new TextItem(this.display.navigator.squad.getPlayers()[PageManager.playerIndex].getHeightMeters(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem heightMetersItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), heightMetersTexts, null, null, GameEngine2.smallFont);
        int heightMetersRow = this.itemIndex;
        this.itemIndex = heightMetersRow + 1;
        heightMetersItem.setSlot(0, 0, heightMetersRow);
        heightMetersItem.setMode(2);
        heightMetersItem.setFocused(false);
        this.items.addElement(heightMetersItem);

        // Weight follows the same pattern as height: kilograms and pounds each get their own row,
        // read separately from the record.
        TextItem[] weightKgTexts = new TextItem[2];
        weightKgTexts[0] = new TextItem("weightKg", 10, 5, 0, GameEngine2.smallFontObject);
        weightKgTexts[1] = new TextItem(this.display.navigator.squad.getPlayers()[PageManager.playerIndex].getWeightKg(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem weightKgItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), weightKgTexts, null, null, GameEngine2.smallFont);
        int weightKgRow = this.itemIndex;
        this.itemIndex = weightKgRow + 1;
        weightKgItem.setSlot(0, 0, weightKgRow);
        weightKgItem.setMode(2);
        weightKgItem.setFocused(false);
        this.items.addElement(weightKgItem);

        TextItem[] weightPoundsTexts = new TextItem[2];
        weightPoundsTexts[0] = new TextItem("weightPounds", 10, 5, 0, GameEngine2.smallFontObject);
        weightPoundsTexts[1] = new TextItem(this.display.navigator.squad.getPlayers()[PageManager.playerIndex].getWeightPounds(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem weightPoundsItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), weightPoundsTexts, null, null, GameEngine2.smallFont);
        int weightPoundsRow = this.itemIndex;
        this.itemIndex = weightPoundsRow + 1;
        weightPoundsItem.setSlot(0, 0, weightPoundsRow);
        weightPoundsItem.setMode(2);
        weightPoundsItem.setFocused(false);
        this.items.addElement(weightPoundsItem);

        // Minutes opens the eleven stats rows, numbered 7 to 17.
        TextItem[] minutesTexts = new TextItem[2];
        minutesTexts[0] = new TextItem("Minutes", 10, 5, 0, GameEngine2.smallFontObject);
        // Stats come from navigator.playerStats rather than from the profile at playerIndex, so they
        // show whatever that object currently holds.
        minutesTexts[1] = new TextItem(this.display.navigator.playerStats.getMinutes(), 180, 5, 0, GameEngine2.smallFontObject);
        // Same background, mode and focus as the body rows above, so stats rows look no different
        // from profile rows.
        MenuItem minutesItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), minutesTexts, null, null, GameEngine2.smallFont);
        int minutesRow = this.itemIndex;
        this.itemIndex = minutesRow + 1;
        minutesItem.setSlot(0, 0, minutesRow);
        minutesItem.setMode(2);
        minutesItem.setFocused(false);
        this.items.addElement(minutesItem);

        // Goals, assists, shots and shots on goal follow in that order as rows 8 to 11, each read
        // straight from playerStats.
        TextItem[] goalsTexts = new TextItem[2];
        goalsTexts[0] = new TextItem("Goals", 10, 5, 0, GameEngine2.smallFontObject);
        goalsTexts[1] = new TextItem(this.display.navigator.playerStats.getGoals(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem goalsItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), goalsTexts, null, null, GameEngine2.smallFont);
        int goalsRow = this.itemIndex;
        this.itemIndex = goalsRow + 1;
        goalsItem.setSlot(0, 0, goalsRow);
        goalsItem.setMode(2);
        goalsItem.setFocused(false);
        this.items.addElement(goalsItem);

        TextItem[] assistsTexts = new TextItem[2];
        assistsTexts[0] = new TextItem("Assists", 10, 5, 0, GameEngine2.smallFontObject);
        assistsTexts[1] = new TextItem(this.display.navigator.playerStats.getAssists(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem assistsItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), assistsTexts, null, null, GameEngine2.smallFont);
        int assistsRow = this.itemIndex;
        this.itemIndex = assistsRow + 1;
        assistsItem.setSlot(0, 0, assistsRow);
        assistsItem.setMode(2);
        assistsItem.setFocused(false);
        this.items.addElement(assistsItem);

        TextItem[] shotsTexts = new TextItem[2];
        shotsTexts[0] = new TextItem("Shots", 10, 5, 0, GameEngine2.smallFontObject);
        shotsTexts[1] = new TextItem(this.display.navigator.playerStats.getShots(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem shotsItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), shotsTexts, null, null, GameEngine2.smallFont);
        int shotsRow = this.itemIndex;
        this.itemIndex = shotsRow + 1;
        shotsItem.setSlot(0, 0, shotsRow);
        shotsItem.setMode(2);
        shotsItem.setFocused(false);
        this.items.addElement(shotsItem);

        TextItem[] shotsOnGoalTexts = new TextItem[2];
        shotsOnGoalTexts[0] = new TextItem("ShotsOnGoal", 10, 5, 0, GameEngine2.smallFontObject);
        shotsOnGoalTexts[1] = new TextItem(this.display.navigator.playerStats.getShotsOnGoal(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem shotsOnGoalItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), shotsOnGoalTexts, null, null, GameEngine2.smallFont);
        int shotsOnGoalRow = this.itemIndex;
        this.itemIndex = shotsOnGoalRow + 1;
        shotsOnGoalItem.setSlot(0, 0, shotsOnGoalRow);
        shotsOnGoalItem.setMode(2);
        shotsOnGoalItem.setFocused(false);
        this.items.addElement(shotsOnGoalItem);

        // Corner kicks and the three game counts come next as rows 12 to 15, with labels left as
        // literals like the rest.
        TextItem[] cornerKicksTexts = new TextItem[2];
        cornerKicksTexts[0] = new TextItem("CornerKicks", 10, 5, 0, GameEngine2.smallFontObject);
        cornerKicksTexts[1] = new TextItem(this.display.navigator.playerStats.getCornerKicks(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem cornerKicksItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), cornerKicksTexts, null, null, GameEngine2.smallFont);
        int cornerKicksRow = this.itemIndex;
        this.itemIndex = cornerKicksRow + 1;
        cornerKicksItem.setSlot(0, 0, cornerKicksRow);
        cornerKicksItem.setMode(2);
        cornerKicksItem.setFocused(false);
        this.items.addElement(cornerKicksItem);

        TextItem[] gamesPlayedTexts = new TextItem[2];
        gamesPlayedTexts[0] = new TextItem("GamesPlayed", 10, 5, 0, GameEngine2.smallFontObject);
        gamesPlayedTexts[1] = new TextItem(this.display.navigator.playerStats.getGamesPlayed(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem gamesPlayedItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), gamesPlayedTexts, null, null, GameEngine2.smallFont);
        int gamesPlayedRow = this.itemIndex;
        this.itemIndex = gamesPlayedRow + 1;
        gamesPlayedItem.setSlot(0, 0, gamesPlayedRow);
        gamesPlayedItem.setMode(2);
        gamesPlayedItem.setFocused(false);
        this.items.addElement(gamesPlayedItem);

        TextItem[] gamesStartedTexts = new TextItem[2];
        gamesStartedTexts[0] = new TextItem("GamesStarted", 10, 5, 0, GameEngine2.smallFontObject);
        gamesStartedTexts[1] = new TextItem(this.display.navigator.playerStats.getGamesStarted(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem gamesStartedItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), gamesStartedTexts, null, null, GameEngine2.smallFont);
        int gamesStartedRow = this.itemIndex;
        this.itemIndex = gamesStartedRow + 1;
        gamesStartedItem.setSlot(0, 0, gamesStartedRow);
        gamesStartedItem.setMode(2);
        gamesStartedItem.setFocused(false);
        this.items.addElement(gamesStartedItem);

        TextItem[] gameWinningTexts = new TextItem[2];
        gameWinningTexts[0] = new TextItem("GameWinning", 10, 5, 0, GameEngine2.smallFontObject);
        gameWinningTexts[1] = new TextItem(this.display.navigator.playerStats.getGameWinning(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem gameWinningItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), gameWinningTexts, null, null, GameEngine2.smallFont);
        int gameWinningRow = this.itemIndex;
        this.itemIndex = gameWinningRow + 1;
        gameWinningItem.setSlot(0, 0, gameWinningRow);
        gameWinningItem.setMode(2);
        gameWinningItem.setFocused(false);
        this.items.addElement(gameWinningItem);

        // The two card counts close the list, red at row 16 before yellow at row 17; adding a row
        // between blocks shifts every number after it.
        TextItem[] redCardsTexts = new TextItem[2];
        redCardsTexts[0] = new TextItem("RedCards", 10, 5, 0, GameEngine2.smallFontObject);
        redCardsTexts[1] = new TextItem(this.display.navigator.playerStats.getRedCards(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem redCardsItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), redCardsTexts, null, null, GameEngine2.smallFont);
        int redCardsRow = this.itemIndex;
        this.itemIndex = redCardsRow + 1;
        redCardsItem.setSlot(0, 0, redCardsRow);
        redCardsItem.setMode(2);
        redCardsItem.setFocused(false);
        this.items.addElement(redCardsItem);

        TextItem[] yellowCardsTexts = new TextItem[2];
        yellowCardsTexts[0] = new TextItem("YellowCards", 10, 5, 0, GameEngine2.smallFontObject);
        yellowCardsTexts[1] = new TextItem(this.display.navigator.playerStats.getYellowCards(), 180, 5, 0, GameEngine2.smallFontObject);
        MenuItem yellowCardsItem = new MenuItem(this, "", ResourceLoader.loadImage("icon/white.png"), yellowCardsTexts, null, null, GameEngine2.smallFont);
        int yellowCardsRow = this.itemIndex;
        this.itemIndex = yellowCardsRow + 1;
        yellowCardsItem.setSlot(0, 0, yellowCardsRow);
        yellowCardsItem.setMode(2);
        yellowCardsItem.setFocused(false);
        this.items.addElement(yellowCardsItem);

        // Appends the shared back item after the eighteen rows, passing the caller's slot through.
        // It has to run before openSequence, or the list handed over would lack it.
        PageManager.addMenuItems(this, slot, "back", 0, this.items);
        // Opens the finished list with the caller's selected passed through unchanged. The two
        // nulls and the 3 are passed as they stand.
        GameEngine2.openSequence(null, null, this.items, 3, selected);
    }

    /**
     * Returns false for every widget; the screen has no reaction of its own to events.
     */
    public final boolean handleEvent(Widget widget) {
        return false;
    }

    /**
     * Returns false for every command as well, so nothing here acts on menu input.
     */
    public final boolean handleCommand(MenuItem2 command) {
        return false;
    }
}
