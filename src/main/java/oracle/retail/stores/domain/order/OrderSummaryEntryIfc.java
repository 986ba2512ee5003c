package oracle.retail.stores.domain.order;

import java.io.Serializable;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * One order found by an order search.
 */
public interface OrderSummaryEntryIfc extends Serializable
{
    /** @return the order ID */
    String getOrderID();

    /** @param orderID the order ID */
    void setOrderID(String orderID);

    /** @return the store ID */
    String getStoreID();

    /** @param storeID the store ID */
    void setStoreID(String storeID);

    /** @return the customer ID */
    String getCustomerID();

    /** @param customerID the customer ID */
    void setCustomerID(String customerID);

    /** @return the customer's first name */
    String getFirstName();

    /** @param firstName the customer's first name */
    void setFirstName(String firstName);

    /** @return the customer's last name */
    String getLastName();

    /** @param lastName the customer's last name */
    void setLastName(String lastName);

    /** @return the order status, an index into OrderConstantsIfc.ORDER_STATUS_DESCRIPTORS */
    int getOrderStatus();

    /** @param status the order status */
    void setOrderStatus(int status);

    /** @return the order total */
    CurrencyIfc getOrderTotal();

    /** @param total the order total */
    void setOrderTotal(CurrencyIfc total);

    /** @return the date the order was made */
    EYSDate getCreationDate();

    /** @param creationDate the date the order was made */
    void setCreationDate(EYSDate creationDate);
}
