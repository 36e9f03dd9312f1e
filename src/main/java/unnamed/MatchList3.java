package unnamed;

// MatchList3: contains a list of soccer matches
public final class MatchList3 {
    private MatchInfo[] matches;

    // Constructor: parse JSON to create match list
    public MatchList3(JsonObject json) {
        try {
            json.getString("clazz");
            JsonArray matchesArray = json.getJsonArray("soccerMatches");
            // When soccerMatches is absent, matches stays null and getMatches returns null.
            if (matchesArray != null) {
                this.matches = new MatchInfo[matchesArray.length()];
                for (int i = 0; i < matchesArray.length(); i++) {
                    JsonObject matchJson = matchesArray.getJsonObject(i);
                    this.matches[i] = new MatchInfo(matchJson);
                }
            }
        } catch (PageException e) {
            e.printStackTrace();
        }
    }

    // Get the array of matches
    public final MatchInfo[] getMatches() {
        return this.matches;
    }
}
