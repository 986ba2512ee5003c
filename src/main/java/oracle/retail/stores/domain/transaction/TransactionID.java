package oracle.retail.stores.domain.transaction;


import oracle.retail.stores.common.data.JdbcUtilities;
import oracle.retail.stores.domain.utility.EYSDate;

/**
 * The key of a transaction. Its text form is the formatted store ID, workstation ID and sequence
 * number run together, e.g. "04241" + "001" + "0042".
 */
public class TransactionID implements TransactionIDIfc
{
    private static final long serialVersionUID = 1L;

    /** digits of a formatted store ID */
    public static final int STORE_ID_LENGTH = 5;
    /** digits of a formatted workstation ID */
    public static final int WORKSTATION_ID_LENGTH = 3;
    /** digits of a formatted sequence number */
    public static final int SEQUENCE_NUMBER_LENGTH = 4;

    protected String storeID;
    protected String workstationID;
    protected long sequenceNumber;
    protected EYSDate businessDate;

    /** {@inheritDoc} */
    public void setTransactionID(String storeID, String workstationID, long sequenceNumber)
    {
        this.storeID = storeID;
        this.workstationID = workstationID;
        this.sequenceNumber = sequenceNumber;
    }

    /** @return the store ID */
    public String getStoreID()
    {
        return storeID;
    }

    /** @return the workstation ID */
    public String getWorkstationID()
    {
        return workstationID;
    }

    /** @return the sequence number */
    public long getSequenceNumber()
    {
        return sequenceNumber;
    }

    /** @return the store ID zero-padded to 5 digits */
    public String getFormattedStoreID()
    {
        return pad(storeID, STORE_ID_LENGTH);
    }

    /** @return the workstation ID zero-padded to 3 digits */
    public String getFormattedWorkstationID()
    {
        return pad(workstationID, WORKSTATION_ID_LENGTH);
    }

    /** @return the sequence number zero-padded to 4 digits */
    public String getFormattedTransactionSequenceNumber()
    {
        return pad(Long.toString(sequenceNumber), SEQUENCE_NUMBER_LENGTH);
    }

    /** @return the business date */
    public EYSDate getBusinessDate()
    {
        return businessDate;
    }

    /** @param businessDate the business date */
    public void setBusinessDate(EYSDate businessDate)
    {
        this.businessDate = businessDate;
    }

    /** @return the business date as yyyyMMdd, or "" */
    public String getBusinessDateString()
    {
        if (businessDate == null)
        {
            return "";
        }
        return JdbcUtilities.YYYYMMDD_DATE_FORMAT.format(businessDate.dateValue());
    }

    /** @return store ID, workstation ID and sequence number, formatted and run together */
    @Override
    public String toString()
    {
        return getFormattedStoreID() + getFormattedWorkstationID() + getFormattedTransactionSequenceNumber();
    }

    /**
     * Puts zeros in front of a value shorter than the length; null is taken as "".
     */
    protected static String pad(String value, int length)
    {
        StringBuilder builder = new StringBuilder(value == null ? "" : value);
        while (builder.length() < length)
        {
            builder.insert(0, '0');
        }
        return builder.toString();
    }
}
