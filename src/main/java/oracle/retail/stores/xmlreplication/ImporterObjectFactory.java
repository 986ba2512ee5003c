/*
 * Default importer factory: each call returns a new TablePersistanceConfigurator, which turns the
 * import configuration XML into the catalog of writable tables.
 */
package oracle.retail.stores.xmlreplication;

import oracle.retail.stores.xmlreplication.importer.TablePersistanceConfigurator;
import oracle.retail.stores.xmlreplication.importer.TablePersistanceConfiguratorIfc;

/**
 * Default importer object factory.
 */
public class ImporterObjectFactory implements ImporterObjectFactoryIfc
{
    /**
     * @return a new TablePersistanceConfigurator
     */
    @Override
    public TablePersistanceConfiguratorIfc getTablePersistanceConfiguratorInstance()
    {
        return new TablePersistanceConfigurator();
    }
}
