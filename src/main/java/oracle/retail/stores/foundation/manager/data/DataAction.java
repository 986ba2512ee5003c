package oracle.retail.stores.foundation.manager.data;

import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;

/**
 * A data action that names the operation to run and carries its data object.
 */
public class DataAction implements DataActionIfc
{
    protected String dataOperationName;
    protected Object dataObject;

    /**
     * Creates an action.
     *
     * @param operationName name of the data operation to run
     * @param dataObject the object the operation works on
     */
    public DataAction(String operationName, Object dataObject)
    {
        this.dataOperationName = operationName;
        this.dataObject = dataObject;
    }

    /**
     * @return the data operation name
     */
    public String getDataOperationName()
    {
        return dataOperationName;
    }

    /**
     * @return the data object
     */
    public Object getDataObject()
    {
        return dataObject;
    }
}
