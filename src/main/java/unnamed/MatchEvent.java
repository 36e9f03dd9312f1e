package unnamed;

/**
 * One event of a match summary: a goal, a card or a substitution, with its minute and side.
 */
public final class MatchEvent {

	private String minute;
	private String type;
	private String side;
	private String playerFirstName;
	private String playerLastName;
	private String otherFirstName;
	private String otherLastName;

	/**
	 * A PageException from any read is not caught here. It propagates to the caller, and in
	 * MatchEvents that stops parsing.
	 */
	public MatchEvent(JsonObject json) throws PageException {
		super();

		json.getString("clazz");

		this.minute = json.getString("timeMinutes");
		this.type = json.getString("eventType");
		this.side = json.getString("teamSide");
		this.playerFirstName = json.getString("playerFName");
		this.playerLastName = json.getString("playerLName");
		this.otherFirstName = json.getString("otherPlayerFName");
		this.otherLastName = json.getString("otherPlayerLName");
	}

	/**
	 * First and last name with one space between, trimmed when either is empty.
	 */
	public final String getPlayerName() {
		return (playerFirstName + " " + playerLastName).trim();
	}

	/**
	 * The second player of the event, e.g. the one leaving the field in a substitution.
	 */
	public final String getOtherPlayerName() {
		return (otherFirstName + " " + otherLastName).trim();
	}

	public final String getMinute() {
		return minute;
	}

	/**
	 * "HOME" or "AWAY".
	 */
	public final String getSide() {
		return side;
	}

	/**
	 * "GOAL", "YELLOW_CARD", "RED_CARD" or "SUBSTITUTION".
	 */
	public final String getType() {
		return type;
	}
}
