package unnamed;

public final class TeamStandingList {
    private TeamStanding[] standings;

    /**
     * Without a "soccerTeamStandings" array, standings stays null. A PageException partway
     * through leaves null entries at the end of the array.
     */
    public TeamStandingList(JsonObject json) {
        try {
            json.getString("clazz");
            JsonArray array = json.getJsonArray("soccerTeamStandings");
            if (array != null) {
                this.standings = new TeamStanding[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    this.standings[i] = new TeamStanding(array.getJsonObject(i));
                }
            }
        } catch (PageException e) {
            e.printStackTrace();
        }
    }

    public final TeamStanding[] getStandings() {
        return this.standings;
    }
}
