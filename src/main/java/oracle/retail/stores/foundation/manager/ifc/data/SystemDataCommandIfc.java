package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * The configuration side of a data command: its operations and its pool.
 */
public interface SystemDataCommandIfc
{
    /**
     * Adds a data operation under a unique name.
     *
     * @param name operation name
     * @param operation the operation
     * @throws DataException if the name is already taken
     */
    public void addDataOperation(String name, DataOperationIfc operation) throws DataException;

    /**
     * Sets the connection pool the command runs its transactions on.
     *
     * @param pool the connection pool
     * @throws DataException if the pool cannot be added
     */
    public void addDataConnectionPool(DataConnectionPoolIfc pool) throws DataException;
}
