/*
 * Builds one standings row from a JSON node and hands its values back unchanged through getters;
 * nothing is parsed into numbers or checked.
 */
package unnamed;

/**
 * One row of a group table, kept as the strings received.
 */
public final class TeamStanding {

	private String group;
	private String code;
	private String played;
	private String won;
	private String drawn;
	private String lost;
	private String goalsFor;
	private String goalsAgainst;
	private String points;

	public TeamStanding(JsonObject json) {
		try {
			// The value is thrown away, but if this read throws, every field of the row stays
			// null.
			json.getString("clazz");
			this.group = json.getString("groupName");
			this.code = json.getString("teamAlias");
			this.played = json.getString("played");
			this.won = json.getString("won");
			this.drawn = json.getString("drawn");
			this.lost = json.getString("lost");
			this.goalsFor = json.getString("goalsFor");
			this.goalsAgainst = json.getString("goalsAgainst");
			this.points = json.getString("points");
		} catch (PageException e) {
			// The reads run in field order, so a PageException leaves the field that failed and
			// every field after it null, while the earlier fields keep their values.
			e.printStackTrace();
		}
	}

	/**
	 * The group's name, e.g. "Group A".
	 */
	public final String getGroup() {
		return group;
	}

	/**
	 * The team's three-letter alias.
	 */
	public final String getCode() {
		return code;
	}

	public final String getPlayed() {
		return played;
	}

	public final String getWon() {
		return won;
	}

	public final String getDrawn() {
		return drawn;
	}

	public final String getLost() {
		return lost;
	}

	public final String getGoalsFor() {
		return goalsFor;
	}

	public final String getGoalsAgainst() {
		return goalsAgainst;
	}

	public final String getPoints() {
		return points;
	}
}
