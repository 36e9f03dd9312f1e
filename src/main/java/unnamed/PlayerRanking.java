package unnamed;

public final class PlayerRanking
{

    /**
     * Fields are read in order. The first missing key stops parsing silently, leaving every later
     * field null.
     */
    public PlayerRanking(JsonObject jsonobject)
    {
        try
        {
            jsonobject.getString("clazz");
            jsonobject.getString("playerId");
            firstName = jsonobject.getString("firstName");
            lastName = jsonobject.getString("lastName");
            ranking = jsonobject.getString("ranking");
            jsonobject.getString("teamId");
            jsonobject.getString("teamName");
            stat = jsonobject.getString("stat");
            teamAlias = jsonobject.getString("teamAlias");
        }
        catch (PageException ignored) { }
    }

    /**
     * Shortens firstName in place: "John" becomes "J.", and a second call keeps "J.".
     */
    public final String getFirstInitial()
    {
        if (firstName != null && !firstName.equals(""))
            firstName = (new StringBuffer()).append(firstName.charAt(0)).append(".").toString();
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
