package oracle.retail.stores.enterpriseconnection.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URL;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.retail.stores.domain.discount.DiscountRuleConstantsIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.xmlreplication.ExtractorObjectFactory;
import oracle.retail.stores.xmlreplication.ReplicationObjectFactoryContainer;
import oracle.retail.stores.xmlreplication.extractor.EntityReaderCatalogIfc;
import oracle.retail.stores.xmlreplication.extractor.EntitySearchIfc;
import oracle.retail.stores.xmlreplication.extractor.ReaderCatalogConfiguratorIfc;
import oracle.retail.stores.xmlreplication.extractor.ReplicationExportException;
import oracle.retail.stores.xmlreplication.result.EntityBatchIfc;
import oracle.retail.stores.xmlreplication.result.EntityIfc;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

/**
 * Base operation that extracts data through XML replication and forwards
 * it to the enterprise.
 */
public abstract class EnterpriseSaveByReplication extends EnterpriseDataOperation implements DiscountRuleConstantsIfc
{
    /**
     * Static and protected, so all subclasses log under this class's name. It is separate from the
     * private logger of EnterpriseDataOperation.
     */
    protected static Logger logger =
        Logger.getLogger(EnterpriseSaveByReplication.class);

    /**
     * Name of JAXB Context from which Retail POS POJO Elements can
     * be created
     */
    protected static final String JAXB_CONTEXT = "oracle.retail.stores.commerceservices.util.xml";

    /**
     * Format configuration xyyyMMdd
     **/
    protected static final SimpleDateFormat FORMAT_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");

    /**
     * Format configuration xyyyyMMddHHmmss
     **/
    protected static final SimpleDateFormat FORMAT_HHMMSS = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * Reader catalog for the XML data replication service
     **/
    protected EntityReaderCatalogIfc readerCatalog = null;

    /**
     * the external configuration file for the XML data replication service
     **/
    protected String exportConfigFile = null;

    public EnterpriseSaveByReplication()
    {
        // The superclass constructor looks up the enterprise web service bean.
        super();
    }

    /**
     * Executes the operation
     * Builds the replication XML from the database and sends it
     * to the enterprise web service for import.
     *
     * @param dataTransaction
     * @param con
     * @param dataAction
     * @throws DataException if something goes wrong.
     */
    @Override
    public void execute(DataTransactionIfc dataTransaction,
            DataConnectionIfc con,
            DataActionIfc dataAction)
    throws DataException
    {
        // Create XML for updating DB
        String xmlUpdate = getUpdateXMLFromDB(con, dataAction);
        // sends XML back for update

        try
        {
            // The XML is built before this try, so a DataException from building it reaches the
            // caller unchanged. Only failures from here on are mapped by logRemoteExceptions.
            EnterpriseWebServiceOperation enterpriseWebServiceOperation = getEnterpriseWebService();
            enterpriseWebServiceOperation.importTransactions(xmlUpdate);
        
            if (logger.isDebugEnabled())
            {
                // Logged only after the import call returned without an exception.
                logger.debug("WEBSERVICE CALL: " + xmlUpdate);
            }
        }
        catch (Exception e)
        {
            // Always throws a DataException, so a failed send never lets execute return normally.
            logRemoteExceptions(e, "Forarding data to central", null);
        }

    }

    /**
     * Reads the entity from the database and builds the replication XML
     * @param con
     * @param dataAction
     * @return XML update sting for DB.
     * @throws DataException
     */
    protected String getUpdateXMLFromDB(DataConnectionIfc con, DataActionIfc dataAction) throws DataException
    {
        // create the extract object factory if needed
        if (ReplicationObjectFactoryContainer.getInstance().getExtractorObjectFactory() == null)
        {
            // The factory is stored in the shared container the first time it is needed. Every
            // later call, from any operation, reuses that instance.
            ExtractorObjectFactory factory = new ExtractorObjectFactory();
            ReplicationObjectFactoryContainer.getInstance().setExtractorObjectFactory(factory);
        }

        Connection jdbcConnection = null;
        EntityBatchIfc batch = ReplicationObjectFactoryContainer.getInstance().getExtractorObjectFactory().getEntityBatchInstance();
        // Every batch built here carries the same fixed ID.
        batch.setBatchId("UpdateBatch");
        // The connection cast below requires a JdbcDataConnection. Any other connection type
        // causes a ClassCastException that is not wrapped as a DataException.
        String batchXML = null;

        // retrieves a jdbc connection from the data source container
        // we can use this as long as we know it is a jdbc data connection
        jdbcConnection = ((JdbcDataConnection) con).getConnection();

        // retrieves the parameters to search by through the action and set into the search criteria
        EntitySearchIfc search = ReplicationObjectFactoryContainer.getInstance().getExtractorObjectFactory().getEntitySearchInstance();
        // The subclass copies its search criteria from the data action. The reader catalog and
        // entity are also obtained before the try, so their DataExceptions pass straight through.
        addEntitySearchFields(search, dataAction);
        
        // get the reader catalog
        EntityReaderCatalogIfc catalog = getReaderCatalog();
        // the entity to read
        EntityIfc entity = getEntity();
        try
        {
            // The entity is filled in place from the database and then added as the only entity in
            // the batch.
            catalog.readEntity(entity, search, jdbcConnection);
            
            // generate an entity batch, add the resulting entity to it
            batch.addEntity(entity);
            Document batchDoc = batch.generateDocument();
            batchXML = buildXMLString(batchDoc);
        }
        catch (ReplicationExportException e)
        {
            // Only ReplicationExportException is wrapped here. DataException from buildXMLString
            // propagates as it is.
            throw new DataException(0,
                    "Error generating replicaiton entity.", e);
        }

        return batchXML;
    }

