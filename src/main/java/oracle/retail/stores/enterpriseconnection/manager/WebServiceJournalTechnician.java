package oracle.retail.stores.enterpriseconnection.manager;

import oracle.retail.stores.foundation.manager.journal.QueuedJournalTechnician;

/**
 * Queued journal technician for the web service journal.
 */
public class WebServiceJournalTechnician extends QueuedJournalTechnician
{
    public static final String revisionNumber = "$Revision: /main/3 $";
    /**
     * All behavior is inherited from QueuedJournalTechnician; this class only adds these
     * constants.
     */
    public static final String TYPE = "WSJournalTechnician";
}
