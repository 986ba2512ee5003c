package oracle.retail.stores.domain.transform.entity.customer;

import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.domain.customer.CustomerIfc;
import oracle.retail.stores.storeservices.entities.customer.Customer;

/**
 * Turns a customer entity into a domain customer.
 */
public interface CustomerTransformerIfc
{
    /**
     * @param customer the customer entity
     * @param locale the locales the caller wants text in
     * @return the domain customer
     */
    CustomerIfc transform(Customer customer, LocaleRequestor locale);
}
