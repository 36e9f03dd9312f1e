/*
 * Builds an array of NewsItem objects from the afpNewsIndexs array of the given JSON object. If
 * that key is absent, getEntries returns null; a PageException is printed and ends parsing.
 */
package unnamed;

public final class NewsIndexList {
    private NewsItem[] entries;

    public NewsIndexList(JsonObject json) {
        try {
            json.getString("clazz");
            JsonArray array;
            if ((array = json.getJsonArray("afpNewsIndexs")) != null) {
                entries = new NewsItem[array.length()];

                for (int i = 0; i < array.length(); ++i)
                    entries[i] = new NewsItem(array.getJsonObject(i));
            }

        } catch (PageException e) {
            e.printStackTrace();
        }
    }

    public final NewsItem[] getEntries() {
        return this.entries;
    }
}
