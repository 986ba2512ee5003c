package oracle.retail.stores.xmlreplication.importer;

import java.util.List;

/**
 * How the importer writes one table: its name and key columns.
 */
public class TablePersistanceConfiguration
{
    /** The table name. */
    protected String tableName;

    /** The columns that identify a row. */
    protected List<String> keyColumns;

    /**
     * @param tableName the table name
     * @param keyColumns the columns that identify a row
     */
    public TablePersistanceConfiguration(String tableName, List<String> keyColumns)
    {
        this.tableName = tableName;
        this.keyColumns = keyColumns;
    }

    /**
     * @return the table name
     */
    public String getTableName()
    {
        return tableName;
    }

    /**
     * @return the columns that identify a row
     */
    public List<String> getKeyColumns()
    {
        return keyColumns;
    }
}
