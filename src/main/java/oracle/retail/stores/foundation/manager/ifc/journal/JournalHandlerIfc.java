package oracle.retail.stores.foundation.manager.ifc.journal;

/**
 * Delivers journal entries to their destination.
 */
public interface JournalHandlerIfc
{
    /**
     * Prepares the handler before the first entry.
     */
    public void initialize();

    /**
     * Delivers one journal entry.
     *
     * @param entry the formatted entry
     * @throws Exception if the entry cannot be delivered
     */
    public void addEntry(String entry) throws Exception;
}
