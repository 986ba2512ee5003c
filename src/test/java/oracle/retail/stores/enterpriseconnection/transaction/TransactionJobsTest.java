/*
 * Tests the transaction operations run by name: order replication, the voided-transaction check,
 * order summaries, first item descriptions and transaction history. seedCentralOffice inserts rows
 * once through co() into TR_TRN, ORD, TR_LTM_SLS_RTN, PA_STR_RTL and TR_LTM_TND, and each feature
 * uses its own store IDs (T2V01, T2S01, T2F01, T2H01, T2H02) so one test's rows do not show up in
 * another's results. The replication test instead seeds through pos() and reads back through co().
 * Small helpers build transaction IDs, mocked transactions, layaway summaries and history
 * criteria. request() subclasses EnterpriseReadTransactionHistory to capture the XML it marshals
 * and reads it back with the operation's own JAXB context.
 */
package oracle.retail.stores.enterpriseconnection.transaction;

import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.code;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.co;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.pos;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.rows;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.run;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.update;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.commerceservices.util.xml.QueryTransactionRequest;
import oracle.retail.stores.commerceservices.util.xml.TenderSearchInfo;
import oracle.retail.stores.commerceservices.util.xml.TransactionFirstItemDescriptionSearchResponse;
import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.common.utility.LocalizedTextIfc;
import oracle.retail.stores.domain.arts.OrderSearchKey;
import oracle.retail.stores.domain.customer.Customer;
import oracle.retail.stores.domain.financial.LayawayIfc;
import oracle.retail.stores.domain.financial.LayawaySummaryEntry;
import oracle.retail.stores.domain.financial.LayawaySummaryEntryIfc;
import oracle.retail.stores.domain.order.OrderIfc;
import oracle.retail.stores.domain.order.OrderSummaryEntryIfc;
import oracle.retail.stores.domain.transaction.ItemSummaryIfc;
import oracle.retail.stores.domain.transaction.SearchCriteriaIfc;
import oracle.retail.stores.domain.transaction.TransactionID;
import oracle.retail.stores.domain.transaction.TransactionIfc;
import oracle.retail.stores.domain.transaction.TransactionSummaryIfc;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseWebServiceOperation;
import oracle.retail.stores.foundation.manager.data.DataAction;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.DataTransaction;

/** Order replication, voided check, order summaries, item descriptions, history. */
class TransactionJobsTest
{
    /**
     * The same locale is put into every LocaleRequestor and used to read the localized texts back,
     * so the asked-for and read-back locales always agree.
     */
    static final Locale LOCALE = Locale.US;

