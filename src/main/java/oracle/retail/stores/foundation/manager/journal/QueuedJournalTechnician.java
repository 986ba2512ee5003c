package oracle.retail.stores.foundation.manager.journal;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import oracle.retail.stores.foundation.manager.ifc.journal.JournalHandlerIfc;

import org.apache.log4j.Logger;

/**
 * Queues journal entries and hands them in order to its journal handler. An
 * entry whose delivery fails stays at the head of the queue and is tried again
 * on the next journal call.
 */
public class QueuedJournalTechnician
{
    private static final Logger logger = Logger.getLogger(QueuedJournalTechnician.class);

    protected JournalHandlerIfc journalHandler = null;
    protected LinkedList<String> queue = new LinkedList<String>();

    /**
     * Sets and initializes the handler that delivers the entries.
     *
     * @param handler the journal handler
     */
    public synchronized void setJournalHandler(JournalHandlerIfc handler)
    {
        journalHandler = handler;
        handler.initialize();
    }

    /**
     * Queues an entry, then delivers every queued entry in order until one fails.
     *
     * @param entry the journal entry
     */
    public synchronized void journal(String entry)
    {
        queue.addLast(entry);
        while (journalHandler != null && !queue.isEmpty())
        {
            try
            {
                journalHandler.addEntry(queue.getFirst());
                queue.removeFirst();
            }
            catch (Exception e)
            {
                logger.error("Journal entry could not be delivered; " + queue.size() + " entries stay queued.", e);
                break;
            }
        }
    }

    /**
     * Returns the entries still waiting for delivery.
     *
     * @return a copy of the queue, oldest first
     */
    public synchronized List<String> getQueuedEntries()
    {
        return new ArrayList<String>(queue);
    }
}
