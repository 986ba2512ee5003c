package oracle.retail.stores.domain.utility;

import java.io.Serializable;

import oracle.retail.stores.common.utility.LocaleRequestor;

/**
 * What a customer search looks for: a customer ID, a tax ID, or customer information (names,
 * phone number, postal code, e-mail).
 */
public interface CustomerSearchCriteriaIfc extends Serializable
{
    /**
     * The kinds of customer search.
     */
    enum SearchType
    {
        SEARCH_BY_CUSTOMER_ID, SEARCH_BY_TAX_ID, SEARCH_BY_CUSTOMER_INFO
    }

    /** @return the kind of search */
    SearchType getSearchType();

    /** @return the customer ID searched for */
    String getCustomerID();

    /** @return the tax ID searched for, in clear text */
    String getTaxID();

    /** @return the first name searched for */
    String getFirstName();

    /** @return the last name searched for */
    String getLastName();

    /** @return the phone number searched for */
    String getPhoneNumber();

    /** @return the postal code searched for */
    String getPostalCode();

    /** @return the e-mail address searched for */
    String getEmail();

    /** @return true when the values may match the start of a field */
    boolean isWildcardSearch();

    /** @return true when letter case is ignored */
    boolean isIgnoreCase();

    /** @return the locales the caller wants text in */
    LocaleRequestor getLocaleRequestor();
}
