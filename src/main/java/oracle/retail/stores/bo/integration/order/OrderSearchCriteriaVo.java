package oracle.retail.stores.bo.integration.order;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Order search criteria sent to the enterprise order summary search.
 */
public class OrderSearchCriteriaVo implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String orderId;
    protected String customerId;
    protected String storeId;
    protected List<Integer> statuses = new ArrayList<Integer>();
    protected boolean trainingMode;
    protected int startIndex;

    /**
     * Creates an empty OrderSearchCriteriaVo.
     */
    public OrderSearchCriteriaVo()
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
     * @return the live list of order statuses to match (never null)
     */
    public List<Integer> getStatuses()
    {
        return statuses;
    }

    /**
     * @return the training mode
     */
    public boolean isTrainingMode()
    {
        return trainingMode;
    }

    /**
     * @param trainingMode the training mode to set
     */
    public void setTrainingMode(boolean trainingMode)
    {
        this.trainingMode = trainingMode;
    }

    /**
     * @return the start index
     */
    public int getStartIndex()
    {
        return startIndex;
    }

    /**
     * @param startIndex the start index to set
     */
    public void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }
}
