package oracle.retail.stores.foundation.manager.data;

import java.util.LinkedList;

import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc;

import org.apache.log4j.Logger;

/**
 * A connection pool that hands out a released connection when one is free and
 * otherwise makes a new one as a copy of its prototype connection.
 */
public class DataConnectionPool implements DataConnectionPoolIfc
{
    private static final Logger logger = Logger.getLogger(DataConnectionPool.class);

    protected String name = null;
    protected SystemDataConnectionIfc connection = null;
    protected LinkedList<DataConnectionIfc> freeConnections = new LinkedList<DataConnectionIfc>();

    /**
     * @param name the pool name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @param connection the prototype of the connections this pool makes
     */
    public void setConnection(SystemDataConnectionIfc connection)
    {
        this.connection = connection;
    }

    /**
     * Returns a free connection, or a new copy of the prototype.
     *
     * @return a data connection
     * @throws DataException declared by the interface
     */
    public synchronized DataConnectionIfc getDataConnection() throws DataException
    {
        if (!freeConnections.isEmpty())
        {
            return freeConnections.removeFirst();
        }
        if (logger.isDebugEnabled())
        {
            logger.debug("Pool " + name + " creates a new connection.");
        }
        return connection.createInitialCopy();
    }

    /**
     * Takes a connection back for reuse.
     *
     * @param dataConnection the connection to give back
     */
    public synchronized void releaseDataConnection(DataConnectionIfc dataConnection)
    {
        freeConnections.addLast(dataConnection);
    }
}
