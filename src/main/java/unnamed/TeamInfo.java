/*
 * Reads a team's id, alias, display name and manager names from a JSON object, and fetches "clazz"
 * and "location" without keeping them. A PageException is printed, not thrown, and it stops the
 * reads at the failing key, so later fields stay null.
 */
package unnamed;

public final class TeamInfo {

	private String id;
	private String alias;
	private String displayName;
	private String managerFirstName;
	private String managerLastName;
	
	public TeamInfo(JsonObject teamJson) {		
		try {
			teamJson.getString("clazz");
			this.id = teamJson.getString("id");
			this.alias = teamJson.getString("alias");
			this.displayName = teamJson.getString("displayName");
			teamJson.getString("location");
			this.managerFirstName = teamJson.getString("mgrFirstName");
			this.managerLastName = teamJson.getString("mgrLastName");
			
		} catch (PageException e) {
			e.printStackTrace();
		}
	}
	
	public final String getId() {
		return id;
	}
	
	public final String getAlias() {
		return alias;
	}
	
	public final String getDisplayName() {
		return displayName;
	}
	
	public final String getManagerName() {
		String firstName = "";
		// Gives the first initial, a period and the last name with no space; for example, "Max"
		// and "Lee" give "M.Lee". A null or empty first name gives the last name alone.
		if (managerFirstName != null && !managerFirstName.equals("")) {	
			firstName = managerFirstName.charAt(0) + ".";	
		}
		return firstName + managerLastName;
	}
}
