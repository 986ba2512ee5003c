package oracle.retail.stores.xmlreplication.result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named entity holding the rows of its tables in order.
 */
public class Entity implements EntityIfc
{
    /** The entity name. */
    protected String name;

    /** Table name to its rows, in the order they were added. */
    protected Map<String, List<Map<String, String>>> tables = new LinkedHashMap<String, List<Map<String, String>>>();

    /**
     * @param name the entity name
     */
    public Entity(String name)
    {
        this.name = name;
    }

    /**
     * @see EntityIfc#getName()
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * @see EntityIfc#addRow(String, Map)
     */
    @Override
    public void addRow(String tableName, Map<String, String> row)
    {
        tables.computeIfAbsent(tableName, k -> new ArrayList<Map<String, String>>()).add(row);
    }

    /**
     * @see EntityIfc#getTables()
     */
    @Override
    public Map<String, List<Map<String, String>>> getTables()
    {
        return tables;
    }

    /**
     * @see EntityIfc#getRowCount()
     */
    @Override
    public int getRowCount()
    {
        int count = 0;
        for (List<Map<String, String>> rows : tables.values())
        {
            count += rows.size();
        }
        return count;
    }
}
