package oracle.retail.stores.domain.factory;

import oracle.retail.stores.domain.financial.LayawaySummaryEntry;
import oracle.retail.stores.domain.financial.LayawaySummaryEntryIfc;
import oracle.retail.stores.domain.store.Store;
import oracle.retail.stores.domain.store.StoreIfc;
import oracle.retail.stores.domain.tender.TenderTypeMap;
import oracle.retail.stores.domain.tender.TenderTypeMapIfc;
import oracle.retail.stores.domain.transaction.ItemSummary;
import oracle.retail.stores.domain.transaction.ItemSummaryIfc;
import oracle.retail.stores.domain.transaction.TransactionID;
import oracle.retail.stores.domain.transaction.TransactionIDIfc;
import oracle.retail.stores.domain.transaction.TransactionSummary;
import oracle.retail.stores.domain.transaction.TransactionSummaryIfc;
import oracle.retail.stores.domain.transaction.TransactionTypeMap;
import oracle.retail.stores.domain.transaction.TransactionTypeMapIfc;
import oracle.retail.stores.domain.utility.GiftCertificateDocument;
import oracle.retail.stores.domain.utility.GiftCertificateDocumentIfc;
import oracle.retail.stores.domain.utility.StoreCredit;
import oracle.retail.stores.domain.utility.StoreCreditIfc;

/**
 * Makes the domain objects; each call gives a new, empty instance.
 */
public class DomainObjectFactory
{
    /** @return a new gift certificate document */
    public GiftCertificateDocumentIfc getGiftCertificateDocumentInstance()
    {
        return new GiftCertificateDocument();
    }

    /** @return a new store credit */
    public StoreCreditIfc getStoreCreditInstance()
    {
        return new StoreCredit();
    }

    /** @return a new layaway summary entry */
    public LayawaySummaryEntryIfc getLayawaySummaryEntryInstance()
    {
        return new LayawaySummaryEntry();
    }

    /** @return the transaction type map */
    public TransactionTypeMapIfc getTransactionTypeMapInstance()
    {
        return new TransactionTypeMap();
    }

    /** @return the tender type map */
    public TenderTypeMapIfc getTenderTypeMapInstance()
    {
        return new TenderTypeMap();
    }

    /** @return a new transaction summary */
    public TransactionSummaryIfc getTransactionSummaryInstance()
    {
        return new TransactionSummary();
    }

    /** @return a new transaction ID */
    public TransactionIDIfc getTransactionIDInstance()
    {
        return new TransactionID();
    }

    /** @return a new store */
    public StoreIfc getStoreInstance()
    {
        return new Store();
    }

    /** @return a new item summary */
    public ItemSummaryIfc getItemSummaryInstance()
    {
        return new ItemSummary();
    }
}
