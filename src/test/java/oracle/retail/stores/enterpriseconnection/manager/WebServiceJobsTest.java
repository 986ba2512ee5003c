/*
 * Tests the web-service paths between POS and Central Office through the
 * EnterpriseWebServiceOperation bean registered as service_EnterpriseWS: journal entries sent to
 * the CO, replication batches written to it, and replication documents read back from it. Results
 * are checked with plain SQL on the CO database through column(). Some tests switch the bean's
 * compressed flag, and it is restored after every test, so no test depends on another's setting.
 * Replication batches are built as DOM documents with ExtractorObjectFactory, and search requests
 * are JAXB objects marshalled to XML strings.
 */
package oracle.retail.stores.enterpriseconnection.manager;

import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.co;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.rows;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.update;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.math.BigInteger;
import java.net.ConnectException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;

import oracle.retail.stores.commerceservices.util.xml.LayawaySearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.LayawaySearchInfo;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchCriteria;
import oracle.retail.stores.commerceservices.util.xml.OrderSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.QueryTransactionRequest;
import oracle.retail.stores.commerceservices.util.xml.TransactionID;
import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.common.jaxws.connector.JAXWSConnector;
import oracle.retail.stores.common.jaxws.wsfault.IllegalStateWSFaultException;
import oracle.retail.stores.xmlreplication.ExtractorObjectFactory;
import oracle.retail.stores.xmlreplication.result.EntityBatchIfc;
import oracle.retail.stores.xmlreplication.result.EntityIfc;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

import centraloffice.TransactionIntegrationService;

/** Journal, replication batches and replication documents through the enterprise web service. */
public class WebServiceJobsTest
{
    /**
     * compressed keeps the flag as it was when the test instance was created, so restore() can put
     * it back.
     */
    private final EnterpriseWebServiceOperation ws =
        (EnterpriseWebServiceOperation) BeanLocator.getServiceBean("service_EnterpriseWS");
    private final boolean compressed = ws.isCompressed();
    private final ObjectFactory factory = new ObjectFactory();

    @AfterEach
    void restore()
    {
        ws.setCompressed(compressed);
    }

    /**
     * Returns the first column of each row of a CO query, in row order; the connection is closed
     * once the rows are read.
     */
    static List<String> column(String sql, Object... params) throws Exception
    {
        List<String> values = new ArrayList<String>();
        try (Connection con = co())
        {
            for (String[] row : rows(con, sql, params))
            {
                values.add(row[0]);
            }
        }
        return values;
    }

    /**
     * Casts TX_JL to VARCHAR so LIKE can match it, and orders by ID_JL, which is what the order
     * assertions rely on; the prefix keeps each test to its own entries.
     */
    static List<String> journal(String prefix) throws Exception
    {
        return column("SELECT TX_JL FROM JL_ENR WHERE CAST(TX_JL AS VARCHAR) LIKE ? ORDER BY ID_JL", prefix + "%");
    }

    /**
     * Builds a one-entity "Customer" batch with a single PA_CT row holding ID_CT, one caller-named
     * column with the given value, and ID_CT_BTCH "3"; the batch ID is "T1-" plus the customer ID.
     * A column name the CO table lacks makes a batch the CO must refuse.
     */
    static Document customerBatch(String id, String firstName, String column) throws Exception
    {
        Map<String, String> row = new LinkedHashMap<String, String>();
        row.put("ID_CT", id);
        row.put(column, firstName);
        row.put("ID_CT_BTCH", "3");
        ExtractorObjectFactory extractor = new ExtractorObjectFactory();
        EntityIfc entity = extractor.getEntityInstance("Customer");
        entity.addRow("PA_CT", row);
        EntityBatchIfc batch = extractor.getEntityBatchInstance();
        batch.setBatchId("T1-" + id);
        batch.addEntity(entity);
        return batch.generateDocument();
    }

    /**
     * Marshals any object of the commerceservices xml package into an XML string, creating a new
     * JAXBContext on each call.
     */
    static String xml(Object message) throws Exception
    {
        StringWriter writer = new StringWriter();
        JAXBContext.newInstance("oracle.retail.stores.commerceservices.util.xml").createMarshaller()
            .marshal(message, writer);
        return writer.toString();
    }

    /**
     * Identifies a transaction by store, workstation "001" and sequence number only.
     */
    String transactionRequest(String store, long sequence) throws Exception
    {
        TransactionID id = factory.createTransactionID();
        id.setStoreID(store);
        id.setWorkstationID("001");
        id.setSequenceNumber(BigInteger.valueOf(sequence));
        QueryTransactionRequest request = factory.createQueryTransactionRequest();
        request.setTransactionID(id);
        return xml(request);
    }

