package oracle.retail.stores.domain.utility;

import java.util.ArrayList;
import java.util.List;

/**
 * A postal address of a customer.
 */
public class Address implements AddressIfc
{
    private static final long serialVersionUID = 1L;

    protected List<String> lines = new ArrayList<String>();
    protected String city;
    protected String country;
    protected String postalCode;
    protected String postalCodeExtension;

    /**
     * @return the live list of street lines
     */
    public List<String> getLines()
    {
        return lines;
    }

    /**
     * @return the city
     */
    public String getCity()
    {
        return city;
    }

    /**
     * @param city the city
     */
    public void setCity(String city)
    {
        this.city = city;
    }

    /**
     * @return the country
     */
    public String getCountry()
    {
        return country;
    }

    /**
     * @param country the country
     */
    public void setCountry(String country)
    {
        this.country = country;
    }

    /**
     * @return the postal code
     */
    public String getPostalCode()
    {
        return postalCode;
    }

    /**
     * @param postalCode the postal code
     */
    public void setPostalCode(String postalCode)
    {
        this.postalCode = postalCode;
    }

    /**
     * @return the postal code extension
     */
    public String getPostalCodeExtension()
    {
        return postalCodeExtension;
    }

    /**
     * @param postalCodeExtension the postal code extension
     */
    public void setPostalCodeExtension(String postalCodeExtension)
    {
        this.postalCodeExtension = postalCodeExtension;
    }
}
