package oracle.retail.stores.domain.arts;

import java.io.Serializable;

import oracle.retail.stores.domain.customer.CustomerIfc;

/**
 * Wraps a POS customer as the data object of a customer data operation.
 */
public class ARTSCustomer implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** the POS customer */
    protected CustomerIfc posCustomer;

    /**
     * @param customer the POS customer
     */
    public ARTSCustomer(CustomerIfc customer)
    {
        posCustomer = customer;
    }

    /**
     * @return the POS customer
     */
    public CustomerIfc getPosCustomer()
    {
        return posCustomer;
    }
}
