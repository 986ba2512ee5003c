package oracle.retail.stores.xmlreplication.result;

import java.util.List;
import java.util.Map;

/**
 * A named replication entity: the rows read from each of its tables, in order.
 */
public interface EntityIfc
{
    /**
     * @return the entity name of the export configuration
     */
    public String getName();

    /**
     * Adds a row to a table of this entity; the first row of a table adds the table.
     *
     * @param tableName the table the row was read from
     * @param row column name to value as text (a null value for a null column)
     */
    public void addRow(String tableName, Map<String, String> row);

    /**
     * @return table name to its rows, tables and rows in the order they were added
     */
    public Map<String, List<Map<String, String>>> getTables();

    /**
     * @return the number of rows of all tables; 0 when nothing was found
     */
    public int getRowCount();
}
