package oracle.retail.stores.foundation.manager.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataCommandIfc;

import org.apache.log4j.Logger;

/**
 * A data command: holds data operations by name and runs the actions of a data
 * transaction through them on one connection of its pool, in one database
 * transaction.
 */
public class DataCommand implements DataCommandIfc, SystemDataCommandIfc
{
    private static final Logger logger = Logger.getLogger(DataCommand.class);

    protected String name = null;
    protected HashMap<String, DataOperationIfc> dataOperations = new HashMap<String, DataOperationIfc>();
    protected DataConnectionPoolIfc dataConnectionPool = null;

    /**
     * @param name the command name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the command name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the pool the transactions run on.
     *
     * @param pool the connection pool
     * @throws DataException declared for subclasses
     */
    public void addDataConnectionPool(DataConnectionPoolIfc pool) throws DataException
    {
        dataConnectionPool = pool;
    }

    /**
     * Adds a data operation under a unique name.
     *
     * @param key operation name
     * @param operation the operation
     * @throws DataException code 5 if the name is already taken
     */
    public void addDataOperation(String key, DataOperationIfc operation) throws DataException
    {
        if (dataOperations.containsKey(key))
        {
            throw new DataException(5, "DataCommand contains duplicate key " + key);
        }
        dataOperations.put(key, operation);
    }

    /**
     * Runs every action of the transaction through its operation, then commits;
     * on failure rolls back and throws. The connection goes back to the pool and
     * the named operations are reset afterwards.
     *
     * @param transaction the data transaction
     * @throws DataException code 5 for an unknown operation, the failure's code otherwise
     */
    public void execute(DataTransactionIfc transaction) throws DataException
    {
        DataConnectionIfc connection = dataConnectionPool.getDataConnection();
        DataActionIfc[] actions = transaction.getDataActions();
        connection.setConnectionTimeout(transaction.getTransactionTimeout());
        try
        {
            connection.startTransaction();
            for (DataActionIfc action : actions)
            {
                DataOperationIfc operation = dataOperations.get(action.getDataOperationName());
                if (operation == null)
                {
                    throw new DataException(5, "DataCommand does not contain key " + action.getDataOperationName());
                }
                operation.execute(transaction, connection, action);
            }
            connection.commit();
        }
        catch (Exception e)
        {
            DataException de = (e instanceof DataException) ? (DataException) e
                : new DataException(0, "An unknown error occurred executing the data transaction.", e);
            de.setTransactionName(transaction.getTransactionName());
            try
            {
                connection.rollback();
            }
            catch (DataException erb)
            {
                logger.warn("Rollback failed for transaction " + transaction.getTransactionName(), erb);
            }
            throw de;
        }
        finally
        {
            dataConnectionPool.releaseDataConnection(connection);
            for (DataActionIfc action : actions)
            {
                DataOperationIfc operation = dataOperations.get(action.getDataOperationName());
                if (operation != null)
                {
                    operation.initialize();
                }
            }
        }
    }

    /**
     * Describes the state of a connection for the debug log.
     *
     * @param connection the connection
     * @return a short text such as "open, in transaction"
     */
    protected String getConnectionState(DataConnectionIfc connection)
    {
        if (!(connection instanceof JdbcDataConnection))
        {
            return String.valueOf(connection);
        }
        Connection jdbc = ((JdbcDataConnection) connection).jdbcConnection;
        if (jdbc == null)
        {
            return "not opened";
        }
        try
        {
            if (jdbc.isClosed())
            {
                return "closed";
            }
            return jdbc.getAutoCommit() ? "open, autocommit" : "open, in transaction";
        }
        catch (SQLException e)
        {
            return "unknown (" + e.getMessage() + ")";
        }
    }
}
