package unnamed;

public final class MatchList {

    /**
     * An absent array leaves matches null. An exception partway through leaves the later slots
     * null.
     */
    public MatchList(JsonObject obj) {
        try {
			obj.getString("clazz");
			JsonArray jsonarray;
			if((jsonarray = obj.getJsonArray("soccerMatches")) != null) {
			    matches = new MatchInfo[jsonarray.length()];
			    for(int i = 0; i < jsonarray.length(); i++) {
			        JsonObject entry = jsonarray.getJsonObject(i);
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
