package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A JSON object kept in a Hashtable, so the order of keys is not kept. A null value is never
 * stored: putting null removes the key, and a JSON null reads back as an absent key.
 */
public final class JsonObject
{

    public JsonObject()
    {
        map = new Hashtable();
    }

    public JsonObject(String s)
        throws PageException
    {
        this(new JsonTokener(s));
    }

    /**
     * Either ',' or ';' may separate the members.
     */
    public JsonObject(JsonTokener jsontokener)
        throws PageException
    {
        this();
        if (jsontokener.peek() != '{')
            throw jsontokener.error("A JSONObject text must begin with '{'");
        do
        {
            switch (jsontokener.peek())
            {
            case 0:
                throw jsontokener.error("A JSONObject text must end with '}'");

            case 125: // '}'
                return;
            }
            jsontokener.next();
            Object key = jsontokener.nextValue();
            if (key == null)
                throw jsontokener.error("A JSONObject key must be a string");
            if (jsontokener.peek() != ':')
                throw jsontokener.error("Expected a ':' after a key");
            put(key.toString(), jsontokener.nextValue());
            switch (jsontokener.peek())
            {
            case 44: // ','
            case 59: // ';'
                if (jsontokener.peek() == '}')
                    return;
                jsontokener.next();
                break;

            case 125: // '}'
                return;

            default:
                throw jsontokener.error("Expected a ',' or '}'");
            }
        } while (true);
    }

    /**
     * Any value is given as its text; an absent key throws.
     */
    public final String getString(String key)
        throws PageException
    {
        Object obj = map.get(key);
        if (obj == null)
            throw new PageException((new StringBuffer()).append("JSONObject[").append(quote(key)).append("] not found.").toString());
        else
            return obj.toString();
    }

    /**
     * Null when the key is absent or its value is not an array.
     */
    public final JsonArray getJsonArray(String key)
    {
        Object obj = map.get(key);
        if (obj instanceof JsonArray)
            return (JsonArray)obj;
        else
            return null;
    }

    /**
     * A null value removes the key.
     */
    public final JsonObject put(String key, Object value)
        throws PageException
    {
        if (key == null)
            throw new PageException("Null key.");
        if (value != null)
            map.put(key, value);
        else
            map.remove(key);
        return this;
    }

    /**
     * Returns null, not a partial text, if any value cannot be converted.
     */
    public final String toString()
    {
        try
        {
            StringBuffer stringbuffer = new StringBuffer("{");
            for (Enumeration enumeration = map.keys(); enumeration.hasMoreElements();)
            {
                if (stringbuffer.length() > 1)
                    stringbuffer.append(',');
                Object key = enumeration.nextElement();
                stringbuffer.append(quote(key.toString()));
                stringbuffer.append(':');
                stringbuffer.append(valueToString(map.get(key)));
            }
            stringbuffer.append('}');
            return stringbuffer.toString();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The JSON text of one value: "null" for null, a quoted and escaped string, numbers and
     * booleans as they print, objects and arrays as their own text.
     */
    public static String valueToString(Object value)
        throws PageException
    {
        if (value == null)
            return "null";
        if (value instanceof String)
            return quote((String)value);
        if (value instanceof Double)
        {
            if (((Double)value).isInfinite() || ((Double)value).isNaN())
                throw new PageException("JSON does not allow non-finite numbers.");
            return value.toString();
        }
        if (value instanceof Float)
        {
            if (((Float)value).isInfinite() || ((Float)value).isNaN())
                throw new PageException("JSON does not allow non-finite numbers.");
            return value.toString();
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Boolean
            || value instanceof JsonObject || value instanceof JsonArray)
            return value.toString();
        return quote(value.toString());
    }

    /**
     * Puts the text in double quotes, escaping quotes, backslashes and control chars.
     */
    private static String quote(String s)
    {
        int i = s.length();
        StringBuffer stringbuffer = new StringBuffer(i + 4);
        stringbuffer.append('"');
        for (int j = 0; j < i; j++)
        {
            char c = s.charAt(j);
            switch (c)
            {
            case '"':
            case '\\':
                stringbuffer.append('\\');
                stringbuffer.append(c);
                break;

            case '\b':
                stringbuffer.append("\\b");
                break;

            case '\t':
                stringbuffer.append("\\t");
                break;

            case '\n':
                stringbuffer.append("\\n");
                break;

            case '\f':
                stringbuffer.append("\\f");
                break;

            case '\r':
                stringbuffer.append("\\r");
                break;

            default:
                if (c < ' ')
                {
                    String s1 = Integer.toHexString(c);
                    stringbuffer.append("\\u0000".substring(0, 6 - s1.length()));
                    stringbuffer.append(s1);
                } else
                {
                    stringbuffer.append(c);
                }
                break;
            }
        }
        stringbuffer.append('"');
        return stringbuffer.toString();
    }

    private Hashtable map;
}
