package oracle.retail.stores.foundation.manager.ifc.data;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * A named data command that runs data transactions on the connections of its
 * pool.
 */
public interface DataCommandIfc
{
    /**
     * Returns the name under which the data technician keeps this command.
     *
     * @return command name
     */
    public String getName();

    /**
     * Runs every action of the transaction, then commits; rolls back on failure.
     *
     * @param transaction the data transaction to run
     * @throws DataException if an action fails
     */
    public void execute(DataTransactionIfc transaction) throws DataException;
}
