package oracle.retail.stores.bo.integration.order;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One order summary returned by the enterprise order summary search.
 */
public class OrderSummarySearchResult implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String orderId;
    protected String storeId;
    protected String customerId;
    protected String firstName;
    protected String lastName;
    protected int status;
    protected BigDecimal orderTotal;
    protected String currencyCode;
    protected Date creationDate;

    /**
     * Creates an empty OrderSummarySearchResult.
     */
    public OrderSummarySearchResult()
    {
    }

    /**
     * @return the order id
     */
    public String getOrderId()
    {
        return orderId;
    }

    /**
     * @param orderId the order id to set
     */
    public void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    /**
     * @return the store id
     */
    public String getStoreId()
    {
        return storeId;
    }

    /**
     * @param storeId the store id to set
     */
    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    /**
     * @return the customer id
     */
    public String getCustomerId()
    {
        return customerId;
    }

    /**
     * @param customerId the customer id to set
     */
    public void setCustomerId(String customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @return the first name
     */
    public String getFirstName()
    {
        return firstName;
    }

    /**
     * @param firstName the first name to set
     */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    /**
     * @return the last name
     */
    public String getLastName()
    {
        return lastName;
    }

    /**
     * @param lastName the last name to set
     */
    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    /**
     * @return the status
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * @return the order total
     */
    public BigDecimal getOrderTotal()
    {
        return orderTotal;
    }

    /**
     * @param orderTotal the order total to set
     */
    public void setOrderTotal(BigDecimal orderTotal)
    {
        this.orderTotal = orderTotal;
    }

    /**
     * @return the currency code
     */
    public String getCurrencyCode()
    {
        return currencyCode;
    }

    /**
     * @param currencyCode the currency code to set
     */
    public void setCurrencyCode(String currencyCode)
    {
        this.currencyCode = currencyCode;
    }

    /**
     * @return the creation date
     */
    public Date getCreationDate()
    {
        return creationDate;
    }

    /**
     * @param creationDate the creation date to set
     */
    public void setCreationDate(Date creationDate)
    {
        this.creationDate = creationDate;
    }
}
