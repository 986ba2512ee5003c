package oracle.retail.stores.domain.transaction;

import java.math.BigDecimal;

import oracle.retail.stores.common.utility.LocalizedTextIfc;

/**
 * The item of a transaction summary that a search matched.
 */
public class ItemSummary implements ItemSummaryIfc
{
    private static final long serialVersionUID = 1L;

    protected String itemID;
    protected String posItemID;
    protected BigDecimal unitsSold;
    protected LocalizedTextIfc localizedDescription;

    /** @return the item ID */
    public String getItemID()
    {
        return itemID;
    }

    /** @param itemID the item ID */
    public void setItemID(String itemID)
    {
        this.itemID = itemID;
    }

    /** @return the POS item ID */
    public String getPosItemID()
    {
        return posItemID;
    }

    /** @param posItemID the POS item ID */
    public void setPosItemID(String posItemID)
    {
        this.posItemID = posItemID;
    }

    /** @return the units sold */
    public BigDecimal getUnitsSold()
    {
        return unitsSold;
    }

    /** @param unitsSold the units sold */
    public void setUnitsSold(BigDecimal unitsSold)
    {
        this.unitsSold = unitsSold;
    }

    /** @return the item description per locale */
    public LocalizedTextIfc getLocalizedDescription()
    {
        return localizedDescription;
    }

    /** @param description the item description per locale */
    public void setLocalizedDescription(LocalizedTextIfc description)
    {
        localizedDescription = description;
    }
}
