package unnamed;

public final class NewsIndexList {
    private NewsItem[] entries;

    public NewsIndexList(JsonObject obj) {
        try {
            // On a PageException the trace is printed and entries stays null, or partly filled if
            // the failure came mid-loop.
            obj.getString("clazz");
            JsonArray abcList;
            if ((abcList = obj.getJsonArray("afpNewsIndexs")) != null) {
                entries = new NewsItem[abcList.length()];

                for (int i = 0; i < abcList.length(); ++i)
                    entries[i] = new NewsItem(abcList.getJsonObject(i));
            }

        } catch (PageException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the array was absent or parsing failed before it was allocated.
     */
    public final NewsItem[] getEntries() {
        return this.entries;
    }
}
