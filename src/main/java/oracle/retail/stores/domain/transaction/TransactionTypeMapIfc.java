package oracle.retail.stores.domain.transaction;

/**
 * Maps transaction type numbers to the names the enterprise uses for them, and back.
 */
public interface TransactionTypeMapIfc
{
    /**
     * @param typeCode a transaction type number
     * @return its name, or null for an unknown number
     */
    String getDescriptor(int typeCode);

    /**
     * @param descriptor a transaction type name
     * @return its number, or -1 for an unknown name
     */
    int getTypeCode(String descriptor);
}
