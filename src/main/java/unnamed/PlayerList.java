package unnamed;

public final class PlayerList 
{

    /**
     * An absent array leaves players null. An exception partway through leaves the later slots
     * null.
     */
    public PlayerList(JsonObject jsonobject)
    {
        try {
			jsonobject.getString("clazz");
			JsonArray jsonarray;
			if((jsonarray = jsonobject.getJsonArray("soccerPlayers")) != null)
			{
			    players = new PlayerSummary[jsonarray.length()];
			    for(int i = 0; i < jsonarray.length(); i++)
			    {
			        JsonObject entry = jsonarray.getJsonObject(i);
			        players[i] = new PlayerSummary(entry);
			    }
			
			}
		} catch (PageException e) {
			e.printStackTrace();
		}
    }

    public PlayerSummary[] getPlayers()
    {
        return players;
    }

    private PlayerSummary players[];
}
