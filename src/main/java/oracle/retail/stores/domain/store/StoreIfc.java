package oracle.retail.stores.domain.store;

import java.io.Serializable;

import oracle.retail.stores.common.utility.LocalizedTextIfc;

/**
 * A store, by its ID and its location names.
 */
public interface StoreIfc extends Serializable
{
    /** @return the store ID */
    String getStoreID();

    /** @param storeID the store ID */
    void setStoreID(String storeID);

    /** @return the location name per locale */
    LocalizedTextIfc getLocalizedLocationNames();

    /** @param names the location name per locale */
    void setLocalizedLocationNames(LocalizedTextIfc names);
}
