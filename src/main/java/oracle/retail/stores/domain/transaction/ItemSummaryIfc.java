package oracle.retail.stores.domain.transaction;

import java.io.Serializable;
import java.math.BigDecimal;

import oracle.retail.stores.common.utility.LocalizedTextIfc;

/**
 * The item of a transaction summary that a search matched.
 */
public interface ItemSummaryIfc extends Serializable
{
    /** @return the item ID */
    String getItemID();

    /** @param itemID the item ID */
    void setItemID(String itemID);

    /** @return the POS item ID */
    String getPosItemID();

    /** @param posItemID the POS item ID */
    void setPosItemID(String posItemID);

    /** @return the units sold */
    BigDecimal getUnitsSold();

    /** @param unitsSold the units sold */
    void setUnitsSold(BigDecimal unitsSold);

    /** @return the item description per locale */
    LocalizedTextIfc getLocalizedDescription();

    /** @param description the item description per locale */
    void setLocalizedDescription(LocalizedTextIfc description);
}
