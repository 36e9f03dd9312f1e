package unnamed;

/**
 * Player statistics kept as the strings received; many keys are read without being kept.
 */
public final class PlayerStats 
{
  public PlayerStats(JsonObject jsonobject)
    {
        // Keys are read in order. A PageException stops at that key, and every later statistic
        // stays null.
        try {
			jsonobject.getString("clazz");
			jsonobject.getString("id");
			jsonobject.getString("firstName");
			jsonobject.getString("lastName");
			jsonobject.getString("teamId");
			jsonobject.getString("teamAlias");
			jsonobject.getString("teamName");
			gamesPlayed = jsonobject.getString("gamesPlayed");
			gamesStarted = jsonobject.getString("gamesStarted");
			goals = jsonobject.getString("goals");
			gameWinning = jsonobject.getString("gameWinning");
			jsonobject.getString("ownGoal");
			jsonobject.getString("headers");
			assists = jsonobject.getString("assists");
			shots = jsonobject.getString("shots");
			shotsOnGoal = jsonobject.getString("shotsOnGoal");
			jsonobject.getString("crosses");
			jsonobject.getString("penaltyKicksShots");
			jsonobject.getString("penaltyKicksGoals");
			jsonobject.getString("goalMouthBlocks");
			jsonobject.getString("foulsCommitted");
			jsonobject.getString("foulsSuffered");
			jsonobject.getString("offsides");
			cornerKicks = jsonobject.getString("cornerKicks");
			yellowCards = jsonobject.getString("yellowCards");
			redCards = jsonobject.getString("redCards");
			minutes = jsonobject.getString("minutes");
			jsonobject.getString("touchesTotal");
			jsonobject.getString("touchesPasses");
			jsonobject.getString("touchesInterceptions");
			jsonobject.getString("touchesBlocks");
			jsonobject.getString("tackles");
			jsonobject.getString("recordWins");
			jsonobject.getString("recordLosses");
			jsonobject.getString("recordTies");
			jsonobject.getString("shotsFaced");
			jsonobject.getString("shotsOnGoalFaced");
			jsonobject.getString("goalsAllowed");
			jsonobject.getString("penaltyKicksFacedGoals");
			jsonobject.getString("penaltyKicksFacedSaves");
			jsonobject.getString("saves");
			jsonobject.getString("shutouts");
			jsonobject.getString("catches");
		} catch (PageException e) {
			e.printStackTrace();
		}
    }

    public String getGamesPlayed()
    {
        return gamesPlayed;
    }

   
    public String getGamesStarted()
    {
        return gamesStarted;
    }

    public String getGoals()
    {
        return goals;
    }

    public String getGameWinning()
    {
        return gameWinning;
    }

    public String getAssists()
    {
        return assists;
    }

    public String getShots()
    {
        return shots;
    }

    
    public String getShotsOnGoal()
    {
        return shotsOnGoal;
    }


    public String getCornerKicks()
    {
        return cornerKicks;
    }

   
    public String getYellowCards()
    {
        return yellowCards;
    }

    
    public String getRedCards()
    {
        return redCards;
    }

  
    public String getMinutes()
    {
        return minutes;
    }

    private String gamesPlayed;
    private String gamesStarted;
    private String goals;
    private String gameWinning;
    private String assists;
    private String shots;
    private String shotsOnGoal;
    private String cornerKicks;
    private String yellowCards;
    private String redCards;
    private String minutes;
}
