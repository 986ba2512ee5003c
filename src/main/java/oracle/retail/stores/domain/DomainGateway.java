package oracle.retail.stores.domain;

import java.math.BigDecimal;
import java.util.Properties;

import oracle.retail.stores.commerceservices.common.currency.Currency;
import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;
import oracle.retail.stores.domain.currency.CurrencyType;
import oracle.retail.stores.domain.currency.CurrencyTypeIfc;
import oracle.retail.stores.domain.factory.DomainObjectFactory;
import oracle.retail.stores.foundation.utility.ResourceLoader;

/**
 * The way into the domain: its object factory, currency amounts and the base currency. The base
 * currency is the ISO code in property "base.currency" of class-path resource "domain.properties".
 */
public class DomainGateway
{
    /** class-path resource that holds the domain settings */
    public static final String DOMAIN_PROPERTIES = "domain.properties";

    /** property naming the ISO code of the base currency */
    public static final String BASE_CURRENCY_PROPERTY = "base.currency";

    /** the one factory */
    protected static final DomainObjectFactory factory = new DomainObjectFactory();

    /** the base currency, read on first use */
    protected static CurrencyTypeIfc baseCurrencyType;

    /**
     * @return the domain object factory
     */
    public static DomainObjectFactory getFactory()
    {
        return factory;
    }

    /**
     * Makes an amount of zero in a currency.
     *
     * @param isoCode the ISO currency code
     * @return the amount
     */
    public static CurrencyIfc getCurrencyInstance(String isoCode)
    {
        return new Currency(isoCode, BigDecimal.ZERO);
    }

    /**
     * Makes an amount in a currency from its decimal text.
     *
     * @param isoCode the ISO currency code
     * @param amount the amount as decimal text, e.g. "12.50"
     * @return the amount
     */
    public static CurrencyIfc getCurrencyInstance(String isoCode, String amount)
    {
        return new Currency(isoCode, new BigDecimal(amount));
    }

    /**
     * @return the base currency of the store, from the domain settings
     */
    public static synchronized CurrencyTypeIfc getBaseCurrencyType()
    {
        if (baseCurrencyType == null)
        {
            Properties properties = new ResourceLoader().getProperties(DOMAIN_PROPERTIES);
            baseCurrencyType = new CurrencyType(properties.getProperty(BASE_CURRENCY_PROPERTY));
        }
        return baseCurrencyType;
    }
}
