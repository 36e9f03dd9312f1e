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
			if((jsonarray = jsonobject.getArray("soccerPlayers")) != null)
			{
			    players = new Player[jsonarray.length()];
			    for(int i = 0; i < jsonarray.length(); i++)
			    {
			        JsonObject entry = jsonarray.getJsonObject(i);
			        players[i] = new Player(entry);
			    }
			
			}
		} catch (PageException e) {
			e.printStackTrace();
		}
    }

    public Player[] getPlayers()
    {
        return players;
    }

    private Player players[];
}
