package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * A connection to a data store on which a data transaction runs.
 */
public interface DataConnectionIfc
{
    /**
     * Sets the timeout of the transaction about to run, in seconds.
     *
     * @param timeout timeout in seconds
     */
    public void setConnectionTimeout(int timeout);

    /**
     * Starts a transaction on this connection.
     *
     * @throws DataException if the connection cannot be opened
     */
    public void startTransaction() throws DataException;

    /**
     * Commits the current transaction.
     *
     * @throws DataException if the commit fails
     */
    public void commit() throws DataException;

    /**
     * Rolls back the current transaction.
     *
     * @throws DataException if the rollback fails
     */
    public void rollback() throws DataException;
}