    @BeforeAll
    static void seedCentralOffice() throws Exception
    {
        try (Connection co = co())
        {
            // TY_TRN is 1 for both rows and only SC_TRN differs: the voided check expects TRUE for
            // 91 (status 3) and FALSE for 92 (status 2).
            String trn = "INSERT INTO TR_TRN (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, TY_TRN, SC_TRN) VALUES (?, ?, ?, ?, 1, ?)";
            update(co, trn, "T2V01", "001", 91, "2024-01-15", 3);
            update(co, trn, "T2V01", "001", 92, "2024-01-15", 2);
            // Both orders share customer T2OC1, store and creation date; readsOrderSummaries
            // expects T2O201 (status 1, 99.95) before T2O202.
            String ord = "INSERT INTO ORD (ID_ORD, ID_STR_RT, ID_CT, FN_CT, LN_CT, ST_ORD, MO_ORD_TOT, DC_ORD_CRT) "
                + "VALUES (?, 'T2S01', 'T2OC1', 'Mary', 'Shelley', ?, ?, DATE '2024-05-06')";
            update(co, ord, "T2O201", 1, new BigDecimal("99.95"));
            update(co, ord, "T2O202", 2, new BigDecimal("10.00"));
            String item = "INSERT INTO TR_LTM_SLS_RTN (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, AI_LN_ITM, DE_ITM) "
                + "VALUES ('T2F01', '001', ?, DATE '2024-04-01', ?, ?)";
            update(co, item, 111, 2, "T2 Shade");
            update(co, item, 111, 1, "T2 Lamp");
            update(co, item, 112, 1, "T2 Rug");
            // The location name and locale for T2H01 are what the history test reads back as the
            // store name in LOCALE.
            update(co, "INSERT INTO PA_STR_RTL (ID_STR_RT, NM_LCN, LCL) VALUES ('T2H01', 'T2 Downtown', 'en_US')");
            // The arguments are store, sequence, business day, type, status, total and customer.
            // T2H01/5 shares customer T2HC1 and the first day but has status 3, and it is absent
            // from both the customer and date searches.
            String history = "INSERT INTO TR_TRN (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, TY_TRN, SC_TRN, MO_TOT_TRN, "
                + "TS_TRN_END, ID_CT) VALUES (?, '001', ?, ?, ?, ?, ?, TIMESTAMP '1991-05-01 12:00:00', ?)";
            update(co, history, "T2H01", 1, "1991-05-01", 1, 2, new BigDecimal("10.50"), "T2HC1");
            update(co, history, "T2H01", 2, "1991-05-02", 2, 2, new BigDecimal("5.25"), "T2HC1");
            update(co, history, "T2H01", 5, "1991-05-01", 1, 3, new BigDecimal("7.00"), "T2HC1");
            update(co, history, "T2H02", 3, "1991-05-03", 5, 2, new BigDecimal("0.00"), null);
            update(co, history, "T2H02", 4, "1991-05-04", 24, 2, new BigDecimal("30.00"), null);
            // Only T2H02/3 has this masked account number, so the tender search returns that row
            // alone.
            update(co, "INSERT INTO TR_LTM_TND (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, AI_LN_ITM, ID_ACNT_MSK) "
                + "VALUES ('T2H02', '001', 3, DATE '1991-05-03', 1, 'T2****1111')");
            // T2ITEM1 with quantity 2 on T2H02/4 is what the item search returns as its item
            // summary.
            update(co, "INSERT INTO TR_LTM_SLS_RTN (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, AI_LN_ITM, ID_ITM, DE_ITM, QU_ITM) "
                + "VALUES ('T2H02', '001', 4, DATE '1991-05-04', 1, 'T2ITEM1', 'T2 Widget', 2)");
        }
    }


    /**
     * businessDate may be null; the voided-check tests pass null to exercise the fallback to the
     * transaction's business day.
     */
    static TransactionID id(String store, String workstation, long sequence, EYSDate businessDate)
    {
        TransactionID id = new TransactionID();
        id.setTransactionID(store, workstation, sequence);
        id.setBusinessDate(businessDate);
        return id;
    }

    /**
     * A null businessDay leaves the operation nothing to fall back on when the ID also lacks a
     * date.
     */
    static TransactionIfc transaction(TransactionID id, EYSDate businessDay)
    {
        TransactionIfc transaction = mock(TransactionIfc.class);
        when(transaction.getTransactionIdentifier()).thenReturn(id);
        when(transaction.getBusinessDay()).thenReturn(businessDay);
        return transaction;
    }

    /**
     * The ID's date is left null and the business date is set separately; with store T2F01,
     * workstation 001 and the seeded day, this keys the entry to the TR_LTM_SLS_RTN rows for that
     * sequence.
     */
    static LayawaySummaryEntry summary(long sequence)
    {
        LayawaySummaryEntry entry = new LayawaySummaryEntry();
        entry.setInitialTransactionID(id("T2F01", "001", sequence, null));
        entry.setInitialTransactionBusinessDate(new EYSDate(2024, 4, 1));
        entry.setLocaleRequestor(new LocaleRequestor(LOCALE));
        return entry;
    }

