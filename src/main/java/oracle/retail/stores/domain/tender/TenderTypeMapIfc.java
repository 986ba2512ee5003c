package oracle.retail.stores.domain.tender;

/**
 * Maps tender type numbers to the short codes the enterprise uses for them.
 */
public interface TenderTypeMapIfc
{
    /**
     * @param tenderType a tender type number
     * @return its code, or null for an unknown number
     */
    String getCode(int tenderType);
}
