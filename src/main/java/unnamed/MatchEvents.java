/*
 * Parses a JsonObject into an array of MatchEvent and an array of MatchBoxEvent, one element per
 * object in the soccerMatchEvents and soccerMatchBoxEvents arrays, in order. A PageException
 * thrown while parsing is printed and ends the constructor, so arrays not yet reached stay null
 * and the array being filled keeps null slots from that index on.
 */
package unnamed;

public final class MatchEvents {

	private MatchEvent[] events;
	private MatchBoxEvent[] boxEvents;

	public MatchEvents(final JsonObject json) {
		super();
		try {
			
			final String clazz = json.getString("clazz");
			
			
			final JsonArray eventArray = json.getJsonArray("soccerMatchEvents");
			// An absent key leaves events null, and getEvents returns that null as is.
			if (eventArray != null) {
				
				events = new MatchEvent[eventArray.length()];			
				
				for (int x = 0; x < eventArray.length(); x++) {
					
					this.events[x] = new MatchEvent(eventArray.getJsonObject(x));
				}
			}
			
			final JsonArray boxEventArray = json.getJsonArray("soccerMatchBoxEvents");
			if (boxEventArray != null) {
				
				boxEvents = new MatchBoxEvent[boxEventArray.length()];			
				
				for (int x = 0; x < boxEventArray.length(); x++) {
					
					this.boxEvents[x] = new MatchBoxEvent(boxEventArray.getJsonObject(x));
				}
			}
			
		} catch (final PageException e) {
			e.printStackTrace();
		}
	}

	public final MatchEvent[] getEvents() {
		return events;
	}
}
