// Stand-in for the Central Office customer web service (the port of bean service_CustomerWS): answers
// customer queries from the Central Office database (CentralOfficeDatabase).
package centraloffice;

import java.util.ArrayList;
import java.util.List;

import com.oracle.retail.integration.base.bo.customercoldesc.v1.CustomerColDesc;
import com.oracle.retail.integration.base.bo.customercrivo.v1.CustomerCriVo;
import com.oracle.retail.integration.base.bo.customercrivo.v1.CustomerSearchType;
import com.oracle.retail.integration.base.bo.customercrivo.v1.Flag;
import com.oracle.retail.integration.base.bo.customerdesc.v1.CustomerDesc;

import oracle.retail.stores.common.utility.Util;

/**
 * The Central Office customer web service: searches the customers of table PA_CT.
 */
public class CustomerService
{
    /**
     * Finds the customers that match the criteria: by customer ID, by enciphered tax ID (compared
     * as sent), or by the customer information fields that are set, honouring the wildcard
     * (prefix) and ignore-case flags.
     *
     * @param criteria the search criteria
     * @return the customers found, empty when none match or no criterion is set
     * @throws Exception if the database query fails
     */
    public CustomerColDesc queryCustomer(CustomerCriVo criteria) throws Exception
    {
        StringBuilder where = new StringBuilder();
        List<String> params = new ArrayList<String>();
        if (criteria.getSearchType() == CustomerSearchType.SEARCH_BY_CUSTOMER_ID)
        {
            addCondition(where, params, "ID_CT", criteria.getCustomerId(), false, false);
        }
        else if (criteria.getSearchType() == CustomerSearchType.SEARCH_BY_TAX_ID)
        {
            addCondition(where, params, "ID_TX_CT", criteria.getTaxId(), false, false);
        }
        else
        {
            boolean wildcard = criteria.getWildcardSearch() == Flag.Y;
            boolean ignoreCase = criteria.getIgnoreCaseSearch() == Flag.Y;
            addCondition(where, params, "FN_CT", criteria.getFirstName(), wildcard, ignoreCase);
            addCondition(where, params, "LN_CT", criteria.getLastName(), wildcard, ignoreCase);
            addCondition(where, params, "TL_CT", criteria.getPhoneNumber(), wildcard, ignoreCase);
            addCondition(where, params, "PC_CT", criteria.getPostalCode(), wildcard, ignoreCase);
            addCondition(where, params, "EM_ADS", criteria.getEmail(), wildcard, ignoreCase);
        }

        CustomerColDesc result = new CustomerColDesc();
        if (params.isEmpty())
        {
            return result;
        }
        String sql = "SELECT ID_CT, FN_CT, LN_CT, TL_CT, PC_CT, EM_ADS FROM PA_CT WHERE " + where + " ORDER BY ID_CT";
        result.getCustomerDesc().addAll(TransactionIntegrationService.query(sql, params, rs ->
        {
            CustomerDesc customer = new CustomerDesc();
            customer.setCustomerId(rs.getString("ID_CT"));
            customer.setFirstName(rs.getString("FN_CT"));
            customer.setLastName(rs.getString("LN_CT"));
            customer.setPhoneNumber(rs.getString("TL_CT"));
            customer.setPostalCode(rs.getString("PC_CT"));
            customer.setEmail(rs.getString("EM_ADS"));
            return customer;
        }));
        result.setTotalRecords(result.getCustomerDesc().size());
        return result;
    }

    /**
     * Adds "column = ?" (or LIKE with the value as a prefix, or UPPER on both sides) when the value is set.
     */
    private void addCondition(StringBuilder where, List<String> params, String column, String value,
            boolean wildcard, boolean ignoreCase)
    {
        if (Util.isEmpty(value))
        {
            return;
        }
        where.append(where.length() == 0 ? "" : " AND ")
             .append(ignoreCase ? "UPPER(" + column + ")" : column)
             .append(wildcard ? " LIKE " : " = ")
             .append(ignoreCase ? "UPPER(?)" : "?");
        params.add(wildcard ? value + "%" : value);
    }
}
