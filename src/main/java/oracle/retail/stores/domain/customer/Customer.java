package oracle.retail.stores.domain.customer;

import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.domain.utility.AddressIfc;
import oracle.retail.stores.domain.utility.PhoneIfc;

/**
 * A customer of the store.
 */
public class Customer implements CustomerIfc
{
    private static final long serialVersionUID = 1L;

    protected String customerID;
    protected String firstName;
    protected String middleName;
    protected String lastName;
    protected String email;
    /** phones; holds one null entry until a phone is added */
    protected List<PhoneIfc> phoneList = new ArrayList<PhoneIfc>();
    /** addresses; holds one null entry until an address is added */
    protected List<AddressIfc> addressList = new ArrayList<AddressIfc>();

    /**
     * Makes a customer with no phone and no address.
     */
    public Customer()
    {
        phoneList.add(null);
        addressList.add(null);
    }

    /** @return the customer ID */
    public String getCustomerID()
    {
        return customerID;
    }

    /** @param customerID the customer ID */
    public void setCustomerID(String customerID)
    {
        this.customerID = customerID;
    }

    /** @return the first name */
    public String getFirstName()
    {
        return firstName;
    }

    /** @param firstName the first name */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    /** @return the middle name */
    public String getMiddleName()
    {
        return middleName;
    }

    /** @param middleName the middle name */
    public void setMiddleName(String middleName)
    {
        this.middleName = middleName;
    }

    /** @return the last name */
    public String getLastName()
    {
        return lastName;
    }

    /** @param lastName the last name */
    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    /** @return the e-mail address */
    public String getEmail()
    {
        return email;
    }

    /** @param email the e-mail address */
    public void setEmail(String email)
    {
        this.email = email;
    }

    /** @return the phones */
    public List<PhoneIfc> getPhoneList()
    {
        return phoneList;
    }

    /** @param phone the phone to add */
    public void addPhone(PhoneIfc phone)
    {
        add(phoneList, phone);
    }

    /** @return the addresses */
    public List<AddressIfc> getAddressList()
    {
        return addressList;
    }

    /** @param address the address to add */
    public void addAddress(AddressIfc address)
    {
        add(addressList, address);
    }

    /**
     * Puts the entry in the empty first slot, or after the others.
     */
    protected static <T> void add(List<T> list, T entry)
    {
        if (list.get(0) == null)
        {
            list.set(0, entry);
        }
        else
        {
            list.add(entry);
        }
    }
}
