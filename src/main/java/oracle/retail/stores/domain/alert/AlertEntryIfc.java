package oracle.retail.stores.domain.alert;

import java.io.Serializable;

/**
 * An entry of the store's alert list.
 */
public interface AlertEntryIfc extends Serializable
{
    /**
     * @return the ID of the item the alert is about; for an eMessage alert, the eMessage ID
     */
    String getItemID();
}
