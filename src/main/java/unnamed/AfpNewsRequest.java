package unnamed;

public final class AfpNewsRequest {

    private String clazz;
    private String indexFeedRef;
    private String parentNewsRef;

    // builds the request parameter node for an AFP news query
    public final JsonObject toRequest() {
        JsonObject nr = new JsonObject();
        try {
            // A PageException is only printed, so the node is returned even if some properties
            // were not set. Fields that were never set are left out.
            nr.put("clazz", clazz);
            nr.put("indexFeedRefKey", indexFeedRef);
            nr.put("parentNewsRefkey", parentNewsRef);
        } catch (PageException e) {
            e.printStackTrace();
        }
        return nr;
    }

    public final void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public final void setIndexFeedRef(String dataType) {
        this.indexFeedRef = dataType;
    }

    public final void setParentNewsRef(String dataType) {
        this.parentNewsRef = dataType;
    }
}
