package oracle.retail.stores.enterpriseconnection.manager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;

import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.data.SQLExceptionMapperIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.xmlreplication.ReplicationObjectFactoryContainer;
import oracle.retail.stores.xmlreplication.importer.ReplicationImportException;
import oracle.retail.stores.xmlreplication.importer.TablePersistanceConfigurationCatalogIfc;
import oracle.retail.stores.xmlreplication.importer.TablePersistanceConfiguratorIfc;
import oracle.retail.stores.xmlreplication.importer.XMLReplicationImporterHandler;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;

/**
 * This class extends JdbcDataConnection and holds a replication parser and
 * importer handler.
 */
public class JdbcReplicationDataConnection extends JdbcDataConnection
    implements ReplicationImportHandlerContainerIfc
{
    /** Use logger */
    private static Logger logger = Logger.getLogger(JdbcReplicationDataConnection.class);

    /**
     * protected member holding a replication configuration document
     * handler.
     */
    protected XMLReplicationImporterHandler  replicationImporterHandler = null;
    /**
     * Name of the replication import configuration file.
     */
    protected String importReplicationConfigFileName = null;

    /**
     * This SAXParser is used to parse the xml configuration file
     */
    private SAXParser replicationParser = null;

    /**
     * Default Constructor
     */
    public JdbcReplicationDataConnection()
    {
        super();
    }
    
    /**
     * Constructor 
     * 
     * @param name                connection name
     * @param driver              JDBC driver
     * @param databaseURL         database to connect to
     * @param userid              user id
     * @param password            password
     * @param oracleSSLVersion    oracleSSLVersion
     * @param jdbcHelper          JDBC helper object
     * @param exceptionMap        exception map to use for this connection; may be null if
     *           default connection or resource object
     */
    public JdbcReplicationDataConnection(String name, String driver, String databaseURL, String userid, String password,
            String oracleSSLVersion, Object jdbcHelper, SQLExceptionMapperIfc exceptionMap)
    {
        super(name, driver, databaseURL, userid, password, oracleSSLVersion, jdbcHelper, exceptionMap);
    }

    /**
     * Build the replication parser and the importer handler.
     * @throws DataException if the replication configuration file cannot be read
     */
    protected void buildReplicationImporterHandler() throws DataException
    {
        try
        {
            // The catalog is read before any field is assigned, so a missing or unreadable
            // configuration file leaves the parser and handler unchanged.
            TablePersistanceConfigurationCatalogIfc catalog = configureCatalog(importReplicationConfigFileName);

            this.replicationParser                  = new SAXParser();

            // DTD validation is turned off, so replication documents are not checked for validity
            // before the handler receives them.
            this.replicationParser.setFeature("http://xml.org/sax/features/validation", false);

            this.replicationImporterHandler = new XMLReplicationImporterHandler();

            this.replicationImporterHandler.setConfigurationCatalog(catalog);

            
            // One handler object serves as both content and error handler, so parse events and
            // parse errors reach the same catalog-backed importer.
            this.replicationParser.setContentHandler(this.replicationImporterHandler);
            this.replicationParser.setErrorHandler(this.replicationImporterHandler);
        }
        catch(ReplicationImportException rie)
        {
            // Not logged here; configureCatalog logs the failures it raises itself before
            // throwing.
            throw new DataException(5, "Error configuring the Replicaiton Import Handler.", rie);
        }
        catch(Exception e)
        {
            // Any other failure, including an unsupported SAX feature, is logged and wrapped the
            // same way.
            logger.error("Error configuring XML Data Replication import XML document.", e);
            throw new DataException(5, "Error configuring the Replicaiton Import Handler.", e);
        }

    }
    
    /**
     * Configure the Catalog object with table persistance configurations.
     *
     * @param configName      XML configuration file name
     * @return Catalog object containing table persistance configurations
     * @exception ReplicationImportException thrown if an error occurs during configuration
     */
    protected TablePersistanceConfigurationCatalogIfc configureCatalog (String configName)
                                                                     throws ReplicationImportException
    {
        TablePersistanceConfiguratorIfc config = null;
        TablePersistanceConfigurationCatalogIfc catalog = null;
        try
        {
            InputStream stream = null;
                
            ClassLoader loader = getClass().getClassLoader();
        
           
            // getClassLoader returns null for classes loaded by the bootstrap loader; this is
            // reported as a configuration failure.
            if ( loader == null )
            {
                logger.error("Error getting ClassLoader for Data Replication import configuration");
                throw new ReplicationImportException ("Error getting ClassLoader for Data Replication import configuration");
            }
            
            // use the first URL resource found for the configuration
            Enumeration rs = loader.getResources(configName);
            // Only the first URL is opened, and later resources of the same name on the class path
            // are ignored. With no match, stream stays null when handed to the configurator.
            while (rs.hasMoreElements())
            {
                Object res = rs.nextElement();
                if ( res instanceof URL)
                {
                    URL url = (URL) res;
                    stream = url.openStream();
                    break;
                }
               
            }
            
            config = ReplicationObjectFactoryContainer.getInstance().getImporterObjectFactory().getTablePersistanceConfiguratorInstance();
           try (InputStream in = stream)
           {
               catalog = config.configureWriterCatalog(in);
           }
        }
        catch (IOException e)
        {
            logger.error("IO error reading " + configName + "for Data Replication import configuration",e);
            throw new ReplicationImportException ("IO error reading " + configName + "for Data Replication import configuration", e);
        }

        return (catalog);
    }
    
    /**
     * Create new instance of SystemDataConnectionIfc with same name, type, driver, etc. parameters
     * as the copied instance.
     * @return new instance with copied configuration
     */
    @Override
    public SystemDataConnectionIfc createInitialCopy()
    {
        // A missing exception map is configured on this instance before copying, and a
        // configuration failure aborts the copy with IllegalStateException.
        if (exceptionMap == null)
        {
            try
            {
                configureExceptionMap();
    
            }
            catch(ConfigurationException econfig)
            {
                logger.error("Exception mapping configuration error: " + econfig);
                throw new IllegalStateException("Exception mapping configuration error: " + econfig);
            }
        }
    
        JdbcReplicationDataConnection conn = new JdbcReplicationDataConnection(name, driver, databaseUrl,
                userid, password, oracleSSLVersion, jdbcHelper, exceptionMap);
        try {
            // A replication build failure is only logged and the copy is still returned. Because
            // the copy's file name is already stored by then, its setter will not retry the build.
            conn.setImportReplicationConfigFileName( importReplicationConfigFileName );
        }catch(DataException e) {
            logger.info("Failed to create replication configuration");
        }
        return conn;

    }

    /**
     * Return the replication parser.
     * @return SAXParser to be used for replication.
     * @see oracle.retail.stores.enterpriseconnection.manager.ReplicationImportHandlerContainerIfc#getReplicationParser()
     */
    @Override
    public SAXParser getReplicationParser()
    {
        // Null until a configuration file name has been set and the handler built.
        return this.replicationParser;
    }
    
    /**
     * Return the Importer Handler for processing Replication documents
     * @return XMLReplicationImporterHandler for processing replication documents.
     * @see oracle.retail.stores.enterpriseconnection.manager.ReplicationImportHandlerContainerIfc#getReplicationImporterHandler()
     */
    @Override
    public XMLReplicationImporterHandler getReplicationImporterHandler()
    {
        return this.replicationImporterHandler;
    }

    /**
     * Set the value of replication configuration file, only if none has been set yet.
     * @param fileName the file name of the replication parser's configuration
     * @throws DataException if any problem occurs building the replication importer handler.
     * @see oracle.retail.stores.enterpriseconnection.manager.ReplicationImportHandlerContainerIfc#setImportReplicationConfigFileName(java.lang.String)
     */
    @Override
    public void setImportReplicationConfigFileName(String fileName) throws DataException 
    {
        // Only the first call takes effect. The name is stored before building, so if the build
        // throws, later calls still do nothing and the parser or handler may stay null.
        if(this.importReplicationConfigFileName == null)
        {
            this.importReplicationConfigFileName = fileName;
            buildReplicationImporterHandler();
        }
    }
   
}
