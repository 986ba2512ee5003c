package oracle.retail.stores.domain.order;

import java.io.Serializable;

/**
 * An order, as a data operation receives it.
 */
public interface OrderIfc extends Serializable
{
    /** @return the order ID */
    String getOrderID();
}
