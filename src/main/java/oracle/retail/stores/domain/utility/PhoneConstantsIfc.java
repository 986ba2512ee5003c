package oracle.retail.stores.domain.utility;

/**
 * Phone type numbers and their names.
 */
public interface PhoneConstantsIfc
{
    /** Names of the phone types, indexed by the phone type number. */
    String[] PHONE_TYPE_DESCRIPTOR = { "Home", "Work", "Mobile", "Fax", "Other" };
}
