package oracle.retail.stores.transform.xchannel.customer;

import com.oracle.retail.integration.base.bo.customerdesc.v1.CustomerDesc;

import oracle.retail.stores.storeservices.entities.customer.Customer;

/**
 * Turns a customer description from the enterprise customer web service into a Customer entity.
 */
public class CustomerTransformer
{
    /**
     * Creates the transformer (a Spring bean).
     */
    public CustomerTransformer()
    {
    }

    /**
     * Copies the description field by field into a new entity.
     *
     * @param desc the customer description from the web service
     * @return the customer entity
     */
    public Customer transform(CustomerDesc desc)
    {
        Customer customer = new Customer();
        customer.setCustomerId(desc.getCustomerId());
        customer.setFirstName(desc.getFirstName());
        customer.setLastName(desc.getLastName());
        customer.setPhoneNumber(desc.getPhoneNumber());
        customer.setPostalCode(desc.getPostalCode());
        customer.setEmail(desc.getEmail());
        return customer;
    }
}
