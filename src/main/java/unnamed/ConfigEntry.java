/*
 * Holds a name/value pair read from a JSON object. If a read throws PageException, the trace is
 * printed and any field not yet read stays null.
 */
package unnamed;

public final class ConfigEntry
{

    public ConfigEntry(JsonObject json)
    {
        try
        {
            json.getString("clazz");
            name = json.getString("name");
            value = json.getString("value");
            return;
        }
        catch(PageException e)
        {
            e.printStackTrace();
        }
    }

    public final String getName()
    {
        return name;
    }

    public final String getValue()
    {
        return value;
    }

    private String name;
    private String value;
}
