/*
 * Builds an array of MatchInfo objects from the "soccerMatches" JSON array. The array stays null
 * when getJsonArray returns null, and getMatches returns that same array.
 */
package unnamed;

public final class MatchList {

    public MatchList(JsonObject json) {
        try {
			json.getString("clazz");
			JsonArray array;
			if((array = json.getJsonArray("soccerMatches")) != null) {
			    matches = new MatchInfo[array.length()];
			    for(int i = 0; i < array.length(); i++) {
			        JsonObject entry = array.getJsonObject(i);
			        matches[i] = new MatchInfo(entry);
			    }
			}
		} catch (PageException e) {
			e.printStackTrace();
		}
    }

    public MatchInfo[] getMatches() {
        return matches;
    }

    private MatchInfo matches[];
}
