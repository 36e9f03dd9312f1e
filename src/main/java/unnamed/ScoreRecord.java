package unnamed;

final class ScoreRecord {
    long timestamp;
    String name;
    String code;
    String label;

    /**
     * The storage argument is not read; the fields stay 0 or null until RecordStorage fills them.
     */
    ScoreRecord(RecordStorage storage) {
    }
}
