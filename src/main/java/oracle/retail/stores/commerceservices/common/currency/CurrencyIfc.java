package oracle.retail.stores.commerceservices.common.currency;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount of money in one currency, named by its ISO currency code.
 */
public interface CurrencyIfc extends Serializable
{
    /**
     * @return the ISO currency code this amount was made with, e.g. "USD"
     */
    String getCountryCode();

    /**
     * @return the amount as a decimal number
     */
    BigDecimal getDecimalValue();

    /**
     * @return the amount as plain decimal text, e.g. "12.50"
     */
    String getStringValue();
}