    /**
     * Every getter other than getMaximumMatches returns Mockito's null, so each test stubs only
     * its own criterion; per transactionHistoryRequestRules, the -1 here goes out as 25.
     */
    static SearchCriteriaIfc criteria()
    {
        SearchCriteriaIfc criteria = mock(SearchCriteriaIfc.class);
        when(criteria.getMaximumMatches()).thenReturn(-1);
        return criteria;
    }

    static TransactionSummaryIfc[] history(SearchCriteriaIfc criteria) throws Exception
    {
        return (TransactionSummaryIfc[]) run("ReadTransactionHistory", criteria).getResult();
    }

    static List<String> keys(TransactionSummaryIfc[] summaries)
    {
        // Produces keys of the form store/sequence/type, e.g. "T2H02/4/24" for the seeded type-24
        // row; because the list keeps the returned order, the assertions also check ordering.
        return Arrays.stream(summaries).map(s -> s.getTransactionID().getStoreID() + "/"
            + s.getTransactionID().getSequenceNumber() + "/" + s.getTransactionType()).collect(Collectors.toList());
    }

    /** The request that ReadTransactionHistory marshals for the criteria (the answer is an empty header). */
    static QueryTransactionRequest request(SearchCriteriaIfc criteria) throws Exception
    {
        // A one-element array lets the anonymous class hand the XML back, since it can only
        // capture effectively final locals.
        String[] sent = new String[1];
        // Overriding getEnterpriseWebService replaces the remote call; getTransactionHeader
        // records the request XML and answers with an empty header.
        EnterpriseReadTransactionHistory operation = new EnterpriseReadTransactionHistory()
        {
            @Override
            public EnterpriseWebServiceOperation getEnterpriseWebService()
            {
                return new EnterpriseWebServiceOperation()
                {
                    @Override
                    public String getTransactionHeader(String xml)
                    {
                        sent[0] = xml;
                        return "<TransactionsHeader/>";
                    }
                };
            }
        };
        // The empty header makes execute fail with code 6, but only after the request was
        // marshalled and recorded, so this assertion also confirms the XML was sent.
        assertEquals(6, code(() -> operation.execute(new DataTransaction("h"), null, new DataAction("h", criteria))));
        // Unmarshalling with the operation's own JAXB context reads the request back with the same
        // mapping that wrote it.
        return (QueryTransactionRequest) operation.getJAXBContext().createUnmarshaller()
            .unmarshal(new StringReader(sent[0]));
    }

    /** History by customer: the customer's completed transactions with IDs, type numbers, totals and store names. */
    @Test
    void readsTransactionHistoryByCustomer() throws Exception
    {
        SearchCriteriaIfc criteria = criteria();
        // Only T2H01/1 and T2H01/2 of T2HC1's three rows are expected, since T2H01/5 has status 3.
        when(criteria.getCustomerID()).thenReturn("T2HC1");

        TransactionSummaryIfc[] summaries = history(criteria);

        assertEquals(List.of("T2H01/1/1", "T2H01/2/2"), keys(summaries));
        assertEquals(new BigDecimal("10.50"), summaries[0].getTransactionGrandTotal().getDecimalValue());
        assertEquals(new BigDecimal("5.25"), summaries[1].getTransactionGrandTotal().getDecimalValue());
        assertEquals("001", summaries[0].getRegisterID());
        assertEquals(new EYSDate(1991, 5, 2).dateValue(), summaries[1].getBusinessDate().dateValue());
        assertEquals("T2 Downtown", summaries[0].getStore().getLocalizedLocationNames().getText(LOCALE));
    }

