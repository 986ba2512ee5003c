package oracle.retail.stores.commerceservices.common;

/**
 * Thrown when a search of the commerce services fails, for example because nothing matched.
 */
public class SearchException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception with a message.
     * @param message the detail message
     */
    public SearchException(String message)
    {
        super(message);
    }

    /**
     * Creates the exception with a message and the exception that caused it.
     * @param message the detail message
     * @param cause the cause
     */
    public SearchException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
