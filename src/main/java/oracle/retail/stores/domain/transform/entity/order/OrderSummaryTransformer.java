package oracle.retail.stores.domain.transform.entity.order;

import oracle.retail.stores.domain.DomainGateway;
import oracle.retail.stores.domain.order.OrderSummaryEntry;
import oracle.retail.stores.domain.order.OrderSummaryEntryIfc;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.storeservices.entities.order.OrderSummary;

/**
 * Turns an order summary entity into a domain order summary entry; the total becomes an amount
 * in the summary's currency.
 */
public class OrderSummaryTransformer
{
    /**
     * Makes the transformer (a Spring bean).
     */
    public OrderSummaryTransformer()
    {
    }

    /**
     * Maps the entity's fields onto a new order summary entry.
     *
     * @param summary the order summary entity
     * @return the domain order summary entry
     */
    public OrderSummaryEntryIfc toDomain(OrderSummary summary)
    {
        OrderSummaryEntryIfc entry = new OrderSummaryEntry();
        entry.setOrderID(summary.getOrderId());
        entry.setStoreID(summary.getStoreId());
        entry.setCustomerID(summary.getCustomerId());
        entry.setFirstName(summary.getFirstName());
        entry.setLastName(summary.getLastName());
        entry.setOrderStatus(summary.getStatus());
        if (summary.getOrderTotal() != null)
        {
            entry.setOrderTotal(DomainGateway.getCurrencyInstance(summary.getCurrencyCode(),
                    summary.getOrderTotal().toPlainString()));
        }
        if (summary.getCreationDate() != null)
        {
            entry.setCreationDate(new EYSDate(summary.getCreationDate()));
        }
        return entry;
    }
}
