package oracle.retail.stores.xmlreplication.importer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX content and error handler that writes the rows of a replication
 * document ({@code Batch/Entity/Table/Row/Column}) to the database. Each row of a
 * configured table replaces the row with the same key; rows of other tables are
 * skipped. It never commits: the caller does.
 */
public class XMLReplicationImporterHandler extends DefaultHandler
{
    private static final Logger logger = Logger.getLogger(XMLReplicationImporterHandler.class);

    /** The tables that may be written. */
    protected TablePersistanceConfigurationCatalogIfc configurationCatalog = null;

    /** The connection rows are written on. */
    protected Connection connection = null;

    /** Configuration of the table being read; null when the table is not configured. */
    protected TablePersistanceConfiguration tableConfiguration = null;

    /** Columns of the row being read. */
    protected Map<String, String> row = null;

    /** Name of the column being read, null outside a Column element. */
    protected String columnName = null;

    /** Text of the column being read. */
    protected StringBuilder columnText = new StringBuilder();

    /**
     * @return the catalog of the tables that may be written
     */
    public TablePersistanceConfigurationCatalogIfc getConfigurationCatalog()
    {
        return configurationCatalog;
    }

    /**
     * @param catalog the catalog of the tables that may be written
     */
    public void setConfigurationCatalog(TablePersistanceConfigurationCatalogIfc catalog)
    {
        this.configurationCatalog = catalog;
    }

    /**
     * @param connection the connection the rows are written on
     */
    public void setConnection(Connection connection)
    {
        this.connection = connection;
    }

    /**
     * Clears the state left by an earlier document.
     */
    @Override
    public void startDocument()
    {
        tableConfiguration = null;
        row = null;
        columnName = null;
    }

    /**
     * Tracks the table, row and column being read.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        if ("Table".equals(qName))
        {
            tableConfiguration = configurationCatalog.getTablePersistanceConfiguration(attributes.getValue("name"));
            if (tableConfiguration == null && logger.isDebugEnabled())
            {
                logger.debug("Skipping table " + attributes.getValue("name") + ", it is not configured for import.");
            }
        }
        else if ("Row".equals(qName))
        {
            row = new LinkedHashMap<String, String>();
        }
        else if ("Column".equals(qName))
        {
            columnName = attributes.getValue("name");
            columnText.setLength(0);
        }
    }

    /**
     * Collects column text, which may arrive in several calls.
     */
    @Override
    public void characters(char[] ch, int start, int length)
    {
        if (columnName != null)
        {
            columnText.append(ch, start, length);
        }
    }

    /**
     * Stores a finished column, writes a finished row.
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException
    {
        if ("Column".equals(qName))
        {
            row.put(columnName, columnText.toString());
            columnName = null;
        }
        else if ("Row".equals(qName))
        {
            if (tableConfiguration != null)
            {
                writeRow(tableConfiguration, row);
            }
            row = null;
        }
        else if ("Table".equals(qName))
        {
            tableConfiguration = null;
        }
    }

    /**
     * Reports a recoverable parse error as a failure of the import.
     */
    @Override
    public void error(SAXParseException e) throws SAXException
    {
        logger.error("Error parsing the replication document.", e);
        throw e;
    }

    /**
     * Replaces the row with the same key: DELETE by the key columns, then INSERT the row's columns.
     *
     * @param config the table's configuration
     * @param values column name to text value
     * @throws SAXException if the SQL fails
     */
    protected void writeRow(TablePersistanceConfiguration config, Map<String, String> values) throws SAXException
    {
        List<String> keys = config.getKeyColumns();
        StringBuilder delete = new StringBuilder("DELETE FROM ").append(config.getTableName());
        for (int i = 0; i < keys.size(); i++)
        {
            delete.append(i == 0 ? " WHERE " : " AND ").append(keys.get(i)).append(" = ?");
        }
        StringBuilder insert = new StringBuilder("INSERT INTO ").append(config.getTableName()).append(" (");
        StringBuilder params = new StringBuilder();
        for (String column : values.keySet())
        {
            insert.append(params.length() == 0 ? "" : ", ").append(column);
            params.append(params.length() == 0 ? "?" : ", ?");
        }
        insert.append(") VALUES (").append(params).append(")");
        try
        {
            try (PreparedStatement ps = connection.prepareStatement(delete.toString()))
            {
                for (int i = 0; i < keys.size(); i++)
                {
                    ps.setString(i + 1, values.get(keys.get(i)));
                }
                ps.executeUpdate();
            }
            try (PreparedStatement ps = connection.prepareStatement(insert.toString()))
            {
                int i = 1;
                for (String value : values.values())
                {
                    ps.setString(i++, value);
                }
                ps.executeUpdate();
            }
        }
        catch (SQLException e)
        {
            logger.error("Error writing a replicated row of " + config.getTableName(), e);
            throw new SAXException("Error writing a replicated row of " + config.getTableName(), e);
        }
    }
}
