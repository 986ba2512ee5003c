package oracle.retail.stores.enterpriseconnection.manager;

import java.io.Serializable;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.foundation.manager.ifc.journal.JournalHandlerIfc;

import org.apache.log4j.Logger;

/**
 * This class is a JournalHandler for WebService journal.
 */
public class WebServiceJournalHandler implements JournalHandlerIfc
{
    private final static Logger logger = Logger.getLogger(WebServiceJournalHandler.class);
    public static final String revisionNumber = "$Revision: /main/4 $";
    protected EnterpriseWebServiceOperation enterpriseWebseviceOperation = null;

    /**
     * Initializes the journal handler.
     */
    public void initialize()
    {
        // Must run before handle, which uses the field directly and never looks the service up
        // itself.
        enterpriseWebseviceOperation = getEnterpriseWebService();
    }

    /**
     * Add an entry to the journal.
     * 
     * @param formattedString the entry to add
     * @throws Exception if the entry cannot be added.
     */
    public void addEntry(String formattedString) throws Exception
    {
        // A String is Serializable, so entries are passed to handle unchanged.
        handle(formattedString);
    }

    /**
     * Sends the journal entry using the web service.
     * 
     * @param entry the journal entry
     */
    public void handle(Serializable entry) throws Exception
    {
        logger.debug("WebServiceJournalHandler.handle begins");
        // Sends the entry's toString form. A null entry, or a handler that was never initialized,
        // fails here with NullPointerException.
        enterpriseWebseviceOperation.importEjournal(entry.toString());

        logger.debug("WebServiceJournalHandler.handle Ends");

    }

    /**
     * Returns the enterprise web service, looking it up if needed.
     * 
     * @return the enterpriseWebservice for this class
     */
    protected EnterpriseWebServiceOperation getEnterpriseWebService()
    {
        if (enterpriseWebseviceOperation == null)
        {
            // The result is cached only when non-null, so a failed lookup is repeated on the next
            // call.
            enterpriseWebseviceOperation = (EnterpriseWebServiceOperation)BeanLocator
                    .getServiceBean("service_EnterpriseWS");
        }
        return enterpriseWebseviceOperation;
    }

}
