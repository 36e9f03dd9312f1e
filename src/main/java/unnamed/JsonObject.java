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

    public JsonObject(String text)
        throws PageException
    {
        this(new JsonTokener(text));
    }

    /**
     * Either ',' or ';' may separate the members.
     */
    public JsonObject(JsonTokener tokener)
        throws PageException
    {
        this();
        if (tokener.nextClean() != '{')
            throw tokener.error("A JSONObject text must begin with '{'");
        do
        {
            switch (tokener.nextClean())
            {
            case 0:
                throw tokener.error("A JSONObject text must end with '}'");

            case '}':
                return;
            }
            tokener.back();
            Object key = tokener.nextValue();
            if (key == null)
                throw tokener.error("A JSONObject key must be a string");
            if (tokener.nextClean() != ':')
                throw tokener.error("Expected a ':' after a key");
            put(key.toString(), tokener.nextValue());
            switch (tokener.nextClean())
            {
            case ',':
            case ';':
                if (tokener.nextClean() == '}')
                    return;
                tokener.back();
                break;

            case '}':
                return;

            default:
                throw tokener.error("Expected a ',' or '}'");
            }
        } while (true);
    }

    /**
     * Any value is given as its text; an absent key throws.
     */
    public final String getString(String key)
        throws PageException
    {
        Object value = map.get(key);
        if (value == null)
            throw new PageException("JSONObject[" + quote(key) + "] not found.");
        else
            return value.toString();
    }

    /**
     * Null when the key is absent or its value is not an array.
     */
    public final JsonArray getJsonArray(String key)
    {
        Object value = map.get(key);
        if (value instanceof JsonArray)
            return (JsonArray)value;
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
            StringBuffer sb = new StringBuffer("{");
            for (Enumeration keys = map.keys(); keys.hasMoreElements();)
            {
                if (sb.length() > 1)
                    sb.append(',');
                Object key = keys.nextElement();
                sb.append(quote(key.toString()));
                sb.append(':');
                sb.append(valueToString(map.get(key)));
            }
            sb.append('}');
            return sb.toString();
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
    private static String quote(String text)
    {
        int length = text.length();
        StringBuffer sb = new StringBuffer(length + 4);
        sb.append('"');
        for (int j = 0; j < length; j++)
        {
            char c = text.charAt(j);
            switch (c)
            {
            case '"':
            case '\\':
                sb.append('\\');
                sb.append(c);
                break;

            case '\b':
                sb.append("\\b");
                break;

            case '\t':
                sb.append("\\t");
                break;

            case '\n':
                sb.append("\\n");
                break;

            case '\f':
                sb.append("\\f");
                break;

            case '\r':
                sb.append("\\r");
                break;

            default:
                if (c < ' ')
                {
                    String hex = Integer.toHexString(c);
                    sb.append("\\u0000".substring(0, 6 - hex.length()));
                    sb.append(hex);
                } else
                {
                    sb.append(c);
                }
                break;
            }
        }
        sb.append('"');
        return sb.toString();
    }

    private Hashtable map;
}
