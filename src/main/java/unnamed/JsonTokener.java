package unnamed;

/**
 * Reads JSON text one char at a time for JsonObject and JsonArray. peek() skips whitespace and
 * consumes the next char; next() steps back one char.
 */
public final class JsonTokener
{

    public JsonTokener(String s)
    {
        index = 0;
        source = s;
    }

    /**
     * Skips whitespace and returns the next char, consuming it; 0 at the end of the text.
     */
    public final char peek()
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
    public final void next()
    {
        if (index > 0)
            index--;
    }

    /**
     * Builds, but does not throw, a syntax error that names the position.
     */
    public final PageException error(String s)
    {
        return new PageException((new StringBuffer()).append(s).append(" at character ").append(index).toString());
    }

    /**
     * Reads one value: a String, an Integer, Long or Double, a Boolean, a JsonObject, a JsonArray,
     * or null for the word null.
     */
    public final Object nextValue()
        throws PageException
    {
        char c = peek();
        switch (c)
        {
        case '"':
        case '\'':
            return nextString(c);

        case '{':
            next();
            return new JsonObject(this);

        case '[':
            next();
            return new JsonArray(this);
        }
        // Anything else is a word or a number, ending at the next delimiter or whitespace.
        StringBuffer stringbuffer = new StringBuffer();
        while (c > ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0)
        {
            stringbuffer.append(c);
            c = read();
        }
        next();
        String s = stringbuffer.toString().trim();
        if (s.equals(""))
            throw error("Missing value");
        if (s.equals("true"))
            return Boolean.TRUE;
        if (s.equals("false"))
            return Boolean.FALSE;
        if (s.equals("null"))
            return null;
        c = s.charAt(0);
        if ((c >= '0' && c <= '9') || c == '-' || c == '.' || c == '+')
        {
            try
            {
                if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0)
                {
                    long l = Long.parseLong(s.charAt(0) == '+' ? s.substring(1) : s);
                    if (l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE)
                        return new Integer((int)l);
                    return new Long(l);
                }
                return Double.valueOf(s);
            }
            catch (NumberFormatException numberformatexception)
            {
            }
        }
        return s;
    }

    /**
     * Reads the rest of a string up to the closing quote, undoing the escapes.
     */
    private String nextString(char quote)
        throws PageException
    {
        StringBuffer stringbuffer = new StringBuffer();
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
                    stringbuffer.append('\b');
                    break;

                case 't':
                    stringbuffer.append('\t');
                    break;

                case 'n':
                    stringbuffer.append('\n');
                    break;

                case 'f':
                    stringbuffer.append('\f');
                    break;

                case 'r':
                    stringbuffer.append('\r');
                    break;

                case 'u':
                    if (index + 4 > source.length())
                        throw error("Substring bounds error");
                    try
                    {
                        stringbuffer.append((char)Integer.parseInt(source.substring(index, index + 4), 16));
                    }
                    catch (NumberFormatException numberformatexception)
                    {
                        throw error("Illegal escape.");
                    }
                    index += 4;
                    break;

                default:
                    stringbuffer.append(c);
                    break;
                }
                break;

            default:
                if (c == quote)
                    return stringbuffer.toString();
                stringbuffer.append(c);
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
