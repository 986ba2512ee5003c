package oracle.retail.stores.enterpriseconnection.manager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Statement;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.retail.stores.foundation.manager.data.DataCommand;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionPoolIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.xmlreplication.ImporterObjectFactoryIfc;
import oracle.retail.stores.xmlreplication.ReplicationObjectFactoryContainer;
import oracle.retail.stores.xmlreplication.importer.TablePersistanceConfigurationCatalogIfc;

import org.apache.log4j.Logger;

/**
 * Common base execute for data commands that interact with the Enterprise.
 */
public class EnterpriseDataCommand extends DataCommand implements EnterpriseDataCommandIfc
{
    private static Logger logger = Logger.getLogger(EnterpriseDataCommand.class);

    protected String serviceName = null;
    /**
     * Enterprise operations are kept apart from the local dataOperations. The same key may be
     * registered in both, and execute then runs both for one action.
     */
    protected HashMap<String, EnterpriseDataOperationIfc> enterpriseDataOperations = null;
    protected EnterpriseServiceLocatorIfc serviceLocator = null;
    protected String importerObjectFactoryName = "oracle.retail.stores.xmlreplication.ImporterObjectFactory";
    protected String inMemoryDBInitFileName = null;

    /**
     * Instantiates an EnterpriseDataCommand object.
     */
    public EnterpriseDataCommand()
    {
        enterpriseDataOperations = new HashMap<String, EnterpriseDataOperationIfc>();
    }
    
    /**
     * Retrieves the specified data operation.
     * <p>
     * 
     * @param key Search key.
     * @return EnterpriseDataOperationIfc, or null if one is not found.
     * @exception DataException declared for subclasses
     */
    protected EnterpriseDataOperationIfc getEnterpriseDataOperation(String key) throws DataException
    {
        // Returns null when nothing is registered; execute depends on that to decide what to run.
        EnterpriseDataOperationIfc edo = enterpriseDataOperations.get(key);

        // return results
        return (edo);
    }

    /**
     * Adds a data connection pool to this {@code DataCommand} and, if an
     * in-memory database init file is configured, initializes that database.
     * 
     * @param dcp the input {@code DataBaseConnectionPool}
     * @throws DataException if the pool cannot be added or the database cannot be initialized.
     * @see oracle.retail.stores.foundation.manager.data.DataCommand#addDataConnectionPool
     */
    @Override
    public void addDataConnectionPool(DataConnectionPoolIfc dcp) throws DataException
    {
        // The superclass call comes first so the pool is in place before
        // initializeInMemoryDatabase takes a connection from it. The in-memory database is only
        // set up if the file name was set before the pool was added.
        super.addDataConnectionPool(dcp);

        if(inMemoryDBInitFileName != null)
        {
            // Initialize the previously defined in-memory database.
            initializeInMemoryDatabase();    
        } 
    }

    /**
     * Adds a data operation to this {@code DataCommand}.
     * <p>
     * 
     * @param key unique data operation name
     * @param dop the input {@code DataOperation}
     * @throws DataException if key already exists
     */
    public void addDataOperation(String key, DataOperationIfc dop) throws DataException
    {
        // A duplicate key fails with code 5 and keeps the first registration.
        if (dataOperations.containsKey(key))
        {
            throw new DataException(
                    5,
                    "DataCommand contains duplicate key "
                    + key + "\n\texisting"
                    + dataOperations.get(key).getClass().getName()
                    + "\n\tnew" + dop.getClass().getName());
        }

        dataOperations.put(key, dop);
    }


    /**
     * Retrieves the specified data operation.
     * <p>
     * 
     * @param key Search key.
     * @return DataOperationIfc, or null if one is not found.
     * @exception DataException declared for subclasses
     */
    protected DataOperationIfc getDataOperation(String key) throws DataException
    {
        DataOperationIfc dop = dataOperations.get(key);

        // return results
        return (dop);
    }

