/*
 * Tests the customer jobs of the enterprise command end to end. Each test seeds PA_CT rows with
 * plain SQL, runs "ReadCustomer" or "SaveCustomerByReplication" through the shared technician, and
 * checks either the returned ResultList or the rows that reach the Central Office database. Reads
 * search rows seeded through co(), while the replication save starts from rows seeded in the POS
 * database through pos(). Failures are checked only by the DataException error code that code()
 * extracts: 6 for nothing found, 0 when the tax ID cannot be enciphered. Customer IDs differ from
 * test to test, so rows seeded by one test cannot turn up in another test's search.
 */
package oracle.retail.stores.enterpriseconnection.customer;

import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.code;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.co;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.pos;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.rows;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.run;
import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.update;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;

import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.common.utility.ResultList;
import oracle.retail.stores.domain.arts.ARTSCustomer;
import oracle.retail.stores.domain.customer.Customer;
import oracle.retail.stores.domain.customer.CustomerIfc;
import oracle.retail.stores.domain.utility.CustomerSearchCriteria;
import oracle.retail.stores.domain.utility.CustomerSearchCriteriaIfc.SearchType;
import oracle.retail.stores.foundation.factory.FoundationObjectFactory;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

/** Reading customers from the Central Office and saving one there by replication. */
class CustomerJobsTest
{
    /**
     * Seven positional parameters in column order; seeds pass null for columns a test does not
     * check, and ID_TX_CT holds the tax ID as cipher text, not clear text.
     */
    private static final String INSERT =
        "INSERT INTO PA_CT (ID_CT, ID_TX_CT, FN_CT, LN_CT, TL_CT, PC_CT, EM_ADS) VALUES (?, ?, ?, ?, ?, ?, ?)";

    /**
     * Builds criteria of one search type with a US locale requestor; callers then set only the
     * fields that this type searches by.
     */
    private static CustomerSearchCriteria criteria(SearchType type)
    {
        return new CustomerSearchCriteria(type, new LocaleRequestor(Locale.US));
    }

    /**
     * Runs ReadCustomer in a fresh transaction and casts its result; a failed read throws
     * DataException before the cast, so tests that expect a failure wrap this call in code().
     */
    private static ResultList read(CustomerSearchCriteria criteria) throws Exception
    {
        return (ResultList) run("ReadCustomer", criteria).getResult();
    }

    /**
     * Keeps the list order of the result, so comparing with a List also checks the order in which
     * customers come back.
     */
    private static List<String> ids(ResultList result)
    {
        return result.getList().stream().map(c -> ((CustomerIfc) c).getCustomerID()).collect(Collectors.toList());
    }


    /** Search by customer ID: the CO row comes back as a CustomerIfc in a ResultList with its total. */
    @Test
    void readsCustomerById() throws Exception
    {
        // Phone, postal code and email are all filled so that each can be checked after mapping;
        // the tax ID column stays null.
        update(co(), INSERT, "T2C001", null, "Grace", "Hopper", "5125550101", "78702", "grace@example.com");
        CustomerSearchCriteria criteria = criteria(SearchType.SEARCH_BY_CUSTOMER_ID);
        criteria.setCustomerID("T2C001");

        ResultList result = read(criteria);

        // The total count is checked apart from the list, since the ResultList carries both.
        assertEquals(1, result.getTotalCount());
        CustomerIfc customer = (CustomerIfc) result.getList().get(0);
        assertEquals("T2C001", customer.getCustomerID());
        assertEquals("Grace", customer.getFirstName());
        assertEquals("Hopper", customer.getLastName());
        assertEquals("grace@example.com", customer.getEmail());
        // Phone and postal code are not plain fields of the customer: they come back as the first
        // entry of its phone list and of its address list.
        assertEquals("5125550101", customer.getPhoneList().get(0).getPhoneNumber());
        assertEquals("78702", customer.getAddressList().get(0).getPostalCode());
    }

    /** Search by tax ID: the clear tax ID is enciphered before it is sent, so it matches the stored cipher text. */
    @Test
    void readsCustomerByEncipheredTaxId() throws Exception
    {
        // Enciphers with the same factory the job gets from FoundationObjectFactory.getFactory(),
        // so the seeded ID_TX_CT is exactly the cipher text that a correctly enciphered search
        // must match.
        String cipher = FoundationObjectFactory.getFactory()
            .createEncipheredDataInstance("T2-555-01-0002".getBytes()).getEncryptedNumber();
        update(co(), INSERT, "T2C002", cipher, "Alan", "Turing", null, null, null);
        CustomerSearchCriteria criteria = criteria(SearchType.SEARCH_BY_TAX_ID);
        // The criteria hold the clear tax ID; finding T2C002 shows it was enciphered before the
        // search went out.
        criteria.setTaxID("T2-555-01-0002");

        assertEquals(List.of("T2C002"), ids(read(criteria)));
    }

