package oracle.retail.stores.domain.store;

import oracle.retail.stores.common.utility.LocalizedTextIfc;

/**
 * A store, by its ID and its location names.
 */
public class Store implements StoreIfc
{
    private static final long serialVersionUID = 1L;

    protected String storeID;
    protected LocalizedTextIfc localizedLocationNames;

    /** @return the store ID */
    public String getStoreID()
    {
        return storeID;
    }

    /** @param storeID the store ID */
    public void setStoreID(String storeID)
    {
        this.storeID = storeID;
    }

    /** @return the location name per locale */
    public LocalizedTextIfc getLocalizedLocationNames()
    {
        return localizedLocationNames;
    }

    /** @param names the location name per locale */
    public void setLocalizedLocationNames(LocalizedTextIfc names)
    {
        localizedLocationNames = names;
    }
}
