package oracle.retail.stores.domain.utility;

/**
 * The document of a store credit.
 */
public class StoreCredit extends AbstractTenderDocument implements StoreCreditIfc
{
    private static final long serialVersionUID = 1L;

    protected String firstName;
    protected String lastName;
    protected EYSDate expirationDate;

    /** @return the holder's first name */
    public String getFirstName()
    {
        return firstName;
    }

    /** @param firstName the holder's first name */
    public void setFirstName(String firstName)
    {
        this.firstName = firstName;
    }

    /** @return the holder's last name */
    public String getLastName()
    {
        return lastName;
    }

    /** @param lastName the holder's last name */
    public void setLastName(String lastName)
    {
        this.lastName = lastName;
    }

    /** @return the expiration date */
    public EYSDate getExpirationDate()
    {
        return expirationDate;
    }

    /** @param expirationDate the expiration date */
    public void setExpirationDate(EYSDate expirationDate)
    {
        this.expirationDate = expirationDate;
    }
}
