/*
 * Holds an ordered list of JSON values in a Vector, either parsed from a tokener or built with
 * add, and writes it back out as bracketed text. The parsing constructor reads '[' and then values
 * separated by ',' or ';' up to ']'. It uses tokener.back to push a peeked character back for the
 * next read.
 */
package unnamed;

import java.util.Vector;

public final class JsonArray
{

    public JsonArray()
    {
        elements = new Vector();
    }

    public JsonArray(JsonTokener tokener)
        throws PageException
    {
        this();
        if (tokener.nextClean() != '[')
            throw tokener.error("A JSONArray text must start with '['");
        if (tokener.nextClean() == ']')
        {
            return;
        }
        else
        {
            tokener.back();
            // An empty slot before a separator stores null, so "[1,,2]" gives 1, null, 2. A
            // separator followed by ']' ends the array, so "[1,]" has one element.
            do
            {
                if (tokener.nextClean() == ',')
                {
                    tokener.back();
                    elements.addElement(null);
                } else
                {
                    tokener.back();
                    elements.addElement(tokener.nextValue());
                }
                switch (tokener.nextClean())
                {
                case ',':
                case ';':
                    if (tokener.nextClean() != ']')
                    {
                        tokener.back();
                    } else
                    {
                        return;
                    }
                    break;

                case ']':
                    return;

                default:
                    throw tokener.error("Expected a ',' or ']'");
                }
            } while (true);
        }
    }

    public final JsonObject getJsonObject(int index)
        throws PageException
    {
        // An index outside 0..size-1 and a stored null both raise the same "not found" error; a
        // value that is not an object gets its own error.
        Object value = index >= 0 && index < elements.size() ? elements.elementAt(index) : null;
        if (value == null)
            throw new PageException("JSONArray[" + index + "] not found.");
        if (value instanceof JsonObject)
            return (JsonObject)value;
        else
            throw new PageException("JSONArray[" + index + "] is not a JSONObject.");
    }

    /**
     * Elements are joined with the separator between them, with nothing before the first or
     * after the last.
     */
    private String joinElements(String separator)
        throws PageException
    {
        int length = elements.size();
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < length; j++)
        {
            if (j > 0)
                sb.append(separator);
            sb.append(JsonObject.valueToString(elements.elementAt(j)));
        }

        return sb.toString();
    }

    public final int length()
    {
        return elements.size();
    }

    /**
     * Returns this so that calls can be chained.
     */
    public final JsonArray add(Object value)
    {
        elements.addElement(value);
        return this;
    }

    public final String toString()
    {
        try
        {
            // Returns null instead of text when converting any element throws.
            return "[" + joinElements(",") + ']';
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private Vector elements;
}
