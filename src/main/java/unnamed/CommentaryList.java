/*
 * Builds an array of CommentaryEntry objects from the "soccerCommentaries" JSON array. The array
 * stays null when getJsonArray returns null, and getCommentaries hands back that same array
 * instance.
 */
package unnamed;

public final class CommentaryList {

    public CommentaryList(JsonObject json) {
        try {
			json.getString("clazz");
			JsonArray array;
			if ((array = json.getJsonArray("soccerCommentaries")) != null) {
				commentaries = new CommentaryEntry[array.length()];

				for (int i = 0; i < array.length(); i++) {
					JsonObject entry = array.getJsonObject(i);
					commentaries[i] = new CommentaryEntry(entry);
				}
			}
		} catch (PageException e) {
			e.printStackTrace();
		}
    }

    public CommentaryEntry[] getCommentaries() {
        return commentaries;
    }

    private CommentaryEntry commentaries[];
}
