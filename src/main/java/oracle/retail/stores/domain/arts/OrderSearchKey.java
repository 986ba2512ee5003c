package oracle.retail.stores.domain.arts;

import oracle.retail.stores.domain.customer.CustomerIfc;
import oracle.retail.stores.domain.order.OrderIfc;
import oracle.retail.stores.domain.order.OrderSearchCriteriaIfc;

/**
 * The key of an order search: an order, a customer or a store, with statuses, channel and training
 * mode. The order ID and customer ID searched for are those of the order and the customer.
 */
public class OrderSearchKey implements OrderSearchCriteriaIfc
{
    private static final long serialVersionUID = 1L;

    protected SearchType searchType;
    protected OrderIfc order;
    protected CustomerIfc customer;
    protected String storeID;
    protected int[] statuses;
    protected int initiatingChannel;
    protected boolean trainingMode;

    /**
     * @return the kind of search as set; when none is set, by order ID if there is an order, else
     *         by customer ID if there is a customer, else by store ID
     */
    public SearchType getSearchType()
    {
        if (searchType != null)
        {
            return searchType;
        }
        if (order != null)
        {
            return SearchType.SEARCH_BY_ORDER_ID;
        }
        if (customer != null)
        {
            return SearchType.SEARCH_BY_CUSTOMER_ID;
        }
        return SearchType.SEARCH_BY_STORE_ID;
    }

    /** @param searchType the kind of search */
    public void setSearchType(SearchType searchType)
    {
        this.searchType = searchType;
    }

    /** @return the order searched for, or null */
    public OrderIfc getOrder()
    {
        return order;
    }

    /** @param order the order searched for */
    public void setOrder(OrderIfc order)
    {
        this.order = order;
    }

    /** @return the customer searched for, or null */
    public CustomerIfc getCustomer()
    {
        return customer;
    }

    /** @param customer the customer searched for */
    public void setCustomer(CustomerIfc customer)
    {
        this.customer = customer;
    }

    /** @return the ID of the order, or null */
    public String getOrderID()
    {
        return order == null ? null : order.getOrderID();
    }

    /** @return the ID of the customer, or null */
    public String getCustomerID()
    {
        return customer == null ? null : customer.getCustomerID();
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

    /** @return the order statuses */
    public int[] getStatuses()
    {
        return statuses;
    }

    /** @param statuses the order statuses */
    public void setStatuses(int[] statuses)
    {
        this.statuses = statuses;
    }

    /** @return the channel the order was started in */
    public int getInitiatingChannel()
    {
        return initiatingChannel;
    }

    /** @param initiatingChannel the channel the order was started in */
    public void setInitiatingChannel(int initiatingChannel)
    {
        this.initiatingChannel = initiatingChannel;
    }

    /** @return true to search training mode orders */
    public boolean isTrainingMode()
    {
        return trainingMode;
    }

    /** @param trainingMode true to search training mode orders */
    public void setTrainingMode(boolean trainingMode)
    {
        this.trainingMode = trainingMode;
    }
}