    /**
     * Adds an enterprise data operation to this {@code DataCommand}.
     * <P>
     * use the function before calling execute
     * @param opName unique DataOperation name
     * @param dataOp the input {@code EnterpriseDataOperationIfc}
     * @throws DataException if the name already exists
     */
    @Override
    public void addEnterpriseDataOperation(String opName, EnterpriseDataOperationIfc dataOp)
        throws DataException
    {
        Object obj = enterpriseDataOperations.get(opName);
        // A duplicate name fails with code 5 and keeps the first registration.
        if (obj != null)
            throw new DataException(
                5,
                "DataCommand contains duplicate key "
                    + opName
                    + "\n\texisting"
                    + obj.getClass().getName()
                    + "\n\tnew"
                    + dataOp.getClass().getName());
        else
            enterpriseDataOperations.put(opName, dataOp);
    }

    /**
     * Sets the name of this service using this protocol.
     */
    @Override
    public void setServiceName(String name)
    {
        // Only the first name is kept; later calls have no effect.
        if (serviceName == null)
        {
            serviceName = name;
        }
    }

    /**
     * Execute the list of data operations in the transaction.
     * <P>
     * The data operations in the transaction are iterated through issuing a
     * {@code DataOperation execute()} for each sequentially until the transaction is complete.
     * Data operations within the transaction maintain order (synchronicity).
     * <p>
     * 
     * @exception DataException upon error
     * @see oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc#execute
     */
    public void execute(DataTransactionIfc dt) throws DataException
    {
        DataConnectionIfc connection = null;
        DataActionIfc[] actions = null;

        // get a connection
        try
        {
            // A pool failure is rethrown with the transaction name attached, before any
            // transaction has started.
            connection = dataConnectionPool.getDataConnection();
        }
        catch (DataException edata)
        {
            // add the transaction name to the exception and re-throw.
            edata.setTransactionName(dt.getTransactionName());
            throw edata;
        }

        // were we given a connection
        if (connection == null)
        {
            throw new DataException(3,
                    "Failed to get a DataConnection from the pool");
        }

        if (logger.isDebugEnabled())
            logger.debug("After get connection - connection in state " + getConnectionState(connection) + " for transaction " + dt.getTransactionName() + "");

        // start connection transaction
        if (logger.isDebugEnabled())
            logger.debug("Starting connection transaction.");

        // The timeout is applied before the transaction starts.
        connection.setConnectionTimeout(dt.getTransactionTimeout());
        try
        {
            connection.startTransaction();
            if (logger.isDebugEnabled())
                logger.debug("After get startTransaction - connection in state " + getConnectionState(connection) + " for transaction " + dt.getTransactionName() + "");

            // iterate through the actions
            actions = dt.getDataActions();
            // For each action the order is: the enterprise operation if isExecutedFirst, then the
            // local operation, then the enterprise operation if isExecutedLast. An enterprise
            // operation flagged both ways runs twice, and one flagged neither way never runs. A
            // key with no operation of either kind fails with code 5 and rolls back the whole
            // transaction.
            for (int i = 0; i < actions.length; i++)
            {
                String key = actions[i].getDataOperationName();
                DataOperationIfc dop = this.getDataOperation(key);
                EnterpriseDataOperationIfc edo = getEnterpriseDataOperation(key);

                if(edo == null && dop == null)
                {
                    logger.error("There is neither a DataOperation nor an EnterpriseDataOperation to complete " + key + ".");
                    throw new DataException(5, "DataCommand does not contain key " + key);
                }

                // run the enterprise data operation if signaled to run first
                if(edo != null && edo.isExecutedFirst())
                {
                    edo.execute(dt, connection, actions[i]);
                }
                
                // execution the local data operation
                if(dop != null)
                {
                    if (logger.isDebugEnabled())
                        logger.debug("Before data operation " + key + " - connection in state " + getConnectionState(connection) + " for transaction " + dt.getTransactionName() + "");

                    dop.execute(dt, connection, actions[i]);

                    if (logger.isDebugEnabled())
                        logger.debug("After data operation " + key + " - connection in state " + getConnectionState(connection) + " for transaction " + dt.getTransactionName() + "");
                }

                // run the enterprise data operation if signaled to run last
                if(edo != null && edo.isExecutedLast())
                {
                    edo.execute(dt, connection, actions[i]);
                }
            }

            // commit the connection transaction
            if (logger.isInfoEnabled())
                logger.info("Committing connection transaction " + dt.getTransactionName() + "");

            // The commit happens only after every action has succeeded, so a failure in any action
            // rolls back all of them.
            connection.commit();
            if (logger.isInfoEnabled())
                logger.info("Commit complete - connection in state " + getConnectionState(connection) + " for transaction " + dt.getTransactionName() + "");
        }
        catch (Throwable ethrow)
        {
            // Any Throwable, Errors included, ends as a DataException. Existing DataExceptions
            // keep their code; everything else becomes code 0 with the cause attached.
            DataException de = null;
            if (ethrow instanceof DataException)
            {
                de = (DataException) ethrow;
            }
            else
            {
                if (logger.isInfoEnabled())
                    logger.info("DataOperation threw an unhandled exception: ", ethrow);
                de = new DataException(0,
                        "An unknown error occurred executing the data transaction.",
                        ethrow);
            }

            // set the transaction name
            de.setTransactionName(dt.getTransactionName());

            // rollback connection transaction
            if (logger.isInfoEnabled())
                logger.info("Rolling back connection transaction.");

            try
            {
                if (logger.isDebugEnabled())
                    logger.debug("Before rollback - connection in state " + getConnectionState(connection) + " for transaction " + dt.getTransactionName() + "");

                connection.rollback();
                if (logger.isInfoEnabled())
                    logger.info("Rollback complete - connection in state " + getConnectionState(connection) + " for transaction " + dt.getTransactionName() + "");
            }
            catch (Exception erb)
            {
                // A rollback failure is swallowed so the original exception is what the caller
                // sees.
                ; // rollback failures are ignored
            }
            throw de;
        }
        finally
        {
            // release the connection
            try
            {
                // The connection is always returned to the pool, on success and on failure alike.
                // It is never null here because the null check above throws before the try.
                dataConnectionPool.releaseDataConnection(connection);
            }
            catch (Exception ignore)
            { // release failures are ignored

            }

            // Cleanup DataOperations through the IDataOperation interface.
            if (actions != null)
            {
                // After each transaction, every local operation that was named is reset through
                // initialize(); enterprise operations are not reset. Reset failures are only
                // logged. If getDataActions threw, actions is null and nothing is reset.
                for (int i = 0; i < actions.length; i++)
                {
                    String key = actions[i].getDataOperationName();
                    try
                    {
                        DataOperationIfc dop = this.getDataOperation(key);
                        if (dop != null)
                        {
                            dop.initialize();
                        }
                    }
                    catch (Throwable eth)
                    {
                        logger.warn("Unhandled exception initializing DataOperation "
                                +key+" "
                                +"- Exception: "
                                +eth+"");
                    }

                }
            }
        }
    }

