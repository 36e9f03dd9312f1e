/*
 * Builds an array of PlayerSummary objects from the "soccerPlayers" JSON array. The array stays
 * null when getJsonArray returns null, and getPlayers returns that same array instance.
 */
package unnamed;

public final class PlayerList 
{

    public PlayerList(JsonObject json)
    {
        try {
			json.getString("clazz");
			JsonArray array;
			if((array = json.getJsonArray("soccerPlayers")) != null)
			{
			    players = new PlayerSummary[array.length()];
			    for(int i = 0; i < array.length(); i++)
			    {
			        JsonObject entry = array.getJsonObject(i);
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
