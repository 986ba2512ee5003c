package oracle.retail.stores.enterpriseconnection.manager;

import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc;

/**
 * Data command that can also run enterprise data operations.
 */

public interface EnterpriseDataCommandIfc extends DataCommandIfc
{
    /**
     * Adds an enterprise data operation under the given name.
     * 
     * @param opName
     * @param dataOp
     * @throws DataException
     */
    public void addEnterpriseDataOperation(String opName, EnterpriseDataOperationIfc dataOp) throws DataException;

    /**
     * Sets the service name.
     * 
     * @param name
     */
    public void setServiceName(String name);
}
