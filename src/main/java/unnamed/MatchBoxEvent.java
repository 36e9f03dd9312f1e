/*
 * Builds one box event from a JsonObject by reading its clazz, time, field area, event type,
 * player name and team alias strings; a PageException from any read goes to the caller.
 */
package unnamed;

public final class MatchBoxEvent {

	
	public MatchBoxEvent(JsonObject json) throws PageException {
		super();

		final String clazz = json.getString("clazz");

		final String minutes = json.getString("timeMinutes");
		final String seconds = json.getString("timeSeconds");
		final String field = json.getString("fieldArea");
		final String type = json.getString("boxEventType");
		final String firstName = json.getString("playerFName");
		final String lastName = json.getString("playerLName");
		final String teamAlias = json.getString("teamAlias");

	}
}
