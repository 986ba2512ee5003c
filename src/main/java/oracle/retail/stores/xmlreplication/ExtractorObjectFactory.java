package oracle.retail.stores.xmlreplication;

import oracle.retail.stores.xmlreplication.extractor.EntitySearch;
import oracle.retail.stores.xmlreplication.extractor.EntitySearchIfc;
import oracle.retail.stores.xmlreplication.extractor.ReaderCatalogConfigurator;
import oracle.retail.stores.xmlreplication.extractor.ReaderCatalogConfiguratorIfc;
import oracle.retail.stores.xmlreplication.result.Entity;
import oracle.retail.stores.xmlreplication.result.EntityBatch;
import oracle.retail.stores.xmlreplication.result.EntityBatchIfc;
import oracle.retail.stores.xmlreplication.result.EntityIfc;

/**
 * Creates the objects used to export (extract) data for replication.
 */
public class ExtractorObjectFactory
{
    /**
     * @return a new, empty entity batch
     */
    public EntityBatchIfc getEntityBatchInstance()
    {
        return new EntityBatch();
    }

    /**
     * @return a new entity search without search fields
     */
    public EntitySearchIfc getEntitySearchInstance()
    {
        return new EntitySearch();
    }

    /**
     * @return a new configurator of the export reader catalog
     */
    public ReaderCatalogConfiguratorIfc getReaderCatalogConfiguratorInstance()
    {
        return new ReaderCatalogConfigurator();
    }

    /**
     * @param name the entity name of the export configuration
     * @return a new, empty entity of that name
     */
    public EntityIfc getEntityInstance(String name)
    {
        return new Entity(name);
    }
}
