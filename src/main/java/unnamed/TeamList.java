package unnamed;

public final class TeamList {
    private TeamInfo[] teams;

    /**
     * The teams are kept sorted by display name. Without a "soccerTeams" array, teams stays null.
     * A PageException partway through leaves null entries at the end and the array unsorted.
     */
    public TeamList(JsonObject json) {
        try {
            json.getString("clazz");
            JsonArray array = json.getJsonArray("soccerTeams");
            if (array != null) {
                this.teams = new TeamInfo[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    this.teams[i] = new TeamInfo(array.getJsonObject(i));
                }
                sortByName(this.teams);
            }
        } catch (PageException e) {
            e.printStackTrace();
        }
    }

    public final TeamInfo[] getTeamsSorted() {
        return this.teams;
    }

    /**
     * Insertion sort on getDisplayName(), ascending.
     */
    private static void sortByName(TeamInfo[] list) {
        for (int i = 1; i < list.length; i++) {
            TeamInfo current = list[i];
            int j = i - 1;
            while (j >= 0 && list[j].getDisplayName().compareTo(current.getDisplayName()) > 0) {
                list[j + 1] = list[j];
                j--;
            }
            list[j + 1] = current;
        }
    }
}
