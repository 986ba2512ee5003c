package oracle.retail.stores.foundation.manager.data;

/**
 * A failure of the data manager, with an error code (for example 0 unknown,
 * 1 SQL error, 3 connection, 5 configuration or creation, 6 not found, 14 too
 * many results) and the name of the transaction it happened in.
 */
public class DataException extends Exception
{
    private static final long serialVersionUID = 1L;

    /** The error code. */
    protected int errorCode;

    /** The name of the failed transaction. */
    protected String transactionName = null;

    /**
     * Creates an exception with a code and a message.
     *
     * @param code error code
     * @param msg message
     */
    public DataException(int code, String msg)
    {
        super(msg);
        errorCode = code;
    }

    /**
     * Creates an exception with a code, a message and a cause.
     *
     * @param code error code
     * @param msg message
     * @param cause the cause
     */
    public DataException(int code, String msg, Throwable cause)
    {
        super(msg, cause);
        errorCode = code;
    }

    /**
     * Returns the error code.
     *
     * @return error code
     */
    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Sets the name of the transaction that failed.
     *
     * @param name transaction name
     */
    public void setTransactionName(String name)
    {
        transactionName = name;
    }

    /**
     * Returns the name of the transaction that failed.
     *
     * @return transaction name, or null
     */
    public String getTransactionName()
    {
        return transactionName;
    }
}
