package oracle.retail.stores.foundation.utility.config;

/**
 * A configuration could not be read or applied.
 */
public class ConfigurationException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param message what went wrong
     */
    public ConfigurationException(String message)
    {
        super(message);
    }

    /**
     * @param message what went wrong
     * @param cause the cause
     */
    public ConfigurationException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
