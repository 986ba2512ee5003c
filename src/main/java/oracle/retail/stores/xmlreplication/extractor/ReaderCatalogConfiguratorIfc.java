package oracle.retail.stores.xmlreplication.extractor;

import java.io.InputStream;

/**
 * Builds an export reader catalog from its XML configuration.
 */
public interface ReaderCatalogConfiguratorIfc
{
    /**
     * @param stream the export configuration XML
     * @return the configured catalog
     * @throws ReplicationExportException if the stream is null or not a valid configuration
     */
    public EntityReaderCatalogIfc configureReaderCatalog(InputStream stream)
        throws ReplicationExportException;
}
