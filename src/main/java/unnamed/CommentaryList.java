package unnamed;

public final class CommentaryList {

    /**
     * An absent array leaves commentaries null. An exception partway through leaves the later
     * slots null.
     */
    public CommentaryList(JsonObject obj) {
        try {
			obj.getString("clazz");
			JsonArray jsonarray;
			if ((jsonarray = obj.getJsonArray("soccerCommentaries")) != null) {
				commentaries = new CommentaryEntry[jsonarray.length()];

				for (int i = 0; i < jsonarray.length(); i++) {
					JsonObject entry = jsonarray.getJsonObject(i);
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
