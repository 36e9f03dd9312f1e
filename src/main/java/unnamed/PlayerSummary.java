/*
 * Holds one player's identity, position and body measurements, all as strings read from a JSON
 * object, and builds a short name for display. A PageException from any lookup prints its trace
 * and leaves the fields after it null.
 */
package unnamed;

public final class PlayerSummary
{

    public PlayerSummary(JsonObject json)
    {
        try
        {
            // Lookups whose results are dropped still run, so a missing key there also stops the
            // rest.
            json.getString("clazz");
            playerId = json.getString("playerId");
            playerNo = json.getString("playerNumber");
            position = json.getString("playerPosition");
            json.getString("playerFormation");
            json.getString("playerAvgPosLocation");
            firstName = json.getString("playerFirstName");
            lastName = json.getString("playerLastName");
            heightInches = json.getString("playerHeightInches");
            heightMeters = json.getString("playerHeightMeters");
            weightKg = json.getString("playerWeightKg");
            weightPounds = json.getString("playerWeightPounds");
        }
        catch (PageException e)
        {
            e.printStackTrace();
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
     * Builds the initial plus the surname, cutting surnames longer than six characters to six plus
     * "..". For example, "Carlos" "Villanueva" gives "C.Villan..", and a null or empty first name
     * gives only the surname part. lastName must not be null.
     */
    public final String getDisplayName()
    {
        String name = "";
        if (firstName != null && !firstName.equals(""))
            name = firstName.charAt(0) + ".";
        if (lastName.length() > 6)
            name = name + lastName.substring(0, 6) + "..";
        else
            name = name + lastName;
        return name;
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
