package oracle.retail.stores.transform.xchannel.customer;

import com.oracle.retail.integration.base.bo.customercrivo.v1.CustomerCriVo;
import com.oracle.retail.integration.base.bo.customercrivo.v1.CustomerSearchType;

import oracle.retail.stores.domain.utility.CustomerSearchCriteriaIfc;

/**
 * Turns domain customer search criteria into the CustomerCriVo of the enterprise customer web
 * service for a search by customer information (names, phone number, postal code, e-mail).
 */
public class CustomerSearchCriteriaTransformer
{
    /**
     * Creates the transformer (a Spring bean).
     */
    public CustomerSearchCriteriaTransformer()
    {
    }

    /**
     * Builds a customer-information search from the criteria. The wildcard and ignore-case
     * flags are left to the caller.
     *
     * @param criteria the domain customer search criteria
     * @return a new CustomerCriVo of type SEARCH_BY_CUSTOMER_INFO
     */
    public CustomerCriVo transform(CustomerSearchCriteriaIfc criteria)
    {
        CustomerCriVo criVo = new CustomerCriVo();
        criVo.setSearchType(CustomerSearchType.SEARCH_BY_CUSTOMER_INFO);
        criVo.setFirstName(criteria.getFirstName());
        criVo.setLastName(criteria.getLastName());
        criVo.setPhoneNumber(criteria.getPhoneNumber());
        criVo.setPostalCode(criteria.getPostalCode());
        criVo.setEmail(criteria.getEmail());
        return criVo;
    }
}
