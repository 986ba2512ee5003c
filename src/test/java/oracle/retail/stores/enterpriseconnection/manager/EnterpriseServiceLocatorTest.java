package oracle.retail.stores.enterpriseconnection.manager;

import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.code;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.mockito.Mockito.mock;

import java.io.InputStream;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.naming.InitialContext;


import org.junit.jupiter.api.Test;

/** EnterpriseServiceLocator finds EJB homes through the service's JNDI properties and caches them. */
public class EnterpriseServiceLocatorTest
{
    /** An EJB home of the enterprise tier. */
    public interface T1Home extends EJBHome
    {
    }

    /** Another EJB home type. */
    public interface T1OtherHome extends EJBHome
    {
    }


    /** A bound home is found and narrowed, then served from the cache after it is unbound. */
    @Test
    void findsAndCachesBoundHome() throws Exception
    {
        Properties properties = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("EnterpriseService.jndi.properties"))
        {
            properties.load(in);
        }
        InitialContext context = new InitialContext(properties);
        T1Home home = mock(T1Home.class);
        context.bind("T1HomeA", home);
        EnterpriseServiceLocator locator = new EnterpriseServiceLocator("EnterpriseService");
        assertSame(home, locator.getHome("T1HomeA", T1Home.class));
        assertEquals(5, code(() -> new EnterpriseServiceLocator("EnterpriseService").getHome("T1HomeA",
            T1OtherHome.class)));
        context.unbind("T1HomeA");
        assertSame(home, locator.getHome("T1HomeA", T1Home.class));
        assertEquals(5, code(() -> new EnterpriseServiceLocator("EnterpriseService").getHome("T1HomeA",
            T1Home.class)));
    }

    /** No service name or no properties file for it fails with code 5. */
    @Test
    void missingServiceNameOrPropertiesFails()
    {
        assertEquals(5, code(() -> new EnterpriseServiceLocator(null)));
        assertEquals(5, code(() -> new EnterpriseServiceLocator("T1NoSuchService")));
    }
}