    /**
     * Either field may be null; the order search passes only an order ID, the alert list search
     * only a store.
     */
    String orderRequest(String orderID, String store) throws Exception
    {
        OrderSearchInfo info = factory.createOrderSearchInfo();
        info.setOrderID(orderID);
        info.setStoreNumber(store);
        OrderSearchCriteria criteria = factory.createOrderSearchCriteria();
        criteria.setOrderSearchInfo(info);
        return xml(criteria);
    }

    String layawayRequest(String layawayID) throws Exception
    {
        LayawaySearchInfo info = factory.createLayawaySearchInfo();
        info.setLayawayID(layawayID);
        LayawaySearchCriteria criteria = factory.createLayawaySearchCriteria();
        criteria.setLayawaySearchInfo(info);
        return xml(criteria);
    }

    /** Journal entries reach the CO's JL_ENR in order, compressed and not. */
    @Test
    void journalEntriesReachCentralOffice() throws Exception
    {
        // The technician and its handler are wired directly, not taken from configuration.
        WebServiceJournalTechnician technician = new WebServiceJournalTechnician();
        technician.setJournalHandler(new WebServiceJournalHandler());
        ws.setCompressed(true);
        // The non-ASCII character checks that the text arrives unchanged through the compressed
        // path.
        technician.journal("T1 journal zipped caf\u00e9");
        assertEquals(List.of("T1 journal zipped caf\u00e9"), journal("T1 journal"));
        ws.setCompressed(false);
        technician.journal("T1 journal plain");
        assertEquals(List.of("T1 journal zipped caf\u00e9", "T1 journal plain"), journal("T1 journal"));
        // A delivered entry leaves nothing queued.
        assertEquals(List.of(), technician.getQueuedEntries());
    }

    /** An entry whose delivery fails stays queued and is delivered, in order, with the next one. */
    @Test
    void undeliveredJournalEntryIsSentWithTheNext() throws Exception
    {
        // A one-element array lets the anonymous handler count down: the first addEntry throws,
        // every later one goes through to the real handler.
        int[] failures = {1};
        WebServiceJournalTechnician technician = new WebServiceJournalTechnician();
        technician.setJournalHandler(new WebServiceJournalHandler()
        {
            public void addEntry(String entry) throws Exception
            {
                if (failures[0]-- > 0)
                {
                    // Fails with the same fault type the web service reports, so the technician's
                    // handling of real faults is exercised.
                    throw new IllegalStateWSFaultException("T1 CO down", null);
                }
                super.addEntry(entry);
            }
        });
        technician.journal("T1 queued 1");
        // After the failed delivery the entry is held in the queue and nothing reached JL_ENR.
        assertEquals(List.of("T1 queued 1"), technician.getQueuedEntries());
        assertEquals(List.of(), journal("T1 queued"));
        technician.journal("T1 queued 2");
        // The next journal call delivers the queued entry first and then the new one, giving the
        // order 1, 2 in the CO.
        assertEquals(List.of("T1 queued 1", "T1 queued 2"), journal("T1 queued"));
        assertEquals(List.of(), technician.getQueuedEntries());
    }

    /** A replication batch lands in the CO database, compressed and not; a bad batch is refused. */
    @Test
    void replicationBatchReachesCentralOffice() throws Exception
    {
        // The same batch path runs with compression on and then off, each with its own customer ID
        // so one pass cannot see the other's row.
        for (boolean zip : new boolean[] {true, false})
        {
            ws.setCompressed(zip);
            String id = zip ? "T1W01" : "T1W02";
            WebServiceDataReplicationWriter writer = new WebServiceDataReplicationWriter();
            writer.setDocument(customerBatch(id, "Zo\u00eb", "FN_CT"));
            writer.writePOSLogFile("T1-" + id);
            assertEquals(List.of("Zo\u00eb"), column("SELECT FN_CT FROM PA_CT WHERE ID_CT = ?", id));
            // The batch value "3" arrives in ID_CT_BTCH, and reading it back as text gives "3".
            assertEquals(List.of("3"), column("SELECT ID_CT_BTCH FROM PA_CT WHERE ID_CT = ?", id));
        }
        WebServiceDataReplicationWriter writer = new WebServiceDataReplicationWriter();
        // The unknown column makes the CO refuse the batch with a fault, and no T1W03 row shows
        // that nothing of it was saved.
        writer.setDocument(customerBatch("T1W03", "Bad", "NO_SUCH_COLUMN"));
        assertThrows(IllegalStateWSFaultException.class, () -> writer.writePOSLogFile("T1-W03"));
        assertEquals(List.of(), column("SELECT ID_CT FROM PA_CT WHERE ID_CT = 'T1W03'"));
    }

