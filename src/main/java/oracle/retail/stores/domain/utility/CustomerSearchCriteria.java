/*
 * Carries customer search criteria. The search type and locales are fixed at construction, while
 * the ID, tax ID, names, phone, postal code, e-mail and the wildcard and ignore-case flags are set
 * afterwards and start as null or false. The class only stores values; it neither validates nor
 * combines them.
 */
package oracle.retail.stores.domain.utility;

import oracle.retail.stores.common.utility.LocaleRequestor;

/**
 * Customer search criteria that the POS fills and hands to the customer read operation.
 */
public class CustomerSearchCriteria implements CustomerSearchCriteriaIfc
{
    private static final long serialVersionUID = 1L;

    /**
     * Has no setter; only the constructor assigns it, so changing the search type means making a
     * new criteria object.
     */
    protected SearchType searchType;
    protected LocaleRequestor localeRequestor;
    protected String customerID;
    protected String taxID;
    protected String firstName;
    protected String lastName;
    protected String phoneNumber;
    protected String postalCode;
    protected String email;
    /**
     * Both flags default to false until set; the class itself does not apply them to the string
     * fields.
     */
    protected boolean wildcardSearch;
    protected boolean ignoreCase;

    /**
     * @param searchType the kind of search
     * @param localeRequestor the locales the results are wanted in
     */
    public CustomerSearchCriteria(SearchType searchType, LocaleRequestor localeRequestor)
    {
        // Either argument may be null; the constructor stores them as given without checks.
        this.searchType = searchType;
        this.localeRequestor = localeRequestor;
    }

    public SearchType getSearchType()
    {
        return searchType;
    }

    public LocaleRequestor getLocaleRequestor()
    {
        return localeRequestor;
    }

    public String getCustomerID()
    {
        return customerID;
    }

    public void setCustomerID(String customerID)
    {
        this.customerID = customerID;
    }

    public String getTaxID()
    {
        return taxID;
    }

    public void setTaxID(String taxID)
    {
        this.taxID = taxID;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public boolean isWildcardSearch()
    {
        return wildcardSearch;
    }

    public void setWildcardSearch(boolean wildcardSearch)
    {
        this.wildcardSearch = wildcardSearch;
    }

    public boolean isIgnoreCase()
    {
        return ignoreCase;
    }

    /**
     * Each setter simply overwrites its field, so the last call wins and passing null clears a
     * value.
     */
    public void setIgnoreCase(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }
}
