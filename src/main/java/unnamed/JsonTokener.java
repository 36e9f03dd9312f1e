package unnamed;

/**
 * Reads JSON text one char at a time for JsonObject and JsonArray. nextClean() skips whitespace
 * and consumes the next char; back() steps back one char.
 */
public final class JsonTokener
{

    public JsonTokener(String text)
    {
        index = 0;
        source = text;
    }

    /**
     * Skips whitespace and returns the next char, consuming it; 0 at the end of the text.
     */
    public final char nextClean()
    {
        char c;
        do
        {
            c = read();
        } while (c != 0 && c <= ' ');
        return c;
    }

    /**
     * Steps back one char, so the char last read is read again.
     */
    public final void back()
    {
        if (index > 0)
            index--;
    }

    /**
     * Builds, but does not throw, a syntax error that names the position.
     */
    public final PageException error(String message)
    {
        return new PageException(message + " at character " + index);
    }

    /**
     * Reads one value: a String, an Integer, Long or Double, a Boolean, a JsonObject, a JsonArray,
     * or null for the word null.
     */
    public final Object nextValue()
        throws PageException
    {
        char c = nextClean();
        switch (c)
        {
        case '"':
        case '\'':
            return nextString(c);

        case '{':
            back();
            return new JsonObject(this);

        case '[':
            back();
            return new JsonArray(this);
        }
        // Anything else is a word or a number, ending at the next delimiter or whitespace.
        StringBuffer sb = new StringBuffer();
        while (c > ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0)
        {
            sb.append(c);
            c = read();
        }
        back();
        String word = sb.toString().trim();
        if (word.equals(""))
            throw error("Missing value");
        if (word.equals("true"))
            return Boolean.TRUE;
        if (word.equals("false"))
            return Boolean.FALSE;
        if (word.equals("null"))
            return null;
        c = word.charAt(0);
        if ((c >= '0' && c <= '9') || c == '-' || c == '.' || c == '+')
        {
            try
            {
                if (word.indexOf('.') < 0 && word.indexOf('e') < 0 && word.indexOf('E') < 0)
                {
                    long number = Long.parseLong(word.charAt(0) == '+' ? word.substring(1) : word);
                    if (number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE)
                        return new Integer((int)number);
                    return new Long(number);
                }
                return Double.valueOf(word);
            }
            catch (NumberFormatException ignored)
            {
            }
        }
        return word;
    }

    /**
     * Reads the rest of a string up to the closing quote, undoing the escapes.
     */
    private String nextString(char quote)
        throws PageException
    {
        StringBuffer sb = new StringBuffer();
        do
        {
            char c = read();
            switch (c)
            {
            case 0:
            case '\n':
            case '\r':
                throw error("Unterminated string");

            case '\\':
                c = read();
                switch (c)
                {
                case 'b':
                    sb.append('\b');
                    break;

                case 't':
                    sb.append('\t');
                    break;

                case 'n':
                    sb.append('\n');
                    break;

                case 'f':
                    sb.append('\f');
                    break;

                case 'r':
                    sb.append('\r');
                    break;

                case 'u':
                    if (index + 4 > source.length())
                        throw error("Substring bounds error");
                    try
                    {
                        sb.append((char)Integer.parseInt(source.substring(index, index + 4), 16));
                    }
                    catch (NumberFormatException e)
                    {
                        throw error("Illegal escape.");
                    }
                    index += 4;
                    break;

                default:
                    sb.append(c);
                    break;
                }
                break;

            default:
                if (c == quote)
                    return sb.toString();
                sb.append(c);
                break;
            }
        } while (true);
    }

    /**
     * Returns the next char and moves past it; 0 at the end of the text.
     */
    private char read()
    {
        if (index < source.length())
            return source.charAt(index++);
        index = source.length() + 1;
        return 0;
    }

    private int index;
    private String source;
}
