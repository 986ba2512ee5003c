package oracle.retail.stores.enterpriseconnection.manager;

import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

/**
 * Generic operation related to centralized operation.
 * This interface represents one of the special operations that can be specified
 * for ordering purposes.
 */

public interface EnterpriseDataOperationIfc
{
    /**
     * Executes an operation in the datatransaction
     *
     * @param dataTransaction
     * @param con the datatbase connection
     * @param action the data action configuration
     * @throws DataException thrown if an error happens
     */
    public void execute(DataTransactionIfc dataTransaction,
                        DataConnectionIfc con,
                        DataActionIfc action)
        throws DataException;

    /**
     * executedFirst
     *
     * @return the executedFirst flag
     */
    public boolean isExecutedFirst();

    /**
     * executedFirst
     *
     * @param bool the executedFirst flag
     */
    public void setExecutedFirst(String bool);

    /**
     * executedLast
     *
     * @return the Last flag
     */
    public boolean isExecutedLast();

    /**
     * executedLast
     *
     * @param bool the executedLast flag
     */
    public void setExecutedLast(String bool);

    /**
     * set the name of this data operation
     * @param name the name.
     */
    public void setName(String name);

    /**
     * get the name of this data operation
     * @return the name will be returned.
     */
    public String getName();

}
