/*
 * Holds a fixed table of seven transaction type numbers and their names. The table is filled once
 * when the class loads and shared by all instances; getDescriptor reads it by number and
 * getTypeCode scans it by name.
 */
package oracle.retail.stores.domain.transaction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The transaction types that the enterprise searches.
 */
public class TransactionTypeMap implements TransactionTypeMapIfc
{
    /** transaction type number to name */
    protected static final Map<Integer, String> DESCRIPTORS = new LinkedHashMap<Integer, String>();

    static
    {
        DESCRIPTORS.put(1, "Sale");
        DESCRIPTORS.put(2, "Return");
        DESCRIPTORS.put(5, "Exchange");
        DESCRIPTORS.put(20, "LayawayComplete");
        DESCRIPTORS.put(23, "SpecialOrder");
        DESCRIPTORS.put(24, "OrderComplete");
        DESCRIPTORS.put(26, "OrderPartial");
    }

    /** {@inheritDoc} */
    public String getDescriptor(int typeCode)
    {
        return DESCRIPTORS.get(typeCode);
    }

    /** {@inheritDoc} */
    public int getTypeCode(String descriptor)
    {
        // Scans in insertion order with a case-sensitive match, so "Sale" gives 1, "sale" gives
        // -1, and a null name matches nothing.
        for (Map.Entry<Integer, String> entry : DESCRIPTORS.entrySet())
        {
            if (entry.getValue().equals(descriptor))
            {
                return entry.getKey();
            }
        }
        return -1;
    }
}
