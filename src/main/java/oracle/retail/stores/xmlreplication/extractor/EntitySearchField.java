package oracle.retail.stores.xmlreplication.extractor;

/**
 * One search condition of an entity search: a column and the value it must equal.
 */
public class EntitySearchField
{
    /** The column searched. */
    protected String columnName;

    /** The value the column must equal. */
    protected String value;

    /**
     * @param columnName the column searched
     * @param value the value the column must equal
     */
    public EntitySearchField(String columnName, String value)
    {
        this.columnName = columnName;
        this.value = value;
    }

    /**
     * @return the column searched
     */
    public String getColumnName()
    {
        return columnName;
    }

    /**
     * @return the value the column must equal
     */
    public String getValue()
    {
        return value;
    }
}
