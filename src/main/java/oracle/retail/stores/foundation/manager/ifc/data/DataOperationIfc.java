package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * A local data operation that a data command runs for one data action.
 */
public interface DataOperationIfc
{
    /**
     * Performs the action on the connection.
     *
     * @param transaction the running data transaction
     * @param connection the connection of the transaction
     * @param action the action to perform
     * @throws DataException if the operation fails
     */
    public void execute(DataTransactionIfc transaction, DataConnectionIfc connection, DataActionIfc action)
        throws DataException;

    /**
     * Resets the operation after a transaction.
     */
    public void initialize();
}