    /** A Central Office port that refuses every connection. */
    public static class RefusedPort
    {
        /**
         * Methods named like the port's operations, each failing at once with ConnectException.
         */
        public void importTransactions(String xml) throws ConnectException
        {
            throw new ConnectException("Connection refused");
        }

        public void importEJournal(String xml) throws ConnectException
        {
            throw new ConnectException("Connection refused");
        }
    }

    /** A refused send is a fault even when the wait before it is interrupted, which stays set. */
    @Test
    void refusedSendIsAFaultWhenTheWaitIsInterrupted() throws Exception
    {
        // Swaps the connector bean's service class so every send is refused; the finally block
        // puts the real class back and reopens the connector.
        JAXWSConnector connector = (JAXWSConnector) BeanLocator.getServiceBean("service_TransactionIntegrationWS");
        connector.setServiceClass(RefusedPort.class);
        try
        {
            EnterpriseWebServiceOperation refused = new EnterpriseWebServiceOperation();
            // The interrupt flag is set before the send; a refused send must still end in the
            // fault, and the flag must still be set afterwards.
            Thread.currentThread().interrupt();
            assertThrows(IllegalStateWSFaultException.class, () -> refused.importTransactions("<Batch/>"));
            // Thread.interrupted() both checks and clears the flag, so the second send starts with
            // a fresh interrupt.
            assertTrue(Thread.interrupted());
            Thread.currentThread().interrupt();
            assertThrows(IllegalStateWSFaultException.class, () -> refused.importEjournal("T1 refused"));
            assertTrue(Thread.interrupted());
        }
        finally
        {
            // Clears the flag in case an assertion failed before it was cleared, so the test
            // thread is not left interrupted.
            Thread.interrupted();
            connector.setServiceClass(TransactionIntegrationService.class);
            // Reopening applies the restored service class, so later tests send to the real CO
            // service again.
            connector.openConnector();
        }
    }

    /** Transaction, order, layaway and alert list replication documents hold the seeded rows; none → null. */
    @Test
    void replicationDocumentsOfSeededRows() throws Exception
    {
        try (Connection con = co())
        {
            // One transaction header and one line item share the same key, and the order, layaway
            // and alert rows are tied together by store, customer and order IDs.
            update(con, "INSERT INTO TR_TRN (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, MO_TOT_TRN, ID_CT) "
                + "VALUES ('T1002', '001', 7, DATE '2026-02-01', 12.34, 'T1C07')");
            update(con, "INSERT INTO TR_LTM_SLS_RTN (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, AI_LN_ITM, DE_ITM) "
                + "VALUES ('T1002', '001', 7, DATE '2026-02-01', 1, 'T1 shirt')");
            update(con, "INSERT INTO ORD (ID_ORD, ID_STR_RT, LN_CT, MO_ORD_TOT) VALUES ('T1O01', 'T1002', 'Ode', 5.50)");
            update(con, "INSERT INTO LY (ID_LY, ID_CT, MO_LY_TOT) VALUES ('T1L01', 'T1C07', 40.00)");
            update(con, "INSERT INTO ALR (ID_ALR, ID_STR_RT, ID_ORD) VALUES ('T1A01', 'T1003', 'T1O01')");
        }
        // Each document is XML text with one Column element per value; the money values keep their
        // scale, such as 12.34 and 40.00.
        String transaction = ws.getTransactionReplication(transactionRequest("T1002", 7));
        assertTrue(transaction.contains("<Column name=\"MO_TOT_TRN\">12.34</Column>")
            && transaction.contains("<Column name=\"DE_ITM\">T1 shirt</Column>"), transaction);
        String order = ws.getOrderReplication(orderRequest("T1O01", null));
        assertTrue(order.contains("<Column name=\"LN_CT\">Ode</Column>"), order);
        String layaway = ws.getLayawayReplication(layawayRequest("T1L01"));
        assertTrue(layaway.contains("<Column name=\"MO_LY_TOT\">40.00</Column>"), layaway);
        // The alert list is searched by store alone, through order criteria with no order ID.
        String alerts = ws.getAlertListReplication(orderRequest(null, "T1003"));
        assertTrue(alerts.contains("<Column name=\"ID_ALR\">T1A01</Column>"), alerts);

        // A key with no matching row returns null rather than an empty document.
        assertNull(ws.getTransactionReplication(transactionRequest("T1002", 8)));
        assertNull(ws.getOrderReplication(orderRequest("T1O99", null)));
        assertNull(ws.getLayawayReplication(layawayRequest("T1L99")));
        assertNull(ws.getAlertListReplication(orderRequest(null, "T1099")));
        // XML that is not a known request ends in a fault rather than null.
        assertThrows(IllegalStateWSFaultException.class, () -> ws.getTransactionReplication("<T1Unknown/>"));
    }
}
