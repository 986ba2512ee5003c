package oracle.retail.stores.enterpriseconnection.manager;

import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.xmlreplication.importer.XMLReplicationImporterHandler;

import org.apache.xerces.parsers.SAXParser;

/**
 * The ReplicationImportHandlerContainerIfc is the interface for classes
 * that hold a replication parser and importer handler.
 */
public interface ReplicationImportHandlerContainerIfc
{    
    /**
     * Return the replication parser.
     * 
     * @return SAXParser
     */
    public org.apache.xerces.parsers.SAXParser getReplicationParser();
    
        /**
     * Return the replication importer handler
     * 
     * @return XMLReplicationImporterHandler
     */
    public XMLReplicationImporterHandler getReplicationImporterHandler();

    /**
     * Set the replication import configuration file name.
     * 
     * @param fileName name of file to be used for parsing.
     * @throws DataException if the parser cannot be configured
     */
    public void setImportReplicationConfigFileName(String fileName) throws DataException;
}
