package oracle.retail.stores.foundation.factory;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import oracle.retail.stores.foundation.manager.device.EncipheredDataIfc;
import oracle.retail.stores.foundation.utility.ResourceLoader;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;

/**
 * Makes foundation objects. Enciphers sensitive data deterministically
 * (AES/ECB/PKCS5Padding, Base64 text) with the key of property
 * {@code encryption.key} in class-path resource {@code encryption.properties},
 * so the same text always gives the same result.
 */
public class FoundationObjectFactory
{
    private static final FoundationObjectFactory factory = new FoundationObjectFactory();

    /**
     * @return the factory
     */
    public static FoundationObjectFactory getFactory()
    {
        return factory;
    }

    /**
     * Enciphers clear data.
     *
     * @param clearText the clear bytes
     * @return the enciphered data
     * @throws EncryptionServiceException if there is no key or enciphering fails
     */
    public EncipheredDataIfc createEncipheredDataInstance(byte[] clearText) throws EncryptionServiceException
    {
        Properties properties = new ResourceLoader().getProperties("encryption.properties");
        String key = (properties == null) ? null : properties.getProperty("encryption.key");
        if (key == null)
        {
            throw new EncryptionServiceException("No encryption.key in class-path resource encryption.properties");
        }
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            String text = Base64.getEncoder().encodeToString(cipher.doFinal(clearText));
            return new EncipheredData(text);
        }
        catch (GeneralSecurityException e)
        {
            throw new EncryptionServiceException("Unable to encipher data", e);
        }
    }

    /**
     * Enciphered data held as Base64 text.
     */
    private static class EncipheredData implements EncipheredDataIfc
    {
        private final String encryptedNumber;

        EncipheredData(String encryptedNumber)
        {
            this.encryptedNumber = encryptedNumber;
        }

        public String getEncryptedNumber()
        {
            return encryptedNumber;
        }
    }
}
