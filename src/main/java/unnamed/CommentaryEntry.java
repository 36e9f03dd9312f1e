package unnamed;

public final class CommentaryEntry {

    private String comment;
    private String time;

    /**
     * Only comment and time are kept; the other fields are read and their values discarded.
     */
    public CommentaryEntry(JsonObject map) throws PageException {
        map.getString("clazz");
        comment = map.getString("comment");
        map.getString("period");
        map.getString("headline");
        time = map.getString("time");
        map.getString("number");
    }


    public final String getComment() {
        return comment;
    }

    public final String getTime() {
        return time;
    }
}