    /** History by tender, item, date range and store: each finds its own transactions with the right type numbers. */
    @Test
    void readsTransactionHistoryByTenderItemDateAndStore() throws Exception
    {
        SearchCriteriaIfc tender = criteria();
        when(tender.getMaskedAccountNumber()).thenReturn("T2****1111");
        assertEquals(List.of("T2H02/3/5"), keys(history(tender)));

        SearchCriteriaIfc item = criteria();
        when(item.getItemID()).thenReturn("T2ITEM1");
        TransactionSummaryIfc[] byItem = history(item);
        assertEquals(List.of("T2H02/4/24"), keys(byItem));
        ItemSummaryIfc itemSummary = byItem[0].getItemSummaries().get(0);
        assertEquals("T2ITEM1", itemSummary.getItemID());
        // compareTo ignores scale, so 2 and 2.00 match, where BigDecimal.equals would not.
        assertEquals(0, new BigDecimal("2").compareTo(itemSummary.getUnitsSold()));
        assertEquals(new BigDecimal("30.00"), byItem[0].getTransactionGrandTotal().getDecimalValue());

        SearchCriteriaIfc dates = criteria();
        // The range covers the first two seeded days; T2H01/5 falls inside it but is left out, as
        // in the customer search, and T2H02's days lie outside it.
        when(dates.getDateRange()).thenReturn(new EYSDate[] {new EYSDate(1991, 5, 1), new EYSDate(1991, 5, 2)});
        assertEquals(List.of("T2H01/1/1", "T2H01/2/2"), keys(history(dates)));

        SearchCriteriaIfc store = criteria();
        when(store.getStoreNumber()).thenReturn("T2H02");
        // T2H02 has two rows, expected in sequence order 3 then 4.
        assertEquals(List.of("T2H02/3/5", "T2H02/4/24"), keys(history(store)));
    }

    /** History with more matches than the maximum ends in code 14, with none in code 6. */
    @Test
    void transactionHistoryTooManyIsCode14AndNoneIsCode6()
    {
        SearchCriteriaIfc store = criteria();
        when(store.getStoreNumber()).thenReturn("T2H02");
        // Two rows match store T2H02, which is more than the maximum of 1, so the call must end in
        // code 14 instead of returning one row.
        when(store.getMaximumMatches()).thenReturn(1);
        assertEquals(14, code(() -> history(store)));

        SearchCriteriaIfc customer = criteria();
        // T2HC9 owns no seeded row.
        when(customer.getCustomerID()).thenReturn("T2HC9");
        assertEquals(6, code(() -> history(customer)));
    }

    /** History request rules: MICR beats account number beats gift card; maximum -1 sends 25; training mode only for "1". */
    @Test
    void transactionHistoryRequestRules() throws Exception
    {
        // With all three masked numbers set, only the MICR number survives and the tender types
        // become CHCK and ECHK; the maximum stays -1 from criteria(), so 25 is expected.
        SearchCriteriaIfc all = criteria();
        when(all.getMaskedMICRNumber()).thenReturn("T2M");
        when(all.getMaskedAccountNumber()).thenReturn("T2A");
        when(all.getMaskedGiftCardNumber()).thenReturn("T2G");
        when(all.getTrainingMode()).thenReturn("1");
        QueryTransactionRequest request = request(all);
        TenderSearchInfo tender = request.getTransactionSearchCriteria().getTenderSearchInfo();
        assertArrayEquals(new String[] {"T2M", null, null},
            new String[] {tender.getMaskedMicrNumber(), tender.getMaskedAccountNumber(), tender.getMaskedGiftCardNumber()});
        assertEquals(List.of("CHCK", "ECHK"), tender.getTenderTypes());
        assertEquals(BigInteger.valueOf(25), request.getMaxResults());
        assertTrue(request.getTransactionSearchCriteria().isTrainingMode());

        SearchCriteriaIfc accountAndGift = criteria();
        when(accountAndGift.getMaskedAccountNumber()).thenReturn("T2A");
        when(accountAndGift.getMaskedGiftCardNumber()).thenReturn("T2G");
        // A positive maximum such as 7 is sent unchanged.
        when(accountAndGift.getMaximumMatches()).thenReturn(7);
        // "true" is not "1", so training mode must come out false.
        when(accountAndGift.getTrainingMode()).thenReturn("true");
        request = request(accountAndGift);
        tender = request.getTransactionSearchCriteria().getTenderSearchInfo();
        assertArrayEquals(new String[] {null, "T2A", null},
            new String[] {tender.getMaskedMicrNumber(), tender.getMaskedAccountNumber(), tender.getMaskedGiftCardNumber()});
        assertEquals(List.of("CRDT", "DBIT"), tender.getTenderTypes());
        assertEquals(BigInteger.valueOf(7), request.getMaxResults());
        assertFalse(request.getTransactionSearchCriteria().isTrainingMode());

        // A gift card number on its own is kept and maps to the GFCT tender type.
        SearchCriteriaIfc gift = criteria();
        when(gift.getMaskedGiftCardNumber()).thenReturn("T2G");
        tender = request(gift).getTransactionSearchCriteria().getTenderSearchInfo();
        assertEquals("T2G", tender.getMaskedGiftCardNumber());
        assertEquals(List.of("GFCT"), tender.getTenderTypes());
    }

