package oracle.retail.stores.domain.order;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * One order found by an order search.
 */
public class OrderSummaryEntry implements OrderSummaryEntryIfc
{
    private static final long serialVersionUID = 1L;

    protected String orderID;
    protected String storeID;
    protected String customerID;
    protected String firstName;
    protected String lastName;
    protected int orderStatus;
    protected CurrencyIfc orderTotal;
    protected EYSDate creationDate;

    /** @return the order ID */
    public String getOrderID()
    {
        return orderID;
    }

    /** @param orderID the order ID */
    public void setOrderID(String orderID)
    {
        this.orderID = orderID;
    }

    /** @return the store ID */
    public String getStoreID()
    {
        return storeID;
    }

    /** @param storeID the store ID */
    public void setStoreID(String storeID)
    {
        this.storeID = storeID;
    }

    /** @return the customer ID */
    public String getCustomerID()
    {
        return customerID;
    }

    /** @param customerID the customer ID */
    public void setCustomerID(String customerID)
    {
        this.customerID = customerID;
    }

    /** @return the first name */
    public String getFirstName()
    {
        return firstName;
    }

    /** @param firstName the first name */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    /** @return the last name */
    public String getLastName()
    {
        return lastName;
    }

    /** @param lastName the last name */
    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    /** @return the order status */
    public int getOrderStatus()
    {
        return orderStatus;
    }

    /** @param status the order status */
    public void setOrderStatus(int status)
    {
        orderStatus = status;
    }

    /** @return the order total */
    public CurrencyIfc getOrderTotal()
    {
        return orderTotal;
    }

    /** @param total the order total */
    public void setOrderTotal(CurrencyIfc total)
    {
        orderTotal = total;
    }

    /** @return the creation date */
    public EYSDate getCreationDate()
    {
        return creationDate;
    }

    /** @param creationDate the creation date */
    public void setCreationDate(EYSDate creationDate)
    {
        this.creationDate = creationDate;
    }
}
