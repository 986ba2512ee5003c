package oracle.retail.stores.commerceservices.common.currency;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An amount of money in one currency. The amount is kept with the number of fraction digits of
 * its currency (two for "USD") when the ISO code is a known currency.
 */
public class Currency implements CurrencyIfc
{
    private static final long serialVersionUID = 1L;

    /** ISO currency code */
    protected String countryCode;

    /** the amount */
    protected BigDecimal decimalValue;

    /**
     * Makes an amount of the given currency.
     *
     * @param isoCode the ISO currency code, e.g. "USD"
     * @param amount the amount
     */
    public Currency(String isoCode, BigDecimal amount)
    {
        countryCode = isoCode;
        decimalValue = amount;
        int digits = fractionDigits(isoCode);
        if (digits >= 0)
        {
            decimalValue = amount.setScale(digits, RoundingMode.HALF_UP);
        }
    }

    /**
     * Gives the fraction digits of a known ISO currency, -1 for an unknown code.
     */
    protected static int fractionDigits(String isoCode)
    {
        try
        {
            return java.util.Currency.getInstance(isoCode).getDefaultFractionDigits();
        }
        catch (RuntimeException e)
        {
            return -1;
        }
    }

    /**
     * @return the ISO currency code
     */
    public String getCountryCode()
    {
        return countryCode;
    }

    /**
     * @return the amount
     */
    public BigDecimal getDecimalValue()
    {
        return decimalValue;
    }

    /**
     * @return the amount as plain decimal text
     */
    public String getStringValue()
    {
        return decimalValue.toPlainString();
    }

    /**
     * @return the ISO code and the amount, e.g. "USD 12.50"
     */
    @Override
    public String toString()
    {
        return countryCode + " " + getStringValue();
    }
}
