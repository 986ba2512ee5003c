package oracle.retail.stores.domain.utility;

/**
 * The document of a store credit, with the holder's name and an expiration date.
 */
public interface StoreCreditIfc extends AbstractTenderDocumentIfc
{
    /** @return the holder's first name */
    String getFirstName();

    /** @param firstName the holder's first name */
    void setFirstName(String firstName);

    /** @return the holder's last name */
    String getLastName();

    /** @param lastName the holder's last name */
    void setLastName(String lastName);

    /** @return the expiration date, or null */
    EYSDate getExpirationDate();

    /** @param expirationDate the expiration date */
    void setExpirationDate(EYSDate expirationDate);
}
