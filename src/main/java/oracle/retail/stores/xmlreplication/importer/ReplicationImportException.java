package oracle.retail.stores.xmlreplication.importer;

/**
 * Thrown when the replication import cannot be configured.
 */
public class ReplicationImportException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param message the detail message
     */
    public ReplicationImportException(String message)
    {
        super(message);
    }

    /**
     * @param message the detail message
     * @param cause the underlying failure
     */
    public ReplicationImportException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
