package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * A pool that hands out data connections and takes them back.
 */
public interface DataConnectionPoolIfc
{
    /**
     * Returns a connection for one data transaction.
     *
     * @return a data connection
     * @throws DataException if no connection can be provided
     */
    public DataConnectionIfc getDataConnection() throws DataException;

    /**
     * Returns a connection to the pool for reuse.
     *
     * @param connection the connection to give back
     */
    public void releaseDataConnection(DataConnectionIfc connection);
}
