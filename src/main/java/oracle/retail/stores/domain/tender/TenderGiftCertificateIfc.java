package oracle.retail.stores.domain.tender;

/**
 * A gift certificate tender; a certificate tender of any other kind is a store credit.
 */
public interface TenderGiftCertificateIfc extends TenderCertificateIfc
{
}
