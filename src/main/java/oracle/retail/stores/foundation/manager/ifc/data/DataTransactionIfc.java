package oracle.retail.stores.foundation.manager.ifc.data;

/**
 * A unit of work for a data command: a list of actions run in one database
 * transaction, and the result the operations leave behind.
 */
public interface DataTransactionIfc
{
    /**
     * Returns the name of this transaction.
     *
     * @return transaction name
     */
    public String getTransactionName();

    /**
     * Returns the timeout of this transaction, in seconds.
     *
     * @return timeout in seconds
     */
    public int getTransactionTimeout();

    /**
     * Returns the actions to run, in order.
     *
     * @return data actions
     */
    public DataActionIfc[] getDataActions();

    /**
     * Returns the result that the operations set.
     *
     * @return result, may be null
     */
    public Object getResult();

    /**
     * Sets the result of the transaction.
     *
     * @param result the result
     */
    public void setResult(Object result);
}
