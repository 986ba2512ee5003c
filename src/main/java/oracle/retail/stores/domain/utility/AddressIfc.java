package oracle.retail.stores.domain.utility;

import java.io.Serializable;
import java.util.List;

/**
 * A postal address of a customer.
 */
public interface AddressIfc extends Serializable
{
    /**
     * @return the street lines, never null
     */
    List<String> getLines();

    /**
     * @return the city
     */
    String getCity();

    /**
     * @return the country
     */
    String getCountry();

    /**
     * @return the postal code
     */
    String getPostalCode();

    /**
     * @return the postal code extension, or null
     */
    String getPostalCodeExtension();
}
