/*
 * Holds one commentary entry read from a JSON object, keeping only its comment and time strings
 * for the two getters.
 */
package unnamed;

public final class CommentaryEntry {

    private String comment;
    private String time;

    /**
     * Four other fields are read here and not kept.
     */
    public CommentaryEntry(JsonObject json) throws PageException {
        json.getString("clazz");
        comment = json.getString("comment");
        json.getString("period");
        json.getString("headline");
        time = json.getString("time");
        json.getString("number");
    }


    public final String getComment() {
        return comment;
    }

    public final String getTime() {
        return time;
    }
}
