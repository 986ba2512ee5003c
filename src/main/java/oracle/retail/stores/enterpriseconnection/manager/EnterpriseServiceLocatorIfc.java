package oracle.retail.stores.enterpriseconnection.manager;

import javax.ejb.EJBHome;

import oracle.retail.stores.foundation.manager.data.DataException;

/**
 * This interface defines the operations expected from a usable
 * service locator
 *
 */
public interface EnterpriseServiceLocatorIfc
{
    /**
     *
     * @param jndiConnect service name
     * @param clazz home class
     * @return the ejb home object
     * @throws DataException assorted exceptions
     */
    public EJBHome getHome(String jndiConnect, Class<? extends EJBHome> clazz)
                throws DataException;
}
