/*
 * Configures the technician from its XML file, stores customer 1001 as a committed row in an
 * in-memory H2 database, then pushes that customer to the Central Office and reads it back by ID.
 * The save and the read both go through run. run wraps the payload in a one-action DataTransaction
 * named after the operation and executes it on "EnterpriseDataCommand". The read's ResultList is
 * taken from the transaction that run returns, and each match is printed.
 */
package oracle.retail.stores.enterpriseconnection.example;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Locale;

import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.common.utility.ResultList;
import oracle.retail.stores.domain.arts.ARTSCustomer;
import oracle.retail.stores.domain.customer.Customer;
import oracle.retail.stores.domain.customer.CustomerIfc;
import oracle.retail.stores.domain.utility.CustomerSearchCriteria;
import oracle.retail.stores.domain.utility.CustomerSearchCriteriaIfc.SearchType;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataTechnician;
import oracle.retail.stores.foundation.manager.data.DataAction;
import oracle.retail.stores.foundation.manager.data.DataTransaction;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;

/**
 * Does the POS host's part: configures the EnterpriseDataTechnician from the shipped XML, saves a customer of the
 * local database to the Central Office by replication, reads it back by customer ID and prints it.
 */
public class EnterpriseConnectionExample
{
    public static void main(String[] args) throws Exception
    {
        EnterpriseDataTechnician technician = new EnterpriseDataTechnician();
        technician.configure("EnterpriseDataTechnician.xml");

        // The customer as the POS keeps it in its local database.
        try (Connection pos = DriverManager.getConnection("jdbc:h2:mem:pos;DB_CLOSE_DELAY=-1", "sa", "");
             PreparedStatement insert = pos.prepareStatement(
                 "INSERT INTO PA_CT (ID_CT, FN_CT, LN_CT, TL_CT, PC_CT, EM_ADS) VALUES (?, ?, ?, ?, ?, ?)"))
        {
            String[] values = {"1001", "Ada", "Lovelace", "5125550100", "78701", "ada@example.com"};
            for (int i = 0; i < values.length; i++)
            {
                // JDBC parameters count from 1, so values[0] ("1001") binds to ID_CT at index 1
                // and values[5] to EM_ADS at index 6.
                insert.setString(i + 1, values[i]);
            }
            insert.executeUpdate();
            // DB_CLOSE_DELAY=-1 in the URL keeps the in-memory database alive after this
            // connection closes, so the committed row outlives the try block.
            pos.commit();
        }

        Customer customer = new Customer();
        // Only the ID is set on the Customer, while the name, phone, postal code and email exist
        // only in the row inserted above.
        customer.setCustomerID("1001");
        run(technician, "SaveCustomerByReplication", new ARTSCustomer(customer));

        CustomerSearchCriteria criteria = new CustomerSearchCriteria(SearchType.SEARCH_BY_CUSTOMER_ID,
            new LocaleRequestor(Locale.US));
        criteria.setCustomerID("1001");
        // The result is cast to ResultList, so any other result type throws ClassCastException
        // here.
        ResultList result = (ResultList) run(technician, "ReadCustomer", criteria).getResult();

        System.out.println("Customers found at the Central Office: " + result.getTotalCount());
        for (Object found : result.getList())
        {
            CustomerIfc c = (CustomerIfc) found;
            // Only the first phone and first address are printed, and an empty list throws
            // IndexOutOfBoundsException.
            System.out.println(c.getCustomerID() + " " + c.getFirstName() + " " + c.getLastName() + ", "
                + c.getEmail() + ", phone " + c.getPhoneList().get(0).getPhoneNumber() + ", postal code "
                + c.getAddressList().get(0).getPostalCode());
        }
    }

    /**
     * Runs one data operation on the enterprise command in a transaction of its own.
     */
    private static DataTransaction run(EnterpriseDataTechnician technician, String operation, Object dataObject)
        throws Exception
    {
        DataTransaction transaction = new DataTransaction(operation);
        transaction.setDataActions(new DataActionIfc[] {new DataAction(operation, dataObject)});
        technician.execute("EnterpriseDataCommand", transaction);
        // Returning the transaction passed to execute lets callers read from it whatever the
        // command left as its result.
        return transaction;
    }
}
