package unnamed;

final class ScoreRecord {
    long timestamp;
    String name;
    String code;
    String label;

    /**
     * The storage argument is not read, so every field keeps its default of 0 or null.
     */
    ScoreRecord(RecordStorage storage) {
    }
}
