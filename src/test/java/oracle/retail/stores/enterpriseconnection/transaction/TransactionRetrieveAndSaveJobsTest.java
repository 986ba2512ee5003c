/*
 * Seeds alerts, an eMessage, layaways, orders and transactions with T2-prefixed keys, runs each
 * RetrieveAndSave job through run, and queries the pos() database to check which rows were saved
 * and which error code a miss or an oversized query gives. All seeding happens once in
 * seedCentralOffice, before any test. Within a test the saved rows add up, so the layaway and
 * order tests assert the growing list after each step. Each scenario has its own store, customer
 * and ID values, so the LIKE and store filters in one test's assertions do not pick up another
 * scenario's seeded rows.
 */
package oracle.retail.stores.enterpriseconnection.transaction;

import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.code;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.co;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.pos;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.rows;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.run;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.update;
import static oracle.retail.stores.enterpriseconnection.transaction.TransactionJobsTest.id;
import static oracle.retail.stores.enterpriseconnection.transaction.TransactionJobsTest.transaction;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.sql.Connection;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oracle.retail.stores.domain.arts.OrderSearchKey;
import oracle.retail.stores.domain.customer.Customer;
import oracle.retail.stores.domain.financial.LayawayIfc;
import oracle.retail.stores.domain.order.OrderIfc;
import oracle.retail.stores.domain.order.OrderStatusIfc;
import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.foundation.manager.data.DataTransaction;

/** Retrieving alerts, eMessages, layaways, orders and transactions and saving them in the POS. */
class TransactionRetrieveAndSaveJobsTest
{
    /**
     * Runs once for the whole class, so JUnit needs the method to be static under the default
     * per-method lifecycle.
     */
    @BeforeAll
    static void seedCentralOffice() throws Exception
    {
        try (Connection co = co())
        {
            // The three alerts share one eMessage ID. Two belong to store T2A01 and one to T2A02,
            // which lets the alert test show that only the requested store's rows are saved.
            String alert = "INSERT INTO ALR (ID_ALR, ID_STR_RT, ID_MSG_EM, TY_ALR) VALUES (?, ?, 'T2EM01', 1)";
            update(co, alert, "T2AL01", "T2A01");
            update(co, alert, "T2AL02", "T2A01");
            update(co, alert, "T2AL03", "T2A02");
            // The eMessage test reads ID_ORD and TX_MSG back, so both columns are set here.
            update(co, "INSERT INTO MSG_EM (ID_MSG_EM, ID_ORD, ID_STR_RT, TX_MSG) VALUES (?, 'T2O301', 'T2A01', ?)",
                "T2EM01", "Your order has shipped");
            // Two layaways belong to customer T2LC1 and one to T2LC2, so a lookup by customer must
            // bring exactly T2L001 and T2L002.
            String layaway = "INSERT INTO LY (ID_LY, ID_CT, ID_STR_RT, ST_LY, MO_LY_TOT) VALUES (?, ?, 'T2A01', 1, 50.00)";
            update(co, layaway, "T2L001", "T2LC1");
            update(co, layaway, "T2L002", "T2LC1");
            update(co, layaway, "T2L003", "T2LC2");
            // T2OC3 owns two orders. If a customer search saved anything it would have to add
            // T2O103, and the order test's unchanged list rests on that.
            String order = "INSERT INTO ORD (ID_ORD, ID_STR_RT, ID_CT, ST_ORD) VALUES (?, 'T2A01', ?, 1)";
            update(co, order, "T2O101", "T2OC3");
            update(co, order, "T2O102", "T2OC4");
            update(co, order, "T2O103", "T2OC3");
            // Store, sequence number and business date vary per call. Workstation, type and status
            // are the same for every seeded transaction.
            String trn = "INSERT INTO TR_TRN (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, TY_TRN, SC_TRN) VALUES (?, '001', ?, ?, 1, 2)";
            // Every line item belongs to store T2R01 and item T2ITEM, and the last parameter is
            // the line number.
            String line = "INSERT INTO TR_LTM_SLS_RTN (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, AI_LN_ITM, ID_ITM) "
                + "VALUES ('T2R01', '001', ?, ?, ?, 'T2ITEM')";
            // The day of the month is sequence - 161. For example, 173 gives day 12, which the
            // by-order test passes as that transaction's business date.
            for (int sequence = 171; sequence <= 174; sequence++)
            {
                String day = LocalDate.of(2024, 2, sequence - 161).toString();
                update(co, trn, "T2R01", sequence, day);
                update(co, line, sequence, day, 1);
            }
            update(co, line, 171, "2024-02-10", 2);
            // The only tender seeded takes line number 3, after the two sales lines, and comes
            // back as 171/3/CASH/20.00.
            update(co, "INSERT INTO TR_LTM_TND (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, AI_LN_ITM, TY_TND, MO_TND) "
                + "VALUES ('T2R01', '001', 171, DATE '2024-02-10', 3, 'CASH', 20.00)");
            // Store T2R02 gets sequence 175 on 26 business days, one more than 25. A query by
            // store, workstation and sequence number therefore matches 26 transactions, and the
            // too-many test expects code 14.
            for (int day = 1; day <= 26; day++)
            {
                update(co, trn, "T2R02", 175, LocalDate.of(2024, 3, day).toString());
            }
        }
    }

