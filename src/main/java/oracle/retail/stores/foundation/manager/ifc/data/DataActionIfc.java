package oracle.retail.stores.foundation.manager.ifc.data;

/**
 * One step of a data transaction: the name of the data operation to run and
 * the object it works on.
 */
public interface DataActionIfc
{
    /**
     * Returns the name of the data operation that performs this action.
     *
     * @return data operation name
     */
    public String getDataOperationName();

    /**
     * Returns the object that the data operation reads or writes.
     *
     * @return data object, may be null
     */
    public Object getDataObject();
}
