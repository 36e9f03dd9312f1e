package unnamed;

/**
 * Rankings of soccer players, read from a Json object.
 */
public final class PlayerRankings {

   private PlayerRanking[] players;

   /**
    * Constructs instance from supplied Json object.
    *
    * @param json Json object (from server)
    */
   public PlayerRankings(JsonObject json) {
      try {
         json.getString("clazz");
         JsonArray arr = json.getJsonArray("soccerPlayerRankings");
         if (arr != null) {
            players = new PlayerRanking[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
               players[i] = new PlayerRanking(arr.getJsonObject(i));
            }
         }
      }
      catch (PageException e) {
         e.printStackTrace();
      }
   }

   /**
    * Gets list of ranked players.
    *
    * @return PlayerRanking[] array of PlayerRanking objects
    */
   public final PlayerRanking[] getPlayers() {
      return players;
   }
}
