package unnamed;

public final class AfpNewsRequest {

    private String clazz;
    private String indexFeedRef;
    private String parentNewsRef;

    // builds the request parameter node for an AFP news query
    public final JsonObject toRequest() {
        JsonObject node = new JsonObject();
        try {
            // A PageException is only printed, so the node is returned even if some properties
            // were not set. Fields that were never set are left out.
            node.put("clazz", clazz);
            node.put("indexFeedRefKey", indexFeedRef);
            node.put("parentNewsRefkey", parentNewsRef);
        } catch (PageException e) {
            e.printStackTrace();
        }
        return node;
    }

    public final void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public final void setIndexFeedRef(String indexFeedRef) {
        this.indexFeedRef = indexFeedRef;
    }

    public final void setParentNewsRef(String parentNewsRef) {
        this.parentNewsRef = parentNewsRef;
    }
}
