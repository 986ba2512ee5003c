package oracle.retail.stores.transform.xchannel.order;

import oracle.retail.stores.bo.integration.order.OrderSearchCriteriaVo;
import oracle.retail.stores.domain.order.OrderSearchCriteriaIfc;

/**
 * Turns domain order search criteria into the OrderSearchCriteriaVo that the enterprise order
 * summary search takes.
 */
public class OrderCriteriaExtViewTransformer
{
    /**
     * Creates the transformer (a Spring bean).
     */
    public OrderCriteriaExtViewTransformer()
    {
    }

    /**
     * Copies the order ID, customer ID, store ID, statuses and training mode of the criteria and
     * sets the start index of the result page.
     *
     * @param criteria the domain order search criteria
     * @param startIndex the index of the first result wanted
     * @return the value object for the web service
     */
    public OrderSearchCriteriaVo toExtView(OrderSearchCriteriaIfc criteria, int startIndex)
    {
        OrderSearchCriteriaVo vo = new OrderSearchCriteriaVo();
        vo.setOrderId(criteria.getOrderID());
        vo.setCustomerId(criteria.getCustomerID());
        vo.setStoreId(criteria.getStoreID());
        // no statuses means any status
        int[] statuses = criteria.getStatuses();
        if (statuses != null)
        {
            for (int status : statuses)
            {
                vo.getStatuses().add(status);
            }
        }
        vo.setTrainingMode(criteria.isTrainingMode());
        vo.setStartIndex(startIndex);
        return vo;
    }
}
