package oracle.retail.stores.domain.transform.entity.customer;

import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.domain.customer.CustomerIfc;
import oracle.retail.stores.domain.utility.Address;
import oracle.retail.stores.domain.utility.Phone;
import oracle.retail.stores.storeservices.entities.customer.Customer;

/**
 * Turns a customer entity into a domain customer: ID, names and e-mail address are copied, the
 * phone number becomes the customer's first phone and the postal code its first address.
 */
public class CustomerTransformer implements CustomerTransformerIfc
{
    /**
     * Makes the transformer (a Spring bean).
     */
    public CustomerTransformer()
    {
    }

    /**
     * Maps the entity's fields onto a new domain customer. The entity holds no localized text, so
     * the locales are not needed.
     *
     * @param customer the customer entity
     * @param locale the locales the caller wants text in
     * @return the domain customer
     */
    public CustomerIfc transform(Customer customer, LocaleRequestor locale)
    {
        CustomerIfc domainCustomer = new oracle.retail.stores.domain.customer.Customer();
        domainCustomer.setCustomerID(customer.getCustomerId());
        domainCustomer.setFirstName(customer.getFirstName());
        domainCustomer.setLastName(customer.getLastName());
        domainCustomer.setEmail(customer.getEmail());
        if (customer.getPhoneNumber() != null)
        {
            Phone phone = new Phone();
            phone.setPhoneNumber(customer.getPhoneNumber());
            domainCustomer.addPhone(phone);
        }
        if (customer.getPostalCode() != null)
        {
            Address address = new Address();
            address.setPostalCode(customer.getPostalCode());
            domainCustomer.addAddress(address);
        }
        return domainCustomer;
    }
}
