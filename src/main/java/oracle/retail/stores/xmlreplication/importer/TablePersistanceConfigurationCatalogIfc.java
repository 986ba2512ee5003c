package oracle.retail.stores.xmlreplication.importer;

/**
 * The tables the importer may write.
 */
public interface TablePersistanceConfigurationCatalogIfc
{
    /**
     * @param tableName a table name
     * @return the table's configuration, or null when the table is not configured
     */
    public TablePersistanceConfiguration getTablePersistanceConfiguration(String tableName);
}
