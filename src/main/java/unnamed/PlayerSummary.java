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
            jsonobject.getString("playerId");
            jsonobject.getString("playerNumber");
            position = jsonobject.getString("playerPosition");
            jsonobject.getString("playerFormation");
            jsonobject.getString("playerAvgPosLocation");
            firstName = jsonobject.getString("playerFirstName");
            lastName = jsonobject.getString("playerLastName");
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

    private String position;
    private String firstName;
    private String lastName;
}
