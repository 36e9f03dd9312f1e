/*
 * Builds an array of MatchInfo, in order, from the "soccerMatches" array of a JSON object. If
 * getJsonArray returns null, getMatches returns null. A PageException thrown mid-loop is printed,
 * and the slots it did not reach stay null.
 */
package unnamed;

public final class MatchList2 {
    private MatchInfo[] matches;

    public MatchList2(JsonObject json) {
        try {
            json.getString("clazz");
            JsonArray array = json.getJsonArray("soccerMatches");
            if (array != null) {
                this.matches = new MatchInfo[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    this.matches[i] = new MatchInfo(array.getJsonObject(i));
                }
            }
        } catch (PageException e) {
            e.printStackTrace();
        }
    }

    public final MatchInfo[] getMatches() {
        return this.matches;
    }
}
