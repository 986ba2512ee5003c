package oracle.retail.stores.domain.financial;

import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.common.utility.LocalizedTextIfc;
import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * A line of a layaway list.
 */
public class LayawaySummaryEntry implements LayawaySummaryEntryIfc
{
    private static final long serialVersionUID = 1L;

    protected TransactionIDIfc initialTransactionID;
    protected EYSDate initialTransactionBusinessDate;
    protected LocaleRequestor localeRequestor;
    protected LocalizedTextIfc localizedDescriptions;

    /** @return the key of the opening transaction */
    public TransactionIDIfc getInitialTransactionID()
    {
        return initialTransactionID;
    }

    /** @param transactionID the key of the opening transaction */
    public void setInitialTransactionID(TransactionIDIfc transactionID)
    {
        initialTransactionID = transactionID;
    }

    /** @return the business date of the opening transaction */
    public EYSDate getInitialTransactionBusinessDate()
    {
        return initialTransactionBusinessDate;
    }

    /** @param businessDate the business date of the opening transaction */
    public void setInitialTransactionBusinessDate(EYSDate businessDate)
    {
        initialTransactionBusinessDate = businessDate;
    }

    /** @return the locale requestor */
    public LocaleRequestor getLocaleRequestor()
    {
        return localeRequestor;
    }

    /** @param localeRequestor the locale requestor */
    public void setLocaleRequestor(LocaleRequestor localeRequestor)
    {
        this.localeRequestor = localeRequestor;
    }

    /** @return the first item description per locale */
    public LocalizedTextIfc getLocalizedDescriptions()
    {
        return localizedDescriptions;
    }

    /** @param descriptions the first item description per locale */
    public void setLocalizedDescriptions(LocalizedTextIfc descriptions)
    {
        localizedDescriptions = descriptions;
    }
}
