package oracle.retail.stores.keystoreencryption;

/**
 * Data could not be enciphered.
 */
public class EncryptionServiceException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * @param message what went wrong
     */
    public EncryptionServiceException(String message)
    {
        super(message);
    }

    /**
     * @param message what went wrong
     * @param cause the cause
     */
    public EncryptionServiceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