    /**
     * Turns each row of the query into its columns joined by '/', so ID_ALR T2AL01 with ID_STR_RT
     * T2A01 becomes T2AL01/T2A01. Assertions then compare plain strings in query order.
     */
    private static List<String> posKeys(String sql) throws Exception
    {
        try (Connection pos = pos())
        {
            return rows(pos, sql).stream().map(r -> String.join("/", r)).collect(Collectors.toList());
        }
    }

    /** The store's ALR rows, and only those, are saved in the POS; an unknown store ends in code 6. */
    @Test
    void retrievesAndSavesAlertList() throws Exception
    {
        // T2A01 holds T2AL01 and T2AL02, and T2AL03 of T2A02 must stay out of the POS.
        run("RetrieveAndSaveAlertList", "T2A01");

        assertEquals(List.of("T2AL01/T2A01", "T2AL02/T2A01"),
            posKeys("SELECT ID_ALR, ID_STR_RT FROM ALR WHERE ID_ALR LIKE 'T2AL%' ORDER BY ID_ALR"));
        // No alert is seeded for store T2A09, so the run fails and code returns 6.
        assertEquals(6, code(() -> run("RetrieveAndSaveAlertList", "T2A09")));
    }

    /** The MSG_EM row of the eMessage is saved in the POS; an unknown eMessage ends in code 6. */
    @Test
    void retrievesAndSavesEMessage() throws Exception
    {
        run("RetrieveAndSaveEMessage", "T2EM01");

        assertEquals(List.of("T2EM01/T2O301/Your order has shipped"),
            posKeys("SELECT ID_MSG_EM, ID_ORD, TX_MSG FROM MSG_EM WHERE ID_MSG_EM LIKE 'T2EM%'"));
        // T2EM09 is not seeded.
        assertEquals(6, code(() -> run("RetrieveAndSaveEMessage", "T2EM09")));
    }

    /** Layaways: by layaway ID only that LY row is saved, by customer all of the customer's; unknown ends in code 6. */
    @Test
    void retrievesAndSavesLayaways() throws Exception
    {
        String saved = "SELECT ID_LY, ID_CT FROM LY WHERE ID_LY LIKE 'T2L%' ORDER BY ID_LY";
        // Only getLayawayID is stubbed; Mockito returns null from the mock's other object getters,
        // including getCustomer.
        LayawayIfc layaway = mock(LayawayIfc.class);
        when(layaway.getLayawayID()).thenReturn("T2L001");
        run("RetrieveAndSaveLayaways", layaway);
        // The ID lookup leaves T2L002 and T2L003 unsaved.
        assertEquals(List.of("T2L001/T2LC1"), posKeys(saved));

        Customer customer = new Customer();
        customer.setCustomerID("T2LC1");
        // This mock stubs only getCustomer, so its getLayawayID returns null.
        LayawayIfc byCustomer = mock(LayawayIfc.class);
        when(byCustomer.getCustomer()).thenReturn(customer);
        run("RetrieveAndSaveLayawaysByCustomer", byCustomer);
        // T2L001 appears once even though it was saved a second time, and T2L003 of T2LC2 stays
        // absent.
        assertEquals(List.of("T2L001/T2LC1", "T2L002/T2LC1"), posKeys(saved));

        // Restubbing the same mock to an unseeded ID turns the ID lookup into a miss.
        when(layaway.getLayawayID()).thenReturn("T2L009");
        assertEquals(6, code(() -> run("RetrieveAndSaveLayaways", layaway)));
    }

    /** Orders: by order ID (search key or order status) the ORD row is saved; other searches save nothing; unknown is code 6. */
    @Test
    void retrievesAndSavesOrders() throws Exception
    {
        // The filter 'T2O10%' covers all three seeded orders.
        String saved = "SELECT ID_ORD, ID_CT FROM ORD WHERE ID_ORD LIKE 'T2O10%' ORDER BY ID_ORD";
        OrderIfc order = mock(OrderIfc.class);
        when(order.getOrderID()).thenReturn("T2O101");
        OrderSearchKey byOrder = new OrderSearchKey();
        byOrder.setOrder(order);
        run("RetrieveAndSaveOrders", byOrder);
        assertEquals(List.of("T2O101/T2OC3"), posKeys(saved));

        // An OrderStatusIfc is passed instead of a search key, and its order ID alone selects
        // T2O102.
        OrderStatusIfc status = mock(OrderStatusIfc.class);
        when(status.getOrderID()).thenReturn("T2O102");
        run("RetrieveAndSaveOrders", status);
        assertEquals(List.of("T2O101/T2OC3", "T2O102/T2OC4"), posKeys(saved));

        Customer customer = new Customer();
        customer.setCustomerID("T2OC3");
        OrderSearchKey byCustomer = new OrderSearchKey();
        byCustomer.setCustomer(customer);
        run("RetrieveAndSaveOrders", byCustomer);
        // The list stays as it was after the customer search, so T2O103 of T2OC3 was not saved.
        assertEquals(List.of("T2O101/T2OC3", "T2O102/T2OC4"), posKeys(saved));

        // byOrder still holds the mock, so restubbing it makes the search ask for the unseeded
        // T2O109.
        when(order.getOrderID()).thenReturn("T2O109");
        assertEquals(6, code(() -> run("RetrieveAndSaveOrders", byOrder)));
    }

