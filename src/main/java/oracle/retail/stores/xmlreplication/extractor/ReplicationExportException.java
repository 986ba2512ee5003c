package oracle.retail.stores.xmlreplication.extractor;

/**
 * Thrown when replication data cannot be configured, read or written as a document.
 */
public class ReplicationExportException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param message the detail message
     */
    public ReplicationExportException(String message)
    {
        super(message);
    }

    /**
     * @param message the detail message
     * @param cause the underlying failure
     */
    public ReplicationExportException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
