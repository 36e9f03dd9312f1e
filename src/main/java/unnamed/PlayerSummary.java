package unnamed;

public final class PlayerSummary
{

    /**
     * A missing key stops parsing, and later fields stay null.
     */
    public PlayerSummary(JsonObject jsonobject)
    {
        try
        {
            jsonobject.getString("clazz");
            playerId = jsonobject.getString("playerId");
            playerNo = jsonobject.getString("playerNumber");
            position = jsonobject.getString("playerPosition");
            jsonobject.getString("playerFormation");
            jsonobject.getString("playerAvgPosLocation");
            firstName = jsonobject.getString("playerFirstName");
            lastName = jsonobject.getString("playerLastName");
            heightInches = jsonobject.getString("playerHeightInches");
            heightMeters = jsonobject.getString("playerHeightMeters");
            weightKg = jsonobject.getString("playerWeightKg");
            weightPounds = jsonobject.getString("playerWeightPounds");
        }
        catch (PageException pageexception)
        {
            pageexception.printStackTrace();
        }
    }

    public final String getPosition()
    {
        return position;
    }

    public final String getPlayerId()
    {
        return playerId;
    }

    public final String getPlayerNo()
    {
        return playerNo;
    }

    public final String getFirstName()
    {
        return firstName;
    }

    public final String getLastName()
    {
        return lastName;
    }

    public final String getHeightInches()
    {
        return heightInches;
    }

    public final String getHeightMeters()
    {
        return heightMeters;
    }

    public final String getWeightKg()
    {
        return weightKg;
    }

    public final String getWeightPounds()
    {
        return weightPounds;
    }

    /**
     * Needs lastName to be set. Last names over six characters are cut to six plus "..": "John
     * Robinson" gives "J.Robins..".
     */
    public final String getDisplayName()
    {
        String s = "";
        if (firstName != null && !firstName.equals(""))
            s = (new StringBuffer()).append(firstName.charAt(0)).append(".").toString();
        if (lastName.length() > 6)
            s = (new StringBuffer()).append(s).append(lastName.substring(0, 6)).append("..").toString();
        else
            s = (new StringBuffer()).append(s).append(lastName).toString();
        return s;
    }

    private String playerId;
    private String playerNo;
    private String position;
    private String firstName;
    private String lastName;
    private String heightInches;
    private String heightMeters;
    private String weightKg;
    private String weightPounds;
}
