package oracle.retail.stores.domain.utility;

import java.io.Serializable;

import oracle.retail.stores.commerceservices.common.currency.CurrencyIfc;

/**
 * A document that stands behind a tender, such as a gift certificate or a store credit.
 */
public interface AbstractTenderDocumentIfc extends Serializable
{
    /**
     * @return the document (certificate) ID
     */
    String getDocumentID();

    /**
     * @param documentID the document (certificate) ID
     */
    void setDocumentID(String documentID);

    /**
     * @return the amount
     */
    CurrencyIfc getAmount();

    /**
     * @param amount the amount
     */
    void setAmount(CurrencyIfc amount);

    /**
     * @return the status
     */
    String getStatus();

    /**
     * @param status the status
     */
    void setStatus(String status);

    /**
     * @return the previous status
     */
    String getPreviousStatus();

    /**
     * @param previousStatus the previous status
     */
    void setPreviousStatus(String previousStatus);

    /**
     * @return true when the document belongs to training mode
     */
    boolean isTrainingMode();

    /**
     * @param trainingMode true when the document belongs to training mode
     */
    void setTrainingMode(boolean trainingMode);

    /**
     * @return the issue date, or null
     */
    EYSDate getIssueDate();

    /**
     * @param issueDate the issue date
     */
    void setIssueDate(EYSDate issueDate);

    /**
     * @return the redeem date, or null
     */
    EYSDate getRedeemDate();

    /**
     * @param redeemDate the redeem date
     */
    void setRedeemDate(EYSDate redeemDate);

    /**
     * @return the void date, or null
     */
    EYSDate getVoidDate();

    /**
     * @param voidDate the void date
     */
    void setVoidDate(EYSDate voidDate);
}
