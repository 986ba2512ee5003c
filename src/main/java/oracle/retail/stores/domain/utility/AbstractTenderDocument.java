package oracle.retail.stores.domain.utility;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;

/**
 * The fields that every tender document has.
 */
public abstract class AbstractTenderDocument implements AbstractTenderDocumentIfc
{
    private static final long serialVersionUID = 1L;

    protected String documentID;
    protected CurrencyIfc amount;
    protected String status;
    protected String previousStatus;
    protected boolean trainingMode;
    protected EYSDate issueDate;
    protected EYSDate redeemDate;
    protected EYSDate voidDate;

    /** @return the document ID */
    public String getDocumentID()
    {
        return documentID;
    }

    /** @param documentID the document ID */
    public void setDocumentID(String documentID)
    {
        this.documentID = documentID;
    }

    /** @return the amount */
    public CurrencyIfc getAmount()
    {
        return amount;
    }

    /** @param amount the amount */
    public void setAmount(CurrencyIfc amount)
    {
        this.amount = amount;
    }

    /** @return the status */
    public String getStatus()
    {
        return status;
    }

    /** @param status the status */
    public void setStatus(String status)
    {
        this.status = status;
    }

    /** @return the previous status */
    public String getPreviousStatus()
    {
        return previousStatus;
    }

    /** @param previousStatus the previous status */
    public void setPreviousStatus(String previousStatus)
    {
        this.previousStatus = previousStatus;
    }

    /** @return the training mode flag */
    public boolean isTrainingMode()
    {
        return trainingMode;
    }

    /** @param trainingMode the training mode flag */
    public void setTrainingMode(boolean trainingMode)
    {
        this.trainingMode = trainingMode;
    }

    /** @return the issue date */
    public EYSDate getIssueDate()
    {
        return issueDate;
    }

    /** @param issueDate the issue date */
    public void setIssueDate(EYSDate issueDate)
    {
        this.issueDate = issueDate;
    }

    /** @return the redeem date */
    public EYSDate getRedeemDate()
    {
        return redeemDate;
    }

    /** @param redeemDate the redeem date */
    public void setRedeemDate(EYSDate redeemDate)
    {
        this.redeemDate = redeemDate;
    }

    /** @return the void date */
    public EYSDate getVoidDate()
    {
        return voidDate;
    }

    /** @param voidDate the void date */
    public void setVoidDate(EYSDate voidDate)
    {
        this.voidDate = voidDate;
    }
}
