package unnamed;

public final class ConfigEntry
{

    public ConfigEntry(JsonObject jsonobject)
    {
        try
        {
            jsonobject.getString("clazz");
            name = jsonobject.getString("name");
            value = jsonobject.getString("value");
            return;
        }
        catch(PageException pageexception)
        {
            pageexception.printStackTrace();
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
