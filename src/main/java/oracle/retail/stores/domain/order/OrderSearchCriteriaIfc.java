package oracle.retail.stores.domain.order;

import java.io.Serializable;

/**
 * What an order search looks for: an order ID, a customer ID or a store ID.
 */
public interface OrderSearchCriteriaIfc extends Serializable
{
    /**
     * The kinds of order search.
     */
    enum SearchType
    {
        SEARCH_BY_ORDER_ID, SEARCH_BY_CUSTOMER_ID, SEARCH_BY_STORE_ID
    }

    /** @return the kind of search */
    SearchType getSearchType();

    /** @return the order ID searched for, or null */
    String getOrderID();

    /** @return the customer ID searched for, or null */
    String getCustomerID();

    /** @return the store ID searched for, or null */
    String getStoreID();

    /** @return the order statuses searched for; null or empty for any */
    int[] getStatuses();

    /** @return true to search training mode orders */
    boolean isTrainingMode();
}
