package oracle.retail.stores.xmlreplication.extractor;

import java.sql.Connection;

import oracle.retail.stores.xmlreplication.result.EntityIfc;

/**
 * Reads configured entities from a database.
 */
public interface EntityReaderCatalogIfc
{
    /**
     * Fills the entity with the rows of each of its configured tables that
     * match the search.
     *
     * @param entity the entity to fill; its name selects the configuration
     * @param search the columns and values every row must match
     * @param con the database connection to read from
     * @throws ReplicationExportException if the entity is not configured or the reading fails
     */
    public void readEntity(EntityIfc entity, EntitySearchIfc search, Connection con)
        throws ReplicationExportException;
}
