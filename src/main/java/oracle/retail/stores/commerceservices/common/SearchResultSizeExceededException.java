package oracle.retail.stores.commerceservices.common;

/**
 * Thrown when a search matches more records than the caller allowed.
 */
public class SearchResultSizeExceededException extends SearchException
{
    private static final long serialVersionUID = 1L;

    /**
     * Creates the exception with a message.
     * @param message the detail message
     */
    public SearchResultSizeExceededException(String message)
    {
        super(message);
    }

    /**
     * Creates the exception with a message and the exception that caused it.
     * @param message the detail message
     * @param cause the cause
     */
    public SearchResultSizeExceededException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
