package oracle.retail.stores.domain.tender;

import java.util.HashMap;
import java.util.Map;

/**
 * The tender types a transaction search can name: 0 cash, 1 credit, 2 check, 6 debit, 8 gift
 * card, 13 electronic check.
 */
public class TenderTypeMap implements TenderTypeMapIfc
{
    /** tender type number to code */
    protected static final Map<Integer, String> CODES = new HashMap<Integer, String>();

    static
    {
        CODES.put(0, "CASH");
        CODES.put(1, "CRDT");
        CODES.put(2, "CHCK");
        CODES.put(6, "DBIT");
        CODES.put(8, "GFCT");
        CODES.put(13, "ECHK");
    }

    /** {@inheritDoc} */
    public String getCode(int tenderType)
    {
        return CODES.get(tenderType);
    }
}
