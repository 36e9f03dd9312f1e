package unnamed;

// Represents a category entry
public final class CategoryEntry {
    private String id;
    private String category;

    // Constructor: parses category JSON
    public CategoryEntry(JsonObject json) throws PageException {
        // Only id and category are kept. A PageException from any of the four reads propagates to
        // the caller.
        json.getString("clazz");
        this.id = json.getString("id");
        this.category = json.getString("category");
        json.getString("categoryHeading");
    }

    // Get the category ID
    public final String getId() {
        return this.id;
    }

    // Get the category name
    public final String getCategory() {
        return this.category;
    }
}
