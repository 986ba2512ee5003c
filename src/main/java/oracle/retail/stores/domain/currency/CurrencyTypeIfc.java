package oracle.retail.stores.domain.currency;

import java.io.Serializable;

/**
 * A currency the store deals in, named by its ISO currency code.
 */
public interface CurrencyTypeIfc extends Serializable
{
    /**
     * @return the ISO currency code, e.g. "USD"
     */
    String getCountryCode();
}
