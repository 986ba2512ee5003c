package oracle.retail.stores.xmlreplication.extractor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.retail.stores.xmlreplication.result.EntityIfc;

import org.apache.log4j.Logger;

/**
 * Export catalog: entity names, each with its ordered list of tables.
 */
public class EntityReaderCatalog implements EntityReaderCatalogIfc
{
    private static final Logger logger = Logger.getLogger(EntityReaderCatalog.class);

    /** Entity name to the names of its tables, in reading order. */
    protected Map<String, List<String>> entityTables;

    /**
     * @param entityTables entity name to the names of its tables, in reading order
     */
    public EntityReaderCatalog(Map<String, List<String>> entityTables)
    {
        this.entityTables = entityTables;
    }

    /**
     * Runs {@code SELECT * FROM table WHERE col1 = ? AND ...} for each table
     * of the entity and adds every row, each column read as text.
     *
     * @see EntityReaderCatalogIfc#readEntity(EntityIfc, EntitySearchIfc, Connection)
     */
    @Override
    public void readEntity(EntityIfc entity, EntitySearchIfc search, Connection con)
        throws ReplicationExportException
    {
        List<String> tables = entityTables.get(entity.getName());
        if (tables == null)
        {
            throw new ReplicationExportException("Entity " + entity.getName() + " is not configured for export.");
        }
        List<EntitySearchField> fields = search.getSearchFields();
        for (String table : tables)
        {
            StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table);
            for (int i = 0; i < fields.size(); i++)
            {
                sql.append(i == 0 ? " WHERE " : " AND ").append(fields.get(i).getColumnName()).append(" = ?");
            }
            if (logger.isDebugEnabled())
            {
                logger.debug("Reading entity " + entity.getName() + ": " + sql);
            }
            try (PreparedStatement ps = con.prepareStatement(sql.toString()))
            {
                for (int i = 0; i < fields.size(); i++)
                {
                    ps.setString(i + 1, fields.get(i).getValue());
                }
                try (ResultSet rs = ps.executeQuery())
                {
                    ResultSetMetaData md = rs.getMetaData();
                    while (rs.next())
                    {
                        Map<String, String> row = new LinkedHashMap<String, String>();
                        for (int c = 1; c <= md.getColumnCount(); c++)
                        {
                            row.put(md.getColumnLabel(c), rs.getString(c));
                        }
                        entity.addRow(table, row);
                    }
                }
            }
            catch (SQLException e)
            {
                throw new ReplicationExportException("Error reading table " + table + " of entity " + entity.getName(), e);
            }
        }
    }
}
