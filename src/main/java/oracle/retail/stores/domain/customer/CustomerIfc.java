package oracle.retail.stores.domain.customer;

import java.io.Serializable;
import java.util.List;

import oracle.retail.stores.domain.utility.AddressIfc;
import oracle.retail.stores.domain.utility.PhoneIfc;

/**
 * A customer of the store. The phone and address lists always have a first entry, which is null
 * while the customer has no phone or address.
 */
public interface CustomerIfc extends Serializable
{
    /** @return the customer ID */
    String getCustomerID();

    /** @param customerID the customer ID */
    void setCustomerID(String customerID);

    /** @return the first name */
    String getFirstName();

    /** @param firstName the first name */
    void setFirstName(String firstName);

    /** @return the middle name */
    String getMiddleName();

    /** @param middleName the middle name */
    void setMiddleName(String middleName);

    /** @return the last name */
    String getLastName();

    /** @param lastName the last name */
    void setLastName(String lastName);

    /** @return the e-mail address */
    String getEmail();

    /** @param email the e-mail address */
    void setEmail(String email);

    /** @return the phones; the first entry is null when there is none */
    List<PhoneIfc> getPhoneList();

    /** @param phone a phone to add; the first one fills the empty first entry */
    void addPhone(PhoneIfc phone);

    /** @return the addresses; the first entry is null when there is none */
    List<AddressIfc> getAddressList();

    /** @param address an address to add; the first one fills the empty first entry */
    void addAddress(AddressIfc address);
}
