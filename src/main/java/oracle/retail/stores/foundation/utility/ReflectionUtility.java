package oracle.retail.stores.foundation.utility;

/**
 * Sets bean properties by name.
 */
public class ReflectionUtility
{
    /**
     * Calls the public setter set&lt;Name&gt; of the target: with an int for type
     * INTEGER, a boolean for BOOLEAN, the text itself for STRING (and any other type).
     *
     * @param target the object to configure
     * @param name property name
     * @param type INTEGER, BOOLEAN or STRING
     * @param value the value as text
     * @throws Exception if the setter is missing, the value cannot be converted or the setter fails
     */
    public static void setProperty(Object target, String name, String type, String value) throws Exception
    {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        if ("INTEGER".equals(type))
        {
            target.getClass().getMethod(setter, int.class).invoke(target, Integer.parseInt(value));
        }
        else if ("BOOLEAN".equals(type))
        {
            target.getClass().getMethod(setter, boolean.class).invoke(target, Boolean.parseBoolean(value));
        }
        else
        {
            target.getClass().getMethod(setter, String.class).invoke(target, value);
        }
    }
}
