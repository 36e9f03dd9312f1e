package unnamed;

public final class MatchEvents {

	private MatchEvent[] events;
	private MatchBoxEvent[] boxEvents;

	/**
	 * A missing array leaves its field null rather than empty. A PageException is only printed, so
	 * a failure mid-loop leaves later slots null, and a failure in the events loop also leaves box
	 * events unread.
	 */
	public MatchEvents(final JsonObject json) {
		super();
		try {
			
			final String clazz = json.getString("clazz");
			
			
			final JsonArray array = json.getJsonArray("soccerMatchEvents");
			if (array != null) {
				
				events = new MatchEvent[array.length()];			
				
				for (int x = 0; x < array.length(); x++) {
					
					this.events[x] = new MatchEvent(array.getJsonObject(x));
				}
			}
			
			final JsonArray array2 = json.getJsonArray("soccerMatchBoxEvents");
			if (array2 != null) {
				
				boxEvents = new MatchBoxEvent[array2.length()];			
				
				for (int x = 0; x < array2.length(); x++) {
					
					this.boxEvents[x] = new MatchBoxEvent(array2.getJsonObject(x));
				}
			}
			
		} catch (final PageException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when the JSON had no soccerMatchEvents array.
	 */
	public final MatchEvent[] getEvents() {
		return events;
	}
}
