package oracle.retail.stores.domain.utility;

/**
 * A phone number of a customer; the type is 0 (the first PhoneConstantsIfc.PHONE_TYPE_DESCRIPTOR)
 * and there is no extension unless set.
 */
public class Phone implements PhoneIfc
{
    private static final long serialVersionUID = 1L;

    protected String phoneNumber;
    protected String extension;
    protected int phoneType;

    /**
     * @return the phone number
     */
    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    /**
     * @param phoneNumber the phone number
     */
    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return the extension
     */
    public String getExtension()
    {
        return extension;
    }

    /**
     * @param extension the extension
     */
    public void setExtension(String extension)
    {
        this.extension = extension;
    }

    /**
     * @return the phone type
     */
    public int getPhoneType()
    {
        return phoneType;
    }

    /**
     * @param phoneType the phone type
     */
    public void setPhoneType(int phoneType)
    {
        this.phoneType = phoneType;
    }
}
