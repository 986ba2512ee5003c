package oracle.retail.stores.domain.transaction;

import java.io.Serializable;

import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.domain.customer.CustomerIfc;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * What a transaction history search looks for: customer, tender, item, date range, store.
 */
public interface SearchCriteriaIfc extends Serializable
{
    /** @return the customer searched for, or null */
    CustomerIfc getCustomer();

    /** @return the customer ID searched for when there is no customer, or null */
    String getCustomerID();

    /** @return the account number token of a card tender, or null */
    String getAccountNumberToken();

    /** @return the masked account number of a card tender, or null */
    String getMaskedAccountNumber();

    /** @return the masked gift card number, or null */
    String getMaskedGiftCardNumber();

    /** @return the masked MICR number of a check tender, or null */
    String getMaskedMICRNumber();

    /** @return the item ID searched for, or null */
    String getItemID();

    /** @return the item number searched for, or null */
    String getItemNumber();

    /** @return true when the item number is searched for instead of the item ID */
    boolean isSearchItemByItemNumber();

    /** @return the item serial number searched for, or null */
    String getItemSerialNumber();

    /** @return the business date range: start at index 0, end at index 1; or null */
    EYSDate[] getDateRange();

    /** @return the store number searched for, or null */
    String getStoreNumber();

    /** @return "1" for training mode transactions */
    String getTrainingMode();

    /** @return the most matches wanted, -1 for the default */
    int getMaximumMatches();

    /** @return the locales the caller wants text in */
    LocaleRequestor getLocaleRequestor();
}
