package oracle.retail.stores.domain.manager.datareplication;

import org.w3c.dom.Document;

/**
 * Sends a replication document (a batch of entities) on to where it is kept.
 */
public interface DataReplicationWriterIfc
{
    /**
     * @param document the replication document to send
     */
    void setDocument(Document document);

    /**
     * Sends the document.
     *
     * @param batchID the ID of the batch the document holds
     * @throws Exception when it cannot be sent
     */
    void writePOSLogFile(String batchID) throws Exception;
}