    /** Transactions by full key and by query: the transaction with its line items and tenders is saved in the POS. */
    @Test
    void retrievesAndSavesTransactions() throws Exception
    {
        // The full key, with its business date, selects transaction 171 together with its two
        // sales lines and its tender.
        run("RetrieveAndSaveTransactions", transaction(id("T2R01", "001", 171, new EYSDate(2024, 2, 10)), null));
        assertEquals(List.of("171/2024-02-10"),
            posKeys("SELECT AI_TRN, DC_DY_BSN FROM TR_TRN WHERE ID_STR_RT = 'T2R01' ORDER BY AI_TRN"));
        assertEquals(List.of("171/1", "171/2"),
            posKeys("SELECT AI_TRN, AI_LN_ITM FROM TR_LTM_SLS_RTN WHERE ID_STR_RT = 'T2R01' ORDER BY AI_TRN, AI_LN_ITM"));
        assertEquals(List.of("171/3/CASH/20.00"),
            posKeys("SELECT AI_TRN, AI_LN_ITM, TY_TND, MO_TND FROM TR_LTM_TND WHERE ID_STR_RT = 'T2R01'"));

        // This key has no business date and uses sequence 172, which is seeded once. 172 is saved
        // next to the earlier 171, with its single sales line.
        run("RetrieveAndSaveTransactions", transaction(id("T2R01", "001", 172, null), null));
        assertEquals(List.of("171", "172"), posKeys("SELECT AI_TRN FROM TR_TRN WHERE ID_STR_RT = 'T2R01' ORDER BY AI_TRN"));
        assertEquals(List.of("172/1"),
            posKeys("SELECT AI_TRN, AI_LN_ITM FROM TR_LTM_SLS_RTN WHERE ID_STR_RT = 'T2R01' AND AI_TRN = 172"));
    }

    /** More than 25 matches of a query ends in code 14 and an unknown transaction in code 6, saving nothing. */
    @Test
    void retrieveTransactionsTooManyIsCode14AndUnknownIsCode6() throws Exception
    {
        // Twenty-six T2R02 rows share sequence 175, so the query matches more than 25.
        assertEquals(14, code(() -> run("RetrieveAndSaveTransactions", transaction(id("T2R02", "001", 175, null), null))));
        assertEquals(6, code(() -> run("RetrieveAndSaveTransactions", transaction(id("T2R09", "001", 1, null), null))));
        // Neither the oversized query nor the miss leaves a transaction in the POS.
        assertEquals(List.of(), posKeys("SELECT AI_TRN FROM TR_TRN WHERE ID_STR_RT IN ('T2R02', 'T2R09')"));
    }

    /** Transactions by order: each original transaction of the order status on the transaction's result is saved. */
    @Test
    void retrievesAndSavesTransactionsOfOrder() throws Exception
    {
        // The two arrays pair by index: transaction 173 goes with day 12 and 174 with day 13,
        // matching the seeded business days.
        OrderStatusIfc status = mock(OrderStatusIfc.class);
        when(status.getItemOriginalTransactionIDs()).thenReturn(
            new TransactionIDIfc[] {id("T2R01", "001", 173, null), id("T2R01", "001", 174, null)});
        when(status.getItemOriginalBusinessDates()).thenReturn(
            new EYSDate[] {new EYSDate(2024, 2, 12), new EYSDate(2024, 2, 13)});
        // The status is set as the transaction's result before the run, because the order status
        // on that result names the transactions to save.
        DataTransaction transaction = new DataTransaction("RetrieveAndSaveTransactionByOrder");
        transaction.setResult(status);

        run(transaction, "RetrieveAndSaveTransactionByOrder", status);

        // Each transaction is saved under the business date at the same index of the status
        // arrays.
        assertEquals(List.of("173/2024-02-12", "174/2024-02-13"), posKeys(
            "SELECT AI_TRN, DC_DY_BSN FROM TR_TRN WHERE ID_STR_RT = 'T2R01' AND AI_TRN IN (173, 174) ORDER BY AI_TRN"));
        assertEquals(List.of("173", "174"), posKeys(
            "SELECT AI_TRN FROM TR_LTM_SLS_RTN WHERE ID_STR_RT = 'T2R01' AND AI_TRN IN (173, 174) ORDER BY AI_TRN"));
    }
}
