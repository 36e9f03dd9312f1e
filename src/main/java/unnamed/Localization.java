package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Text lookup table plus the string helpers used to read and lay out its entries.
 */
public final class Localization {

    /**
     * load() clears this before refilling it, so entries from an earlier load never survive a
     * reload.
     */
    private static Hashtable strings = new Hashtable();

    // Ids prefixed with "|:" are looked up in the loaded table; other ids are returned as they are.
    public static String lookup(String id) {
        if (strings == null || id == null) {
            return "";
        }
        if (id.startsWith("|:")) {
            // A "|:" id whose key is missing yields "" rather than the id itself.
            if (strings.get(id.substring(2)) != null) {
                return (String) strings.get(id.substring(2));
            }
            return "";
        }
        return id;
    }

    /**
     * Reads /lang.txt as CRLF-separated key=value lines, where "==" stands for a literal "=":
     * "title=Score==Goals" stores key "title" with value "Score=Goals". Fields after the second
     * are ignored, a line with no "=" maps its key to "", and a blank line is skipped. Any
     * exception ends the load silently, keeping the entries stored so far.
     */
    public static void load() {
        try {
            strings.clear();
            String eq = "==".substring(0, 1);
            String nl = "\r\n";
            String file = "/lang.txt";
            String raw = ResourceLoader.readTextResource(file);
            Vector lines = new Vector();
            int pos = 0;
            if (raw != null) {
                while (pos < raw.length()) {
                    int idx = raw.indexOf(nl, pos);
                    // Only CRLF ends a line; a lone LF stays inside the line text, and text after
                    // the last CRLF still becomes a line.
                    if (idx > 0) {
                        lines.addElement(raw.substring(pos, idx));
                        pos = idx + nl.length();
                    } else {
                        // idx can be 0 only while pos is 0, so this skips a CRLF at the very start
                        // of the file.
                        if (idx == 0) {
                            pos = idx + nl.length();
                        } else {
                            if (pos < raw.length()) {
                                lines.addElement(raw.substring(pos));
                            }
                            break;
                        }
                    }
                }
            }
            Vector rows = new Vector();
            if (lines != null) {
                for (int i = 0; i < lines.size(); i++) {
                    Vector fields = new Vector();
                    String line = (String) lines.elementAt(i);
                    int fieldStart = 0;
                    while (fieldStart < line.length()) {
                        // a doubled "=" is an escaped literal, not a separator
                        int sep = line.indexOf(eq, fieldStart);
                        while (sep >= 0 && (line.substring(sep + eq.length())).startsWith(eq)) {
                            sep = line.indexOf(eq, sep + (eq + eq).length());
                        }
                        if (sep >= 0) {
                            fields.addElement(line.substring(fieldStart, sep));
                            fieldStart = sep + eq.length();
                        } else {
                            if (fieldStart < line.length()) {
                                fields.addElement(line.substring(fieldStart));
                            }
                            break;
                        }
                    }
                    rows.addElement(fields);
                }
            }
            if (rows != null && rows.size() > 0) {
                for (int i = 0; i < rows.size(); i++) {
                    Vector row = (Vector) rows.elementAt(i);
                    if (row.size() > 1) {
                        strings.put(row.elementAt(0), replaceAll((String) row.elementAt(1), eq + eq, eq));
                    } else if (row.size() > 0) {
                        strings.put(row.elementAt(0), "");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns null, not "", for null or empty input. Matches are replaced left to right without
     * overlap: ("a==b", "==", "=") gives "a=b".
     */
    public static String replaceAll(String string, String find, String replace) {
        if (string == null || string.length() == 0) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int i;
        String rest = string;
        for (; (i = rest.indexOf(find)) >= 0; rest = rest.substring(i + find.length())) {
            sb.append(rest.substring(0, i)).append(replace);
        }
        if (rest != null) {
            sb.append(rest);
        }
        return sb.toString();
    }

    /**
     * Splits each string on delim the way load() splits lines, but keeps doubled delimiters as
     * they are: "a=b==c" with "=" gives ["a", "b==c"]. A null array gives an empty Vector, and
     * every string, even an empty one, adds one Vector.
     */
    public static Vector splitAll(String[] lines, String delim) {
        Vector rows = new Vector();
        if (lines != null) {
            for (int i = 0; i < lines.length; i++) {
                Vector fields = new Vector();
                String line = lines[i];
                int fieldStart = 0;
                while (fieldStart < line.length()) {
                    int sep = line.indexOf(delim, fieldStart);
                    while (sep >= 0 && (line.substring(sep + delim.length())).startsWith(delim)) {
                        sep = line.indexOf(delim, sep + (delim + delim).length());
                    }
                    if (sep >= 0) {
                        fields.addElement(line.substring(fieldStart, sep));
                        fieldStart = sep + delim.length();
                    } else {
                        if (fieldStart < line.length()) {
                            fields.addElement(line.substring(fieldStart));
                        }
                        break;
                    }
                }
                rows.addElement(fields);
            }
        }
        return rows;
    }

    // Reads the value of "search=value#" from a '#'-separated line; "##" does not end the value.
    public static String extractValue(String line, String search) {
        if (line == null || search == null || line.length() == 0 || search.length() == 0) {
            return null;
        }
        // The name is matched ignoring case, while the value keeps its case and any "##":
        // ("id=7#Name=A##B#", "name") gives "A##B".
        int i = -1;
        while (i < line.length()) {
            i = line.toLowerCase().indexOf(search.toLowerCase(), i);
            if (i < 0) {
                return null;
            }
            if (line.length() > i + search.length()) {
                if (line.charAt(i + search.length()) == '=') {
                    i = i + search.length() + 1;
                    // The value must end with '#'; a match with no '#' after it is passed over and
                    // the search goes on.
                    int end = line.indexOf("#", i);
                    while (end >= 0 && end + 1 < line.length() && line.charAt(end + 1) == '#' && end + 2 < line.length()) {
                        end = line.indexOf("#", end + 2);
                    }
                    if (i <= end) {
                        String value = line.substring(i, end);
                        // An empty value is reported as null, the same as a missing name.
                        if (value != null && value.length() == 0) {
                            return null;
                        }
                        return value;
                    }
                    continue;
                }
                // A match not followed by '=' resumes the search at the next '#', and with no '#'
                // after it there is no later name.
                i = line.indexOf("#", i);
                if (i < 0) {
                    return null;
                }
            } else {
                // A match at the very end has no value.
                return null;
            }
        }
        return null;
    }

    /**
     * Splits text into pieces whose summed metrics.charWidth values stay below wrapLength. A
     * wrapLength of 0 or less falls back to screen width minus header height. text must not be
     * null.
     */
    public static Vector wrapText(String text, ValueHolder metrics, int wrapLength) {
        Vector lines = new Vector();
        if (wrapLength <= 0) {
            wrapLength = GameEngine2.screenWidth - GameEngine2.headerHeight;
        }
        int length = text.length();
        int lastBreak = 0;
        while (lastBreak < length) {
            int newBreak = findWrapIndex(text, lastBreak, wrapLength, metrics);
            // A character as wide as wrapLength still takes a piece of its own.
            if (newBreak == 0) {
                newBreak = 1;
            }
            // Clamp so the final piece never runs past the end of text.
            if (lastBreak + newBreak >= length) {
                newBreak = length - lastBreak;
            }
            lines.addElement(text.substring(lastBreak, lastBreak + newBreak));
            lastBreak += newBreak;
        }
        return lines;
    }

    /**
     * Returns how many characters from startIndex fit strictly below maxWidth, moved back to a
     * word start when the break would split a word. With every width 1 and maxWidth 5, "ab cd"
     * gives 3, so the lines are "ab " and "cd".
     */
    private static int findWrapIndex(String text, int startIndex, int maxWidth, ValueHolder metrics) {
        int stringWidth = 0;
        int idx = 0;
        for (int i = startIndex; i < text.length(); i++) {
            stringWidth += metrics.charWidth(text.charAt(i));
            if (stringWidth < maxWidth) {
                idx++;
            } else {
                if (i == 0 || idx <= 0) {
                    break;
                }
                // step back so that a word is not split across lines
                int originalIdx = idx;
                for (int j = idx; j > 0 && isWordChar(text.charAt(startIndex + j)) && isWordChar(text.charAt(startIndex + j - 1)); j--) {
                    idx--;
                }
                // A segment that is one single word has no earlier break point, so that word is
                // cut at the width limit instead.
                if (idx == 0) {
                    idx = originalIdx;
                }
                return idx;
            }
        }
        return idx;
    }

    /**
     * Letters and the listed punctuation count as word characters, so a break never separates
     * trailing punctuation such as "," or "?" from its word. Digits and spaces do not count, so a
     * run of digits may be split.
     */
    private static boolean isWordChar(char c) {
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return true;
        }
        switch (c) {
            case '!':
            case '"':
            case '\'':
            case ')':
            case ',':
            case '-':
            case '.':
            case ':':
            case ';':
            case '>':
            case '?':
                return true;
        }
        return false;
    }
}