    /** Search by tax ID when the tax ID cannot be enciphered: no search goes out, so the failure is not "not found". */
    @Test
    void taxIdThatCannotBeEncipheredFailsTheSearch() throws Exception
    {
        // A factory whose enciphering always throws; it replaces the real one only while the
        // static mock below is open.
        FoundationObjectFactory failing = mock(FoundationObjectFactory.class);
        when(failing.createEncipheredDataInstance(any())).thenThrow(new EncryptionServiceException("T2 no key"));
        CustomerSearchCriteria criteria = criteria(SearchType.SEARCH_BY_TAX_ID);
        criteria.setTaxID("T2-555-01-0003");
        // Closing the try block ends the static mock, so later tests get the real factory again.
        try (MockedStatic<FoundationObjectFactory> factory = mockStatic(FoundationObjectFactory.class))
        {
            factory.when(FoundationObjectFactory::getFactory).thenReturn(failing);
            // Code 0 rather than 6 shows the read failed at enciphering and did not run as a
            // search that found nothing.
            assertEquals(0, code(() -> read(criteria)));
        }
    }

    /** Search by other criteria: the transformer's CriVo gets the wildcard and ignore-case flags of the criteria. */
    @Test
    void readsCustomersByInfoWithWildcardAndIgnoreCase() throws Exception
    {
        // Each update commits by itself, so closing the connection afterwards keeps all three
        // rows.
        try (Connection co = co())
        {
            update(co, INSERT, "T2C011", null, "Ann", "T2Smith", null, null, null);
            update(co, INSERT, "T2C012", null, "Bob", "T2SMITHSON", null, null, null);
            update(co, INSERT, "T2C013", null, "Cyd", "T2Jones", null, null, null);
        }
        CustomerSearchCriteria criteria = criteria(SearchType.SEARCH_BY_CUSTOMER_INFO);
        // The lower-case prefix matches T2Smith and T2SMITHSON only when both wildcard and
        // ignore-case are set; T2Jones never matches.
        criteria.setLastName("t2smi");
        criteria.setWildcardSearch(true);
        criteria.setIgnoreCase(true);

        ResultList result = read(criteria);
        assertEquals(List.of("T2C011", "T2C012"), ids(result));
        assertEquals(2, result.getTotalCount());

        // Turning either flag off makes the same last name match nothing, which ends in code 6;
        // this shows both flags reach the search.
        criteria.setIgnoreCase(false);
        assertEquals(6, code(() -> read(criteria)));
        criteria.setIgnoreCase(true);
        criteria.setWildcardSearch(false);
        assertEquals(6, code(() -> read(criteria)));
    }

    /** A search finding nothing, or handed something that is not search criteria, ends in code 6. */
    @Test
    void noCustomerFoundIsCode6() throws Exception
    {
        CustomerSearchCriteria criteria = criteria(SearchType.SEARCH_BY_CUSTOMER_ID);
        criteria.setCustomerID("T2C999");
        assertEquals(6, code(() -> read(criteria)));
        // A String in place of search criteria gives the same code 6 as a search with no match.
        assertEquals(6, code(() -> run("ReadCustomer", "T2C001")));
    }

    /** Saving by replication: the PA_CT row of the customer (and no other) arrives in the Central Office database. */
    @Test
    void savesCustomerToCentralOfficeByReplication() throws Exception
    {
        // Two POS rows are seeded but only one ID is handed to the job, so the second row shows
        // whether anything beyond the named customer is replicated.
        try (Connection pos = pos())
        {
            update(pos, INSERT, "T2C021", null, "Edsger", "Dijkstra", "5125550121", "78721", "ed@example.com");
            update(pos, INSERT, "T2C022", null, "Other", "Customer", null, null, null);
        }
        // Only the ID is set; the names, phone, postal code and email compared below must come
        // from the seeded POS row, not from this object.
        Customer customer = new Customer();
        customer.setCustomerID("T2C021");

        run("SaveCustomerByReplication", new ARTSCustomer(customer));

        // Both IDs are queried so a stray copy of T2C022 would show up as a second row and fail
        // the size check.
        List<String[]> saved = rows(co(), "SELECT ID_CT, FN_CT, LN_CT, TL_CT, PC_CT, EM_ADS FROM PA_CT WHERE ID_CT IN "
            + "('T2C021', 'T2C022')");
        assertEquals(1, saved.size());
        assertArrayEquals(new String[] {"T2C021", "Edsger", "Dijkstra", "5125550121", "78721", "ed@example.com"},
            saved.get(0));
    }
}
