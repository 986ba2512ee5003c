package oracle.retail.stores.commerceservices.util;

import java.util.Locale;

import javax.xml.bind.JAXBException;

import oracle.retail.stores.commerceservices.util.xml.LocaleRequestorElement;
import oracle.retail.stores.commerceservices.util.xml.LocalizedTextElement;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.common.utility.LocalizedText;
import oracle.retail.stores.common.utility.LocalizedTextIfc;

/**
 * Converts between the XML message elements and the POS utility types. Locales are written as
 * Locale.toString gives them (for example en_US) and read back from that form.
 */
public class XSDElementConversionUtil
{
    /**
     * Converts a localized text element to localized text.
     * @param element the element, may be null
     * @return the localized text, or null for a null element
     */
    public static LocalizedTextIfc getLocalizedText(LocalizedTextElement element)
    {
        if (element == null)
        {
            return null;
        }
        LocalizedTextIfc text = new LocalizedText();
        for (LocalizedTextElement.Text entry : element.getText())
        {
            text.putText(toLocale(entry.getLocale()), entry.getValue());
        }
        return text;
    }

    /**
     * Converts a locale requestor to its XML element: the default locale and every requested locale.
     * @param requestor the requestor, may be null
     * @return the element, or null for a null requestor
     * @throws JAXBException declared for callers that build messages with JAXB
     */
    public static LocaleRequestorElement getLocaleRequestorElement(LocaleRequestor requestor) throws JAXBException
    {
        if (requestor == null)
        {
            return null;
        }
        LocaleRequestorElement element = new ObjectFactory().createLocaleRequestorElement();
        element.setDefaultLocale(requestor.getDefaultLocale().toString());
        for (Locale locale : requestor.getLocales())
        {
            element.getLocale().add(locale.toString());
        }
        return element;
    }

    /**
     * Reads a locale from the form Locale.toString gives: language[_country[_variant]].
     * @param text the locale text
     * @return the locale
     */
    protected static Locale toLocale(String text)
    {
        String[] parts = text.split("_", 3);
        String country = parts.length > 1 ? parts[1] : "";
        String variant = parts.length > 2 ? parts[2] : "";
        return new Locale(parts[0], country, variant);
    }
}
