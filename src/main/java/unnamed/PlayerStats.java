/*
 * Reads one player's statistics from a JsonObject and keeps eleven of them as raw strings, exposed
 * through plain getters; no value is parsed into a number. The other keys are read and their
 * values dropped, so those reads matter only because each can throw.
 */
package unnamed;

public final class PlayerStats 
{
  public PlayerStats(JsonObject json)
    {
        // One try block covers every read, so the order of the keys decides what survives a
        // failure. If "ownGoal" raises a PageException, gamesPlayed through gameWinning are set
        // while assists through minutes stay null. The error is only printed, so callers must
        // expect null from any getter.
        try {
			json.getString("clazz");
			json.getString("id");
			json.getString("firstName");
			json.getString("lastName");
			json.getString("teamId");
			json.getString("teamAlias");
			json.getString("teamName");
			gamesPlayed = json.getString("gamesPlayed");
			gamesStarted = json.getString("gamesStarted");
			goals = json.getString("goals");
			gameWinning = json.getString("gameWinning");
			json.getString("ownGoal");
			json.getString("headers");
			assists = json.getString("assists");
			shots = json.getString("shots");
			shotsOnGoal = json.getString("shotsOnGoal");
			json.getString("crosses");
			json.getString("penaltyKicksShots");
			json.getString("penaltyKicksGoals");
			json.getString("goalMouthBlocks");
			json.getString("foulsCommitted");
			json.getString("foulsSuffered");
			json.getString("offsides");
			cornerKicks = json.getString("cornerKicks");
			yellowCards = json.getString("yellowCards");
			redCards = json.getString("redCards");
			minutes = json.getString("minutes");
			json.getString("touchesTotal");
			json.getString("touchesPasses");
			json.getString("touchesInterceptions");
			json.getString("touchesBlocks");
			json.getString("tackles");
			json.getString("recordWins");
			json.getString("recordLosses");
			json.getString("recordTies");
			json.getString("shotsFaced");
			json.getString("shotsOnGoalFaced");
			json.getString("goalsAllowed");
			json.getString("penaltyKicksFacedGoals");
			json.getString("penaltyKicksFacedSaves");
			json.getString("saves");
			json.getString("shutouts");
			json.getString("catches");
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

    /**
     * Each field holds the string exactly as getString returned it; null means the constructor
     * never reached its key.
     */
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
