/*
 * Holds one ranked player's name, ranking, stat and team alias read from a JSON object; a
 * PageException silently leaves the remaining fields null.
 */
package unnamed;

public final class PlayerRanking
{

    public PlayerRanking(JsonObject json)
    {
        try
        {
            json.getString("clazz");
            json.getString("playerId");
            firstName = json.getString("firstName");
            lastName = json.getString("lastName");
            ranking = json.getString("ranking");
            json.getString("teamId");
            json.getString("teamName");
            stat = json.getString("stat");
            teamAlias = json.getString("teamAlias");
        }
        catch (PageException ignored) { }
    }

    public final String getFirstInitial()
    {
        // Shortens firstName in place, so the full name is lost: "Jan" becomes "J.", and later
        // calls keep returning "J.". A null or empty name is returned as it is.
        if (firstName != null && !firstName.equals(""))
            firstName = firstName.charAt(0) + ".";
        return firstName;
    }

    public final String getLastName()
    {
        return lastName;
    }

    public final String getRanking()
    {
        return ranking;
    }

    public final String getStat()
    {
        return stat;
    }

    public final String getTeamAlias()
    {
        return teamAlias;
    }

    private String firstName;
    private String lastName;
    private String ranking;
    private String teamAlias;
    private String stat;
}
