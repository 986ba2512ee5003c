package oracle.retail.stores.bo.integration.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The order summaries returned by the enterprise order summary search.
 */
public class OrderSummarySearchResults implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected List<OrderSummarySearchResult> orderSummaries = new ArrayList<OrderSummarySearchResult>();

    /**
     * Creates an empty OrderSummarySearchResults.
     */
    public OrderSummarySearchResults()
    {
    }

    /**
     * @return the live list of order summaries (never null)
     */
    public List<OrderSummarySearchResult> getOrderSummaries()
    {
        return orderSummaries;
    }
}
