package oracle.retail.stores.xmlreplication.result;

import oracle.retail.stores.xmlreplication.extractor.ReplicationExportException;

import org.w3c.dom.Document;

/**
 * A batch of entities that becomes one replication document.
 */
public interface EntityBatchIfc
{
    /**
     * @param batchId the id written on the Batch element
     */
    public void setBatchId(String batchId);

    /**
     * @param entity an entity to add to the batch
     */
    public void addEntity(EntityIfc entity);

    /**
     * Builds {@code <Batch id=".."><Entity name=".."><Table name=".."><Row><Column name="..">value</Column>...}
     * from the entities; null columns are left out.
     *
     * @return the replication document
     * @throws ReplicationExportException if the document cannot be created
     */
    public Document generateDocument() throws ReplicationExportException;
}
