package oracle.retail.stores.enterpriseconnection.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.CommunicationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import oracle.retail.stores.common.utility.StringEncryptionUtility;
import oracle.retail.stores.common.utility.Util;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.utility.ResourceLoader;

import org.apache.log4j.Logger;

/**
 * This class helps us look up the service tier
 */
public class EnterpriseServiceLocator implements EnterpriseServiceLocatorIfc
{
    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(EnterpriseServiceLocator.class);

    protected Context context = null;
    protected Properties properties = null;
    protected String jndiPropertiesFile = null;

    // cache of home interfaces by jndi name
    private Map<String,EJBHome> ejbHomes;

    /**
     * Base constructor, sets up the jndi context based on the properties
     * contained in the file
     * @param serviceName the logical service name
     * @throws DataException unable to set up jndi context
     */
    public EnterpriseServiceLocator(String serviceName)
        throws DataException
    {
        // Checked before the file name is built, so a missing service name is reported as code 5
        // rather than as an unreadable properties file.
        if (serviceName == null)
        {
            logger.error("The seviceName is null; review your Enterprise Data Manager configuration and make sure you have specified this parameter.");
            throw new DataException(5,
                                    "The seviceName is null; review your Enterprise Data Manager configuration and make sure you have specified this parameter.");
        }
        // For example, a service name of "orders" reads "orders.jndi.properties" from the class
        // path.
        jndiPropertiesFile = serviceName+".jndi.properties";
        ResourceLoader resourceLoader = new ResourceLoader();
        properties = resourceLoader.getProperties(jndiPropertiesFile);
        ejbHomes = new HashMap<String,EJBHome>();
        // The context is created eagerly, so a missing file or bad JNDI settings fail at
        // construction rather than at the first lookup.
        getContext();
    }

    /**
     * Gets the initial context based on the jndi property file.
     * @throws DataException unable to get context
     */
    private void getContext()
        throws DataException
    {
        // fail if the properties could not be loaded
        if (properties == null)
        {
            logger.error("Could not load the jndi properties based on the specified file: " +
                jndiPropertiesFile +
                ". The problem may be that the properties file could not be located in the classpath.");
            throw new DataException(5,
                                    "Could not load the jndi properties based on the specified file: " +
                jndiPropertiesFile +
                ". The problem may be that the properties file could not be located in the classpath.");
        }
        try
        {
            boolean contextRequiresPassword = false;
            String passwordAlias = properties.getProperty(Context.SECURITY_CREDENTIALS);
            String contextFactory = properties.getProperty(Context.INITIAL_CONTEXT_FACTORY);
            // If we are using OC4J or weblogic the credentials entry is an alias resolved through the credential store
            contextRequiresPassword =  (contextFactory != null &&
                              (contextFactory.equals("com.evermind.server.rmi.RMIInitialContextFactory")
                              || contextFactory.equals("weblogic.jndi.WLInitialContextFactory")));
            // The credentials entry is resolved as an alias only for these two context factories,
            // and only when the entry is present. For any other factory it is passed through as
            // written.
            if (contextRequiresPassword && passwordAlias != null)
            {
                StringEncryptionUtility stringEncryptionUtility = new StringEncryptionUtility();
                try
                {
                    char[] password = stringEncryptionUtility.getCSFPassword(passwordAlias);
                    // The resolved password replaces the alias in this locator's properties, which
                    // InitialContext then receives.
                    properties.setProperty(Context.SECURITY_CREDENTIALS, new String(password));
                    // The char array is cleared once its value has been copied into the String.
                    Util.flushCharArray(password);
                }
                catch (RuntimeException ex)
                {
                    logger.error(ex);
                    // Converted to a NamingException so that an alias failure is reported below as
                    // connection code 3, with the properties file named.
                    throw new NamingException(ex.getMessage());
                }

            }
            context = new InitialContext(properties);
        }
        catch (NamingException ne)
        {
            logger.error("EnterpriseServiceLocator could not be instantiated ", ne);
            throw new DataException(3,
                                    "Could not create a javax.naming.Context based on the jndi properties. Look in the file " +
                jndiPropertiesFile + " to verify the properties are correct.", ne);
        }
    }

    /**
     * Gets the remote home interface for the service
     * @param jndiConnect the service name
     * @param clazz the class of the home interface
     * @return EJBHome remote home interface
     * @throws DataException unable to lookup home
     */
    @Override
    public EJBHome getHome(String jndiConnect, Class<? extends EJBHome> clazz)
        throws DataException
    {
        // Get the home interface from the cache
        EJBHome home = ejbHomes.get(jndiConnect);

        // Home not found - lookup home interface and add to cache.
        if (home == null)
        {
            try
            {
                Object objref = null;
                // Recreates the context if it has been cleared. A failure here throws a
                // DataException, which the generic catch below rewraps as code 5.
                if (context == null)
                {
                    getContext();
                }
                // Get a reference to the Bean
                objref = context.lookup(jndiConnect);

                // narrow is used instead of a plain cast so that references returned over RMI-IIOP
                // are converted to the home class.
                home = (EJBHome)PortableRemoteObject.narrow(objref, clazz);

                // A null home is never cached, so a later call looks it up again.
                if (home == null)
                {
                    logger.error("EnterpriseServiceLocator communication error getting the home interface, app.server may be down ");
                    throw new DataException(5, "EnterpriseServiceLocator communication error getting the home interface, app.server may be down ");
                }
                // Add home to cache
                ejbHomes.put(jndiConnect, home);
            }
             catch (CommunicationException ce)
             {
                 // Caught before the generic handler so that communication failures get connection
                 // code 3 and not 5. The DataException thrown just above is rewrapped by the
                 // generic catch.
                 logger.error("Error getting home interface for service.", ce);
                 throw new DataException(3,
                                         "Error getting home interface for service.", ce);
             }
            catch (Exception e)
            {
                logger.error("Error getting home interface for service.", e);
                throw new DataException(5,
                                        "Error getting home interface for service.", e);
            }
        }
        // Cached homes are never removed, so each JNDI name is looked up at most once per locator
        // after a successful lookup.
        return home;
    }
}
