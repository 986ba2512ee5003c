package oracle.retail.stores.domain.financial;

import java.io.Serializable;

import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.common.utility.LocalizedTextIfc;
import oracle.retail.stores.domain.customer.CustomerIfc;
import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * A layaway, as a data operation receives it.
 */
public interface LayawayIfc extends Serializable
{
    /** @return the layaway ID */
    String getLayawayID();

    /** @return the customer the layaway belongs to */
    CustomerIfc getCustomer();

    /** @return the key of the transaction that opened the layaway */
    TransactionIDIfc getInitialTransactionID();

    /** @return the business date of the transaction that opened the layaway */
    EYSDate getInitialTransactionBusinessDate();

    /** @return the locales the caller wants text in */
    LocaleRequestor getLocaleRequestor();

    /** @return the first item description per locale */
    LocalizedTextIfc getLocalizedDescriptions();

    /** @param descriptions the first item description per locale */
    void setLocalizedDescriptions(LocalizedTextIfc descriptions);
}
