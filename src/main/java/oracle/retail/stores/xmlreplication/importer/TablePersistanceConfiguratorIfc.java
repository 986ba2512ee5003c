package oracle.retail.stores.xmlreplication.importer;

import java.io.InputStream;

/**
 * Builds the import (writer) catalog from its XML configuration.
 */
public interface TablePersistanceConfiguratorIfc
{
    /**
     * @param stream the import configuration XML
     * @return the configured catalog
     * @throws ReplicationImportException if the stream is null or not a valid configuration
     */
    public TablePersistanceConfigurationCatalogIfc configureWriterCatalog(InputStream stream)
        throws ReplicationImportException;
}
