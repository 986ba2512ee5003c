package oracle.retail.stores.foundation.manager.data;

import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;

/**
 * A data transaction that the caller fills with its actions and then hands to
 * the data technician; the operations leave their result on it.
 */
public class DataTransaction implements DataTransactionIfc
{
    protected String transactionName;
    protected int transactionTimeout = 0;
    protected DataActionIfc[] dataActions = new DataActionIfc[0];
    protected Object result = null;

    /**
     * Creates a transaction.
     *
     * @param name transaction name
     */
    public DataTransaction(String name)
    {
        transactionName = name;
    }

    /**
     * @return the transaction name
     */
    public String getTransactionName()
    {
        return transactionName;
    }

    /**
     * @return the timeout in seconds
     */
    public int getTransactionTimeout()
    {
        return transactionTimeout;
    }

    /**
     * @param timeout the timeout in seconds
     */
    public void setTransactionTimeout(int timeout)
    {
        transactionTimeout = timeout;
    }

    /**
     * @return the actions, in order
     */
    public DataActionIfc[] getDataActions()
    {
        return dataActions;
    }

    /**
     * @param actions the actions to run, in order
     */
    public void setDataActions(DataActionIfc[] actions)
    {
        dataActions = actions;
    }

    /**
     * @return the result the operations set
     */
    public Object getResult()
    {
        return result;
    }

    /**
     * @param result the result of the transaction
     */
    public void setResult(Object result)
    {
        this.result = result;
    }
}
