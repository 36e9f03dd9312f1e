/*
 * Builds an array with one CategoryEntry per element of the JSON's soccerLeaderCategories array,
 * and getLeaderCategories returns that array.
 */
package unnamed;

public final class SoccerLeaders
{
  private CategoryEntry[] leaderCategories;

  public SoccerLeaders(JsonObject json)
  {
    try
    {
      json.getString("clazz");
      JsonArray categories;
      if ((categories = json.getJsonArray("soccerLeaderCategories")) != null) {
        this.leaderCategories = new CategoryEntry[categories.length()];
        for (int i = 0; i < categories.length(); i++)
          this.leaderCategories[i] = new CategoryEntry(categories.getJsonObject(i));
      }
    }
    catch (PageException e) {
      // If the array is missing, the field stays null; a PageException mid-loop leaves it partly
      // filled.
      e.printStackTrace();
    }
  }

  public final CategoryEntry[] getLeaderCategories()
  {
    return this.leaderCategories;
  }
}
