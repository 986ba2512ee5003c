package oracle.retail.stores.domain.utility;

/**
 * The document of a gift certificate.
 */
public class GiftCertificateDocument extends AbstractTenderDocument implements GiftCertificateDocumentIfc
{
    private static final long serialVersionUID = 1L;

    protected String issuingStoreID;
    protected String issuingWorkstationID;
    protected int issuingTransactionSeqNumber;
    protected int issuingLineItemNumber;
    protected EYSDate issuingBusinessDate;

    /** @return the issuing store ID */
    public String getIssuingStoreID()
    {
        return issuingStoreID;
    }

    /** @param storeID the issuing store ID */
    public void setIssuingStoreID(String storeID)
    {
        issuingStoreID = storeID;
    }

    /** @return the issuing workstation ID */
    public String getIssuingWorkstationID()
    {
        return issuingWorkstationID;
    }

    /** @param workstationID the issuing workstation ID */
    public void setIssuingWorkstationID(String workstationID)
    {
        issuingWorkstationID = workstationID;
    }

    /** @return the sequence number of the issuing transaction */
    public int getIssuingTransactionSeqNumber()
    {
        return issuingTransactionSeqNumber;
    }

    /** @param sequenceNumber the sequence number of the issuing transaction */
    public void setIssuingTransactionSeqNumber(int sequenceNumber)
    {
        issuingTransactionSeqNumber = sequenceNumber;
    }

    /** @return the line item number in the issuing transaction */
    public int getIssuingLineItemNumber()
    {
        return issuingLineItemNumber;
    }

    /** @param lineItemNumber the line item number in the issuing transaction */
    public void setIssuingLineItemNumber(int lineItemNumber)
    {
        issuingLineItemNumber = lineItemNumber;
    }

    /** @return the business date of the issuing transaction */
    public EYSDate getIssuingBusinessDate()
    {
        return issuingBusinessDate;
    }

    /** @param businessDate the business date of the issuing transaction */
    public void setIssuingBusinessDate(EYSDate businessDate)
    {
        issuingBusinessDate = businessDate;
    }
}
