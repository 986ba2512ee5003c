package oracle.retail.stores.common.context;

import org.apache.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Serves the beans of the Spring XML class-path resource
 * {@code enterprise-beans.xml}, loaded once. A lookup that fails gives null,
 * so callers can try again later.
 */
public class BeanLocator
{
    private static final Logger logger = Logger.getLogger(BeanLocator.class);

    /** Class-path resource of the bean definitions. */
    private static final String BEAN_FILE = "enterprise-beans.xml";

    private static ApplicationContext context = null;

    /**
     * Returns a service bean.
     *
     * @param id bean id
     * @return the bean, or null if it cannot be had
     */
    public static Object getServiceBean(String id)
    {
        return getBean(id);
    }

    /**
     * Returns a transformer bean.
     *
     * @param id bean id
     * @return the bean, or null if it cannot be had
     */
    public static Object getTransformerBean(String id)
    {
        return getBean(id);
    }

    private static synchronized Object getBean(String id)
    {
        try
        {
            if (context == null)
            {
                context = new ClassPathXmlApplicationContext(BEAN_FILE);
            }
            return context.getBean(id);
        }
        catch (BeansException e)
        {
            logger.error("Unable to get bean " + id + " from " + BEAN_FILE, e);
            return null;
        }
    }
}
