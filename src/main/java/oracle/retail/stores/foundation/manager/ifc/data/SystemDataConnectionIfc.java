package oracle.retail.stores.foundation.manager.ifc.data;

/**
 * A configured connection that serves as the prototype of the connections a
 * pool hands out.
 */
public interface SystemDataConnectionIfc extends DataConnectionIfc
{
    /**
     * Creates a new, unopened connection with the same settings.
     *
     * @return the copy
     */
    public SystemDataConnectionIfc createInitialCopy();
}
