package oracle.retail.stores.domain.utility;

/**
 * The document of a gift certificate, with the transaction line that issued it.
 */
public interface GiftCertificateDocumentIfc extends AbstractTenderDocumentIfc
{
    /** @return the issuing store ID */
    String getIssuingStoreID();

    /** @param storeID the issuing store ID */
    void setIssuingStoreID(String storeID);

    /** @return the issuing workstation ID */
    String getIssuingWorkstationID();

    /** @param workstationID the issuing workstation ID */
    void setIssuingWorkstationID(String workstationID);

    /** @return the sequence number of the issuing transaction */
    int getIssuingTransactionSeqNumber();

    /** @param sequenceNumber the sequence number of the issuing transaction */
    void setIssuingTransactionSeqNumber(int sequenceNumber);

    /** @return the line item number in the issuing transaction */
    int getIssuingLineItemNumber();

    /** @param lineItemNumber the line item number in the issuing transaction */
    void setIssuingLineItemNumber(int lineItemNumber);

    /** @return the business date of the issuing transaction, or null */
    EYSDate getIssuingBusinessDate();

    /** @param businessDate the business date of the issuing transaction */
    void setIssuingBusinessDate(EYSDate businessDate);
}
