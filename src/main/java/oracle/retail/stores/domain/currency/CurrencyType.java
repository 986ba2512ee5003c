package oracle.retail.stores.domain.currency;

/**
 * A currency the store deals in.
 */
public class CurrencyType implements CurrencyTypeIfc
{
    private static final long serialVersionUID = 1L;

    /** ISO currency code */
    protected String countryCode;

    /**
     * @param countryCode the ISO currency code
     */
    public CurrencyType(String countryCode)
    {
        this.countryCode = countryCode;
    }

    /**
     * @return the ISO currency code
     */
    public String getCountryCode()
    {
        return countryCode;
    }
}
