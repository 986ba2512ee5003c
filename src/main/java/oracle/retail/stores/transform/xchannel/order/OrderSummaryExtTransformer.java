package oracle.retail.stores.transform.xchannel.order;

import oracle.retail.stores.bo.integration.order.OrderSummarySearchResult;
import oracle.retail.stores.storeservices.entities.order.OrderSummary;

/**
 * Turns an order summary search result from the enterprise web service into an OrderSummary
 * entity.
 */
public class OrderSummaryExtTransformer
{
    /**
     * Creates the transformer (a Spring bean).
     */
    public OrderSummaryExtTransformer()
    {
    }

    /**
     * Copies the search result field by field into a new entity.
     *
     * @param result the search result from the web service
     * @return the order summary entity
     */
    public OrderSummary toEntity(OrderSummarySearchResult result)
    {
        OrderSummary summary = new OrderSummary();
        summary.setOrderId(result.getOrderId());
        summary.setStoreId(result.getStoreId());
        summary.setCustomerId(result.getCustomerId());
        summary.setFirstName(result.getFirstName());
        summary.setLastName(result.getLastName());
        summary.setStatus(result.getStatus());
        summary.setOrderTotal(result.getOrderTotal());
        summary.setCurrencyCode(result.getCurrencyCode());
        summary.setCreationDate(result.getCreationDate());
        return summary;
    }
}
