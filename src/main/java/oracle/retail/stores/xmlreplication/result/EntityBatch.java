/*
 * Collects entities in the order they are added and turns them into a DOM replication document of
 * Batch, Entity, Table, Row and Column elements, the structure XMLReplicationImporterHandler reads
 * back on import. Tables, rows and columns follow the iteration order of each entity's maps.
 * setBatchId and addEntity only store state, so they must come before generateDocument, and each
 * later call builds a new document from the current entities.
 */
package oracle.retail.stores.xmlreplication.result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.retail.stores.xmlreplication.extractor.ReplicationExportException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Entity batch that writes the project's replication format.
 */
public class EntityBatch implements EntityBatchIfc
{
    /** The batch id. */
    protected String batchId;

    /** The entities in the order they were added. */
    protected List<EntityIfc> entities = new ArrayList<EntityIfc>();

    /**
     * @see EntityBatchIfc#setBatchId(String)
     */
    @Override
    public void setBatchId(String batchId)
    {
        this.batchId = batchId;
    }

    /**
     * @see EntityBatchIfc#addEntity(EntityIfc)
     */
    @Override
    public void addEntity(EntityIfc entity)
    {
        entities.add(entity);
    }

    /**
     * @see EntityBatchIfc#generateDocument()
     */
    @Override
    public Document generateDocument() throws ReplicationExportException
    {
        Document doc;
        try
        {
            // A new, empty document is created on every call, so documents from separate calls
            // share no nodes.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e)
        {
            throw new ReplicationExportException("Error creating the replication document.", e);
        }
        Element batch = doc.createElement("Batch");
        batch.setAttribute("id", batchId);
        doc.appendChild(batch);
        for (EntityIfc entity : entities)
        {
            Element entityElement = doc.createElement("Entity");
            entityElement.setAttribute("name", entity.getName());
            batch.appendChild(entityElement);
            for (Map.Entry<String, List<Map<String, String>>> table : entity.getTables().entrySet())
            {
                Element tableElement = doc.createElement("Table");
                tableElement.setAttribute("name", table.getKey());
                entityElement.appendChild(tableElement);
                for (Map<String, String> row : table.getValue())
                {
                    Element rowElement = doc.createElement("Row");
                    tableElement.appendChild(rowElement);
                    for (Map.Entry<String, String> column : row.entrySet())
                    {
                        // Null values, such as SQL NULLs that EntityReaderCatalog read with
                        // getString, get no Column element. The importer's row map then lacks that
                        // column, and its INSERT leaves it out.
                        if (column.getValue() != null)
                        {
                            Element columnElement = doc.createElement("Column");
                            columnElement.setAttribute("name", column.getKey());
                            // setTextContent stores the raw text; markup characters are escaped
                            // only when the document is serialized.
                            columnElement.setTextContent(column.getValue());
                            rowElement.appendChild(columnElement);
                        }
                    }
                }
            }
        }
        return doc;
    }
}
