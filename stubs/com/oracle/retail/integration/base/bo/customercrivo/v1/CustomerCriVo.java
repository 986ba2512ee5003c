// Stand-in for the customer integration library's payload class.
package com.oracle.retail.integration.base.bo.customercrivo.v1;

import java.io.Serializable;

/**
 * Customer search criteria sent to the enterprise customer web service.
 */
public class CustomerCriVo implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String customerId;
    protected String taxId;
    protected String firstName;
    protected String lastName;
    protected String phoneNumber;
    protected String postalCode;
    protected String email;
    protected CustomerSearchType searchType;
    protected Flag wildcardSearch;
    protected Flag ignoreCaseSearch;

    /**
     * Creates an empty CustomerCriVo.
     */
    public CustomerCriVo()
    {
    }

    /**
     * @return the customer id
     */
    public String getCustomerId()
    {
        return customerId;
    }

    /**
     * @param customerId the customer id to set
     */
    public void setCustomerId(String customerId)
    {
        this.customerId = customerId;
    }

    /**
     * @return the tax id
     */
    public String getTaxId()
    {
        return taxId;
    }

    /**
     * @param taxId the tax id to set
     */
    public void setTaxId(String taxId)
    {
        this.taxId = taxId;
    }

    /**
     * @return the first name
     */
    public String getFirstName()
    {
        return firstName;
    }

    /**
     * @param firstName the first name to set
     */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    /**
     * @return the last name
     */
    public String getLastName()
    {
        return lastName;
    }

    /**
     * @param lastName the last name to set
     */
    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    /**
     * @return the phone number
     */
    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    /**
     * @param phoneNumber the phone number to set
     */
    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return the postal code
     */
    public String getPostalCode()
    {
        return postalCode;
    }

    /**
     * @param postalCode the postal code to set
     */
    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    /**
     * @return the email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * @return the search type
     */
    public CustomerSearchType getSearchType()
    {
        return searchType;
    }

    /**
     * @param searchType the search type to set
     */
    public void setSearchType(CustomerSearchType searchType)
    {
        this.searchType = searchType;
    }

    /**
     * @return the wildcard search
     */
    public Flag getWildcardSearch()
    {
        return wildcardSearch;
    }

    /**
     * @param wildcardSearch the wildcard search to set
     */
    public void setWildcardSearch(Flag wildcardSearch)
    {
        this.wildcardSearch = wildcardSearch;
    }

    /**
     * @return the ignore case search
     */
    public Flag getIgnoreCaseSearch()
    {
        return ignoreCaseSearch;
    }

    /**
     * @param ignoreCaseSearch the ignore case search to set
     */
    public void setIgnoreCaseSearch(Flag ignoreCaseSearch)
    {
        this.ignoreCaseSearch = ignoreCaseSearch;
    }
}
