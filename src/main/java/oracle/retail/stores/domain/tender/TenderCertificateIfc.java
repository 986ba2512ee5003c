package oracle.retail.stores.domain.tender;

import java.io.Serializable;

import oracle.retail.stores.domain.utility.AbstractTenderDocumentIfc;

/**
 * A certificate tender (gift certificate or store credit) that refers to its document.
 */
public interface TenderCertificateIfc extends Serializable
{
    /** @return the certificate number */
    String getNumber();

    /** @return true when the tender belongs to training mode */
    boolean isTrainingMode();

    /** @return the document the certificate stands for */
    AbstractTenderDocumentIfc getBaseDocument();
}