    /** Order replication: the ORD row of the order (and no other) arrives in the Central Office database. */
    @Test
    void savesOrderToCentralOfficeByReplication() throws Exception
    {
        // Both orders exist in pos(), but only T2O001 is asked for; the query below covers both
        // IDs to show T2O002 was not copied.
        try (Connection pos = pos())
        {
            String ord = "INSERT INTO ORD (ID_ORD, ID_STR_RT, ID_CT, ST_ORD, MO_ORD_TOT) VALUES (?, 'T2S01', 'T2OC5', 4, ?)";
            update(pos, ord, "T2O001", new BigDecimal("12.34"));
            update(pos, ord, "T2O002", new BigDecimal("1.00"));
        }
        OrderIfc order = mock(OrderIfc.class);
        when(order.getOrderID()).thenReturn("T2O001");

        run("SaveOrderByReplication", order);

        List<String[]> saved = rows(co(), "SELECT ID_ORD, ID_STR_RT, ID_CT, ST_ORD, MO_ORD_TOT FROM ORD "
            + "WHERE ID_ORD IN ('T2O001', 'T2O002')");
        assertEquals(1, saved.size());
        // rows returns column values as strings, so ST_ORD reads as "4" and MO_ORD_TOT as "12.34".
        assertArrayEquals(new String[] {"T2O001", "T2S01", "T2OC5", "4", "12.34"}, saved.get(0));
    }

    /** Voided check: TRUE for a voided transaction, FALSE for a completed one; the business day stands in for the ID's date. */
    @Test
    void tellsWhetherTransactionIsVoided() throws Exception
    {
        EYSDate day = new EYSDate(2024, 1, 15);
        assertEquals(Boolean.TRUE, run("IsTransactionVoided", transaction(id("T2V01", "001", 91, day), null)).getResult());
        assertEquals(Boolean.FALSE, run("IsTransactionVoided", transaction(id("T2V01", "001", 92, day), null)).getResult());
        // The ID has no business date here, so the transaction's business day is used and row 91
        // is still found.
        assertEquals(Boolean.TRUE, run("IsTransactionVoided", transaction(id("T2V01", "001", 91, null), day)).getResult());
    }

    /** Without a business date in the ID or on the transaction the voided check ends in code 5. */
    @Test
    void voidedCheckWithoutBusinessDateIsCode5()
    {
        assertEquals(5, code(() -> run("IsTransactionVoided", transaction(id("T2V01", "001", 91, null), null))));
    }

