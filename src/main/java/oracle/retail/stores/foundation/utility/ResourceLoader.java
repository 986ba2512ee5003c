package oracle.retail.stores.foundation.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Loads settings from the class path.
 */
public class ResourceLoader
{
    private static final Logger logger = Logger.getLogger(ResourceLoader.class);

    /**
     * Loads a properties resource from the class path.
     *
     * @param resourceName class-path resource name
     * @return the properties, or null if the resource is absent or unreadable
     */
    public Properties getProperties(String resourceName)
    {
        InputStream stream = getClass().getClassLoader().getResourceAsStream(resourceName);
        if (stream == null)
        {
            return null;
        }
        try (InputStream in = stream)
        {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        }
        catch (IOException e)
        {
            logger.error("Unable to read properties " + resourceName, e);
            return null;
        }
    }
}
