package oracle.retail.stores.foundation.manager.data;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataCommandIfc;

/**
 * Base of the data commands: holds data operations by name and the pool whose
 * connections a subclass runs the actions of a data transaction on.
 */
public abstract class DataCommand implements DataCommandIfc, SystemDataCommandIfc
{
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
