package oracle.retail.stores.storeservices.entities.customer;

import java.io.Serializable;

/**
 * Customer entity between the enterprise customer payload and the domain customer.
 */
public class Customer implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String customerId;
    protected String firstName;
    protected String lastName;
    protected String phoneNumber;
    protected String postalCode;
    protected String email;

    /**
     * Creates an empty Customer.
     */
    public Customer()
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
}
