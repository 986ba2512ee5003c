package oracle.retail.stores.domain.order;

/**
 * Order status numbers and their names.
 */
public interface OrderConstantsIfc
{
    /** Names of the order statuses, indexed by the status number; 0 is not a real status. */
    String[] ORDER_STATUS_DESCRIPTORS =
    {
        "Unknown", "New", "Printed", "PartiallyFilled", "Filled", "Completed", "Cancelled", "Voided"
    };
}
