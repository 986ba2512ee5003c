package oracle.retail.stores.xmlreplication;

import oracle.retail.stores.xmlreplication.importer.TablePersistanceConfiguratorIfc;

/**
 * Creates the objects used to import replication documents.
 */
public interface ImporterObjectFactoryIfc
{
    /**
     * @return a new configurator of the import (writer) catalog
     */
    public TablePersistanceConfiguratorIfc getTablePersistanceConfiguratorInstance();
}
