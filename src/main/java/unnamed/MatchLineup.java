/*
 * Reads a match lineup from a JsonObject: the home alias is stored, and each object in the
 * homeTeamPlayers and awayTeamPlayers arrays becomes a PlayerSummary at the same index in the
 * matching array. The getters return the stored fields themselves, so callers share the arrays.
 */
package unnamed;

public final class MatchLineup {

	private String homeAlias;
	private PlayerSummary[] homePlayers;
	private PlayerSummary[] awayPlayers;

	public MatchLineup(JsonObject json) {
		super();
		try {
			
			final String clazz = json.getString("clazz");
			
			final String homeId = json.getString("homeTeamId");
			this.homeAlias = json.getString("homeAlias");
			final String homeDisplayName = json.getString("homeDisplayName");
			final String homeFormation = json.getString("homeFormation");
			
			final String awayId = json.getString("awayTeamId");
			final String awayAlias = json.getString("awayAlias");
			final String awayDisplayName = json.getString("awayDisplayName");
			final String awayFormation = json.getString("awayFormation");

			final JsonArray homeArray = json.getJsonArray("homeTeamPlayers");
							
			// Without this array homePlayers stays null, and getHomePlayers returns null rather
			// than an empty array.
			if (homeArray != null) {
				
				homePlayers = new PlayerSummary[homeArray.length()];			
				
				for (int x = 0; x < homeArray.length(); x++) {
					
					this.homePlayers[x] = new PlayerSummary(homeArray.getJsonObject(x));
				}
			}			
			
			final JsonArray awayArray = json.getJsonArray("awayTeamPlayers");
			
			if (awayArray != null) {
				
				awayPlayers = new PlayerSummary[awayArray.length()];			
				
				for (int x = 0; x < awayArray.length(); x++) {
					
					this.awayPlayers[x] = new PlayerSummary(awayArray.getJsonObject(x));
				}
			}
			
		} catch (final PageException e) {
			// Parsing stops at the first PageException and fields not yet set stay null; for
			// example, a failure on the third home player leaves homePlayers[2] onward null and
			// awayPlayers null.
			e.printStackTrace();
		}
	}

	public final String getHomeAlias() {
		return homeAlias;
	}

	public final PlayerSummary[] getHomePlayers() {
		return homePlayers;
	}

	public final PlayerSummary[] getAwayPlayers() {
		return awayPlayers;
	}
}
