package oracle.retail.stores.foundation.manager.device;

/**
 * Enciphered sensitive data, such as a tax ID.
 */
public interface EncipheredDataIfc
{
    /**
     * Returns the enciphered value as text.
     *
     * @return the enciphered value
     */
    public String getEncryptedNumber();
}
