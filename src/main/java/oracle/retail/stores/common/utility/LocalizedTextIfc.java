package oracle.retail.stores.common.utility;

import java.io.Serializable;
import java.util.Locale;
import java.util.Set;

/**
 * A text held in several locales.
 */
public interface LocalizedTextIfc extends Serializable
{
    /**
     * Returns the text of the locale, else the text of its language alone, else null.
     *
     * @param locale the locale
     * @return the text, or null
     */
    public String getText(Locale locale);

    /**
     * Sets the text of a locale.
     *
     * @param locale the locale
     * @param text the text
     */
    public void putText(Locale locale, String text);

    /**
     * @return the locales that have a text
     */
    public Set<Locale> getLocales();
}
