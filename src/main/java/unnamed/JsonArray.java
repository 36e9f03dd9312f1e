package unnamed;

import java.util.Vector;

public final class JsonArray
{

    public JsonArray()
    {
        elements = new Vector();
    }

    /**
     * A leading comma records a null element. Either ',' or ';' may separate elements.
     */
    public JsonArray(JsonTokener jsontokener)
        throws PageException
    {
        this();
        if (jsontokener.peek() != '[')
            throw jsontokener.error("A JSONArray text must start with '['");
        if (jsontokener.peek() == ']')
        {
            return;
        }
        else
        {
            jsontokener.next();
            do
            {
                if (jsontokener.peek() == ',')
                {
                    jsontokener.next();
                    elements.addElement(null);
                } else
                {
                    jsontokener.next();
                    elements.addElement(jsontokener.nextValue());
                }
                switch (jsontokener.peek())
                {
                case 44: // ','
                case 59: // ';'
                    if (jsontokener.peek() != ']')
                    {
                        jsontokener.next();
                    } else
                    {
                        return;
                    }
                    break;

                case 93: // ']'
                    return;

                default:
                    throw jsontokener.error("Expected a ',' or ']'");
                }
            } while (true);
        }
    }

    public final JsonObject getJsonObject(int i)
        throws PageException
    {
        // An index out of range is reported the same way as a null element: "not found".
        Object obj = i >= 0 && i < elements.size() ? elements.elementAt(i) : null;
        if (obj == null)
            throw new PageException((new StringBuffer()).append("JSONArray[").append(i).append("] not found.").toString());
        if (obj instanceof JsonObject)
            return (JsonObject)obj;
        else
            throw new PageException((new StringBuffer()).append("JSONArray[").append(i).append("] is not a JSONObject.").toString());
    }

    /**
     * Elements are joined with the separator s between them, with nothing before the first or
     * after the last.
     */
    private String joinElements(String s)
        throws PageException
    {
        int i = elements.size();
        StringBuffer stringbuffer = new StringBuffer();
        for (int j = 0; j < i; j++)
        {
            if (j > 0)
                stringbuffer.append(s);
            stringbuffer.append(JsonObject.valueToString(elements.elementAt(j)));
        }

        return stringbuffer.toString();
    }

    public final int length()
    {
        return elements.size();
    }

    public final JsonArray add(Object obj)
    {
        elements.addElement(obj);
        return this;
    }

    /**
     * Returns null, not a partial text, if any element cannot be converted.
     */
    public final String toString()
    {
        try
        {
            return (new StringBuffer()).append('[').append(joinElements(",")).append(']').toString();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private Vector elements;
}