    /**
     * Sets inforation into the EntitySearch from the data action object
     * @param search
     * @param dataAction
     */
    protected abstract void addEntitySearchFields(EntitySearchIfc search, DataActionIfc dataAction);

    /**
     * @return the entity to read
     */
    protected abstract EntityIfc getEntity();

    /**
     * Returns or creates the {@link #readerCatalog} for
     * the XML data replication service.
     *
     * @return {@link #readerCatalog}
     * @throws DataException If there are errors.
     */
    protected EntityReaderCatalogIfc getReaderCatalog()
        throws DataException
    {
        // get the export xml configuration file
        if (this.readerCatalog == null)
        {
            // The catalog is built once per instance and cached. If building fails, the field
            // stays null and the next call tries again.
            String configName = getExportConfigFile();
            InputStream stream = null;
            ClassLoader loader = this.getClass().getClassLoader();
            // getClassLoader returns null for classes loaded by the bootstrap loader. The resource
            // lookup below needs a real loader.
            if (loader == null)
            {
                logger.error("Exception encountered getting ClassLoader for the replication configuration file " + configName);
                throw new DataException(5,
                        "Exception encountered getting ClassLoader for the replication configuration file " + configName);
            }
            try
            {
                // Only the first matching resource on the class path is used. If none matches,
                // stream stays null and is still passed to the configurator.
                Enumeration<URL> rs = loader.getResources(configName);
                if (rs.hasMoreElements())
                {
                    URL url = rs.nextElement();
                    stream = url.openStream();
                }

            }
            catch (IOException e)
            {
                logger.error("Exception encountered reading the replication configuration file " + configName, e);
                throw new DataException(5,
                        "Exception encountered reading the replication configuration file " + configName, e);
            }

            // get a configurator from the object factory; the stream is closed once it is read
            try (InputStream in = stream)
            {
                ReaderCatalogConfiguratorIfc config = ReplicationObjectFactoryContainer.getInstance().getExtractorObjectFactory().getReaderCatalogConfiguratorInstance();
                // The configurator comes from the shared extractor factory. getUpdateXMLFromDB
                // creates that factory if it is missing, and it does so before this method is
                // called.
                this.readerCatalog = config.configureReaderCatalog(in);

            }
            catch (ReplicationExportException | IOException e)
            {
                throw new DataException(0,
                                        "Error generating replication configuration.", e);
            }
        }

        return this.readerCatalog;
    }

    /**
     * @return the exportConfigFile
     */
    public String getExportConfigFile()
    {
        return exportConfigFile;
    }

    /**
     * @param configFile the exportConfigFile to set
     * @throws DataException
     */
    public void setExportConfigFile(String configFile)
        throws DataException
    {
        // The cached reader catalog is not cleared here. Changing the file after the first
        // getReaderCatalog call therefore has no effect on this instance.
        this.exportConfigFile = configFile;
    }

    /**
     * Serializes the document to an XML string.
     *
     * @param document
     * @return the document as XML text
     * @throws DataException
     */
    public String buildXMLString (Document document)
            throws DataException
    {
        // Use a StringWriter
        StringWriter outText = new StringWriter();
        // Output goes to an in-memory writer, so the returned string has no byte encoding applied.
        StreamResult sr = new StreamResult(outText);

        // setup the output properties
        Properties oprops = new Properties();
        // set the output method
        oprops.put(OutputKeys.METHOD, "xml");
        // keep the xml declaration
        oprops.put(OutputKeys.OMIT_XML_DECLARATION, "no");
        // Indentation is switched on here. The width is set separately on the transformer below.
        oprops.put(OutputKeys.INDENT, "yes");
        // setup the system and public id if the doctype exists
        if (document.getDoctype() != null)
        {
            // The document's public and system IDs are carried over so the serialized output keeps
            // its DOCTYPE.
            if (document.getDoctype().getPublicId() != null)
            {
                oprops.put(OutputKeys.DOCTYPE_PUBLIC, document.getDoctype()
                        .getPublicId());
            }
            if (document.getDoctype().getSystemId() != null)
            {
                oprops.put(OutputKeys.DOCTYPE_SYSTEM, document.getDoctype()
                        .getSystemId());
            }
        }

        // create transformer
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer t = null;
        try
        {
            t = tf.newTransformer();
            // set the output properties
            t.setOutputProperties(oprops);
            // The key is namespace-qualified, so a transformer that does not recognize it ignores
            // it instead of throwing. Where it is recognized, nested elements are indented four
            // spaces per level.
            t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
            // transform document to XML text
            t.transform(new DOMSource(document), sr);
        }
        catch (TransformerException ex)
        {
            logger.error("Exception encountered generating replicaiton XML file." , ex);
            // Only TransformerException is caught. A failure to create the factory itself is not
            // converted to a DataException.
            throw new DataException(0,
                    "Exception encountered generating replicaiton XML file." , ex);

        }

        // return node as text
        String ret = outText.toString();
        return ret;
    }

}
