package oracle.retail.stores.domain.financial;

import java.io.Serializable;

import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.common.utility.LocalizedTextIfc;
import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * A line of a layaway list: the transaction that opened the layaway and its first item description.
 */
public interface LayawaySummaryEntryIfc extends Serializable
{
    /** @return the key of the transaction that opened the layaway */
    TransactionIDIfc getInitialTransactionID();

    /** @param transactionID the key of the transaction that opened the layaway */
    void setInitialTransactionID(TransactionIDIfc transactionID);

    /** @return the business date of that transaction */
    EYSDate getInitialTransactionBusinessDate();

    /** @param businessDate the business date of that transaction */
    void setInitialTransactionBusinessDate(EYSDate businessDate);

    /** @return the locales the caller wants text in */
    LocaleRequestor getLocaleRequestor();

    /** @param localeRequestor the locales the caller wants text in */
    void setLocaleRequestor(LocaleRequestor localeRequestor);

    /** @return the first item description per locale */
    LocalizedTextIfc getLocalizedDescriptions();

    /** @param descriptions the first item description per locale */
    void setLocalizedDescriptions(LocalizedTextIfc descriptions);
}
