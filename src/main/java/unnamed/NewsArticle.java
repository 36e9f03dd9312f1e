package unnamed;

import java.util.Vector;

/**
 * One AFP content answer: its content items (text and pictures) and its name/value rows. Also
 * holds two static text helpers used by the pages.
 */
public final class NewsArticle {

    private NewsItem2[] items = new NewsItem2[0];
    private ConfigEntry[] rows = new ConfigEntry[0];

    /**
     * An absent array leaves its list empty. A PageException is only printed, so a failure
     * partway through leaves the later slots null.
     */
    public NewsArticle(JsonObject json) {
        try {
            json.getString("clazz");
            JsonArray contents = json.getJsonArray("afpNewsContents");
            if (contents != null) {
                items = new NewsItem2[contents.length()];
                for (int i = 0; i < contents.length(); i++) {
                    items[i] = new NewsItem2(contents.getJsonObject(i));
                }
            }
            JsonArray properties = json.getJsonArray("afpNewsProperties");
            if (properties != null) {
                rows = new ConfigEntry[properties.length()];
                for (int i = 0; i < properties.length(); i++) {
                    rows[i] = new ConfigEntry(properties.getJsonObject(i));
                }
            }
        } catch (PageException e) {
            e.printStackTrace();
        }
    }

    /**
     * The content items; each has a picture url and a text.
     */
    public final NewsItem2[] getItems() {
        return items;
    }

    public final ConfigEntry[] getRows() {
        return rows;
    }

    /**
     * The texts of all content items, in order, separated by a space; items without text are
     * skipped.
     */
    public final String getText() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < items.length; i++) {
            String content = items[i] == null ? null : items[i].getContent();
            if (content == null) {
                continue;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(content);
        }
        return text.toString();
    }

    /**
     * Width in pixels of the text drawn in the given font.
     */
    public static int stringWidth(String text, ValueHolder font) {
        return font.stringWidth(text);
    }

    /**
     * Sorts a Vector of Strings in ascending order, in place, and returns it.
     */
    public static Vector sortStrings(Vector strings) {
        for (int i = 1; i < strings.size(); i++) {
            String current = (String) strings.elementAt(i);
            int j = i - 1;
            while (j >= 0 && ((String) strings.elementAt(j)).compareTo(current) > 0) {
                strings.setElementAt(strings.elementAt(j), j + 1);
                j--;
            }
            strings.setElementAt(current, j + 1);
        }
        return strings;
    }
}
