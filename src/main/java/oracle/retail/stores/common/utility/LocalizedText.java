package oracle.retail.stores.common.utility;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A text held in several locales.
 */
public class LocalizedText implements LocalizedTextIfc
{
    private static final long serialVersionUID = 1L;

    protected Map<Locale, String> texts = new LinkedHashMap<Locale, String>();

    /**
     * Returns the text of the locale, else the text of its language alone, else null.
     *
     * @param locale the locale
     * @return the text, or null
     */
    public String getText(Locale locale)
    {
        String text = texts.get(locale);
        if (text == null)
        {
            text = texts.get(new Locale(locale.getLanguage()));
        }
        return text;
    }

    /**
     * @param locale the locale
     * @param text the text of that locale
     */
    public void putText(Locale locale, String text)
    {
        texts.put(locale, text);
    }

    /**
     * @return the locales that have a text
     */
    public Set<Locale> getLocales()
    {
        return texts.keySet();
    }
}
