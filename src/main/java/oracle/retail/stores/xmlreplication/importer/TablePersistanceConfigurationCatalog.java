package oracle.retail.stores.xmlreplication.importer;

import java.util.Map;

/**
 * Catalog of table configurations by table name.
 */
public class TablePersistanceConfigurationCatalog implements TablePersistanceConfigurationCatalogIfc
{
    /** Table name to its configuration. */
    protected Map<String, TablePersistanceConfiguration> configurations;

    /**
     * @param configurations table name to its configuration
     */
    public TablePersistanceConfigurationCatalog(Map<String, TablePersistanceConfiguration> configurations)
    {
        this.configurations = configurations;
    }

    /**
     * @see TablePersistanceConfigurationCatalogIfc#getTablePersistanceConfiguration(String)
     */
    @Override
    public TablePersistanceConfiguration getTablePersistanceConfiguration(String tableName)
    {
        return configurations.get(tableName);
    }
}
