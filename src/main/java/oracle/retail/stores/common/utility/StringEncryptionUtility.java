package oracle.retail.stores.common.utility;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads passwords from the credential store by alias. The credential store is
 * a server; here it is a properties file (alias=password) whose path is in
 * system property {@code csf.store}.
 */
public class StringEncryptionUtility
{
    /** System property naming the credential store file. */
    private static final String STORE_PROPERTY = "csf.store";

    /**
     * Returns the password stored under the alias.
     *
     * @param alias the credential alias
     * @return the password
     * @throws RuntimeException if there is no store or the alias is unknown
     */
    public char[] getCSFPassword(String alias)
    {
        String path = System.getProperty(STORE_PROPERTY);
        if (path == null)
        {
            throw new RuntimeException("No credential store: system property " + STORE_PROPERTY + " is not set");
        }
        Properties store = new Properties();
        try (InputStream in = new FileInputStream(path))
        {
            store.load(in);
        }
        catch (IOException e)
        {
            throw new RuntimeException("Unable to read credential store " + path, e);
        }
        String password = store.getProperty(alias);
        if (password == null)
        {
            throw new RuntimeException("Unknown credential alias " + alias);
        }
        return password.toCharArray();
    }
}
