package oracle.retail.stores.domain.utility;

import java.io.Serializable;

/**
 * A phone number of a customer.
 */
public interface PhoneIfc extends Serializable
{
    /**
     * @return the phone number
     */
    String getPhoneNumber();

    /**
     * @return the extension, or null
     */
    String getExtension();

    /**
     * @return the phone type, an index into PhoneConstantsIfc.PHONE_TYPE_DESCRIPTOR
     */
    int getPhoneType();
}