    /** The customer's ORD rows come back as order summary entries; none found ends in code 6. */
    @Test
    void readsOrderSummaries() throws Exception
    {
        Customer customer = new Customer();
        customer.setCustomerID("T2OC1");
        OrderSearchKey key = new OrderSearchKey();
        key.setCustomer(customer);

        // Only the customer is set on the key; both T2O201 and T2O202 belong to T2OC1.
        OrderSummaryEntryIfc[] summaries = (OrderSummaryEntryIfc[]) run("ReadOrderSummary", key).getResult();

        assertEquals(2, summaries.length);
        OrderSummaryEntryIfc first = summaries[0];
        assertEquals("T2O201", first.getOrderID());
        assertEquals("T2O202", summaries[1].getOrderID());
        assertEquals("T2S01", first.getStoreID());
        assertEquals("T2OC1", first.getCustomerID());
        assertEquals("Mary", first.getFirstName());
        assertEquals("Shelley", first.getLastName());
        assertEquals(1, first.getOrderStatus());
        assertEquals(new BigDecimal("99.95"), first.getOrderTotal().getDecimalValue());
        assertEquals(new EYSDate(2024, 5, 6).dateValue(), first.getCreationDate().dateValue());

        // Changing the ID to T2OC9, which has no ORD rows, makes the second run end in code 6.
        customer.setCustomerID("T2OC9");
        assertEquals(6, code(() -> run("ReadOrderSummary", key)));
    }

    /** First item description for one layaway: its localized descriptions get the first line item's description. */
    @Test
    void readsFirstItemDescriptionOfLayaway() throws Exception
    {
        LayawayIfc layaway = mock(LayawayIfc.class);
        when(layaway.getInitialTransactionID()).thenReturn(id("T2F01", "001", 111, null));
        when(layaway.getInitialTransactionBusinessDate()).thenReturn(new EYSDate(2024, 4, 1));
        when(layaway.getLocaleRequestor()).thenReturn(new LocaleRequestor(LOCALE));
        // The layaway set as the transaction's result is the input the operation reads; no action
        // object is passed.
        DataTransaction transaction = new DataTransaction("ReadTransactionFirstItemDescription");
        transaction.setResult(layaway);

        run(transaction, "ReadTransactionFirstItemDescription", null);

        ArgumentCaptor<LocalizedTextIfc> text = ArgumentCaptor.forClass(LocalizedTextIfc.class);
        // verify checks that setLocalizedDescriptions was called once on the mock, and the captor
        // keeps the text it was given.
        verify(layaway).setLocalizedDescriptions(text.capture());
        assertEquals("T2 Lamp", text.getValue().getText(LOCALE));
    }

    /** First item descriptions for summaries: each entry gets the description of its own transaction, in order. */
    @Test
    void readsFirstItemDescriptionOfEachSummary() throws Exception
    {
        // Sequence 112 is listed before 111 so that a correct answer shows descriptions follow the
        // entries' order, not the sequence numbers.
        LayawaySummaryEntryIfc[] entries = {summary(112), summary(111)};
        DataTransaction transaction = new DataTransaction("ReadTransactionFirstItemDescription");
        transaction.setResult(entries);

        run(transaction, "ReadTransactionFirstItemDescription", null);

        assertEquals("T2 Rug", entries[0].getLocalizedDescriptions().getText(LOCALE));
        assertEquals("T2 Lamp", entries[1].getLocalizedDescriptions().getText(LOCALE));
    }

    /** Fewer descriptions than summaries ends in code 0 and leaves every summary unchanged. */
    @Test
    void descriptionCountMismatchIsCode0()
    {
        // The subclass drops the first parsed description, so two entries face one description.
        EnterpriseReadTransactionFirstItemDescription operation = new EnterpriseReadTransactionFirstItemDescription()
        {
            @Override
            protected TransactionFirstItemDescriptionSearchResponse convertXmlToResponse(String xml, ObjectFactory f)
                throws DataException
            {
                TransactionFirstItemDescriptionSearchResponse response = super.convertXmlToResponse(xml, f);
                response.getFirstItemDescription().remove(0);
                return response;
            }
        };
        LayawaySummaryEntryIfc[] entries = {summary(111), summary(112)};
        DataTransaction transaction = new DataTransaction("ReadTransactionFirstItemDescription");
        transaction.setResult(entries);

        // Entries start with no descriptions, so both staying null shows that none was assigned,
        // not even the one description that remained.
        assertEquals(0, code(() -> operation.execute(transaction, null, new DataAction("x", null))));
        assertNull(entries[0].getLocalizedDescriptions());
        assertNull(entries[1].getLocalizedDescriptions());
    }
}
