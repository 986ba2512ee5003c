package oracle.retail.stores.common.utility;

import java.io.Serializable;
import java.util.Locale;

/**
 * The locales a requester wants its texts in, the first being its default.
 */
public class LocaleRequestor implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected Locale[] locales;

    /**
     * @param locales the wanted locales, the default first
     */
    public LocaleRequestor(Locale... locales)
    {
        this.locales = locales.clone();
    }

    /**
     * @return the first locale given, else the JVM's default locale
     */
    public Locale getDefaultLocale()
    {
        return (locales.length > 0) ? locales[0] : Locale.getDefault();
    }

    /**
     * @return the wanted locales
     */
    public Locale[] getLocales()
    {
        return locales.clone();
    }
}