    /**
     * Initializes tables in a previously defined in-memory database.
     * 
     * @throws DataException Thrown when an initialization fails.
     */
    protected void initializeInMemoryDatabase() throws DataException
    {
        JdbcReplicationDataConnection conn = null;
        // Load data from existing file into in-memory database.
        try (InputStream stream = new FileInputStream(new File(inMemoryDBInitFileName)))
        {
            conn = (JdbcReplicationDataConnection) dataConnectionPool.getDataConnection();
            TablePersistanceConfigurationCatalogIfc catalog = conn.getReplicationImporterHandler().getConfigurationCatalog();

            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            // The size is only an initial capacity; the buffer grows as needed.
            StringBuffer command = new StringBuffer(150000);
        
            String line;
            boolean initializeTable = false;
            // A line containing " TABLE " switches collection on or off, depending on whether the
            // catalog configures that table. All following lines are kept or dropped until the
            // next such line. Lines before the first TABLE line are always dropped. The match is
            // case-sensitive and needs a space on both sides. Everything collected is run as one
            // statement.
            while((line = reader.readLine()) != null)
            {
                // Get the table name if this line names a table.
                int index = line.indexOf(" TABLE ");
                if(index != -1)
                {
                    // Is there a table configuration for this table?
                    String tableName = getTableName(line);
                    if(catalog.getTablePersistanceConfiguration(tableName) == null)
                    {
                        // Don't load table from file into database.
                        initializeTable = false;
                    }
                    else
                    {
                        // Load table from file into database.
                        initializeTable = true;
                    }
                }

                // Collect the lines for this table.
                if(initializeTable)
                {
                    command.append(line);
                    command.append("\n");
                }
            }
            
            // Execute the command that will initialize the database.
            try (Statement statement = conn.getConnection().createStatement())
            {
                statement.execute(command.toString());
            }
            reader.close();
            conn.getConnection().commit();
        }
        catch (Exception e)
        {
            // Any failure, whether in file, connection or SQL, becomes DataException code 5.
            logger.error("Error initializing the centralized returns in-memory database.", e);
            throw new DataException(5, "Error initializing the centralized returns in-memory database.", e);
        }
        finally
        {
            if (conn != null)
            {
                dataConnectionPool.releaseDataConnection(conn);
            }
        }
    }
    
