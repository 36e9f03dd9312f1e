package unnamed;

public final class SoccerDataParam {

    private String clazz;
    private String dataType;
    private String refKey;

    // builds the request parameter node for a soccer data query
    public final JsonObject toDataObject() {
        JsonObject node = new JsonObject();
        try {
            // A PageException is only printed, so the node is returned even if some properties
            // were not set. Fields that were never set are left out.
            node.put("clazz", clazz);
            node.put("dataType", dataType);
            node.put("refKey", refKey);
        } catch (PageException e) {
            e.printStackTrace();
        }
        return node;
    }

    public final void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public final void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public final void setRefKey(String refKey) {
        this.refKey = refKey;
    }
}