    /**
     * Gets the name of the table associated with this sql statement,
     * i.e. the token following the first {@code TABLE} token.
     * 
     * @param line SQL statement
     * @return Table name, or null if none is found
     */
    protected String getTableName(String line)
    {
        // Tokens split on whitespace only. "CREATE TABLE PA_CT (ID_CT" gives "PA_CT", "CREATE
        // TABLE PA_CT(" gives "PA_CT(", and "DROP TABLE" with nothing after gives null.
        String tableName = null;
        StringTokenizer tokenizer = new StringTokenizer(line);
        boolean notFound = true;
        while(tokenizer.hasMoreTokens() && notFound)
        {
            String token = tokenizer.nextToken();
            if(token.equals("TABLE") && tokenizer.hasMoreTokens())
            {
                tableName = tokenizer.nextToken();
                notFound = false;
            }
        }

        return tableName;
    }
    
    /**
     * Sets the ImporterObjectFactory on the replication container if none is set yet.
     * 
     */

    private void setImporterObjectFactory()
    {
    	// A factory is created only when the container has none, so the first factory set stays in
    	// place even if the name changes later.
    	if(ReplicationObjectFactoryContainer.getInstance().getImporterObjectFactory() == null)
    	{
	        try
	        {
		        // The class needs an accessible no-argument constructor. Any failure becomes an
		        // IllegalArgumentException, so a bad name fails during configuration.
		        Class<?> classObj = Class.forName(importerObjectFactoryName);
		        ImporterObjectFactoryIfc factory = (ImporterObjectFactoryIfc) classObj.newInstance();
		        ReplicationObjectFactoryContainer.getInstance().setImporterObjectFactory(factory);
	        }
	        catch (ClassNotFoundException e)
	        {
	            System.out.println("Failed to find class for ImporterObjectFactoryIfc: " + importerObjectFactoryName);
	            e.printStackTrace();
	            logger.error("Failed to find class for ImporterObjectFactoryIfc: " + importerObjectFactoryName, e);
	            throw new IllegalArgumentException("Failed to find class for ImporterObjectFactoryIfc: " + importerObjectFactoryName);
	        }
	        catch (InstantiationException e)
	        {
	            System.out.println("Failed to Instantiate class for ImporterObjectFactoryIfc: " + importerObjectFactoryName);
	            e.printStackTrace();
	            logger.error("Failed to Instantiate class for ImporterObjectFactoryIfc: " + importerObjectFactoryName, e);
	            throw new IllegalArgumentException("Failed to Instantiate class for ImporterObjectFactoryIfc: " + importerObjectFactoryName);
	        }
	        catch (IllegalAccessException e)
	        {
	            System.out.println("Failed to Instantiate class (illegal access) for ImporterObjectFactoryIfc: " + importerObjectFactoryName);
	            e.printStackTrace();
	            logger.error("Failed to Instantiate class (illegal access) for ImporterObjectFactoryIfc: " + importerObjectFactoryName, e);
	            throw new IllegalArgumentException("Failed to Instantiate class (illegal access) for ImporterObjectFactoryIfc: " + importerObjectFactoryName);
	        }
    	}
    }
    
    /**
     * Sets the name of the ImporterObjectFactory 
     * 
     * @param importerObjectFactoryName the importerObjectFactoryName to set
     * 
     */
    
    public void setImporterObjectFactoryName(String importerObjectFactoryName)
    {
        this.importerObjectFactoryName = importerObjectFactoryName;
        // Setting the name loads the factory at once, not at first use.
        setImporterObjectFactory();
    }

    /**
     * Sets the in-memory SQL file name.
     * 
     * @param inMemoryDBInitFileName the inMemoryDBInitFileName to set
     */
    public void setInMemoryDBInitFileName(String inMemoryDBInitFileName)
    {
        this.inMemoryDBInitFileName = inMemoryDBInitFileName;
    }
}
