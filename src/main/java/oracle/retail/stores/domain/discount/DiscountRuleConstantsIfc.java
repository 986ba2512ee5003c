package oracle.retail.stores.domain.discount;

/**
 * Discount rule constants. The enterprise operations implement it but use none of its members.
 */
public interface DiscountRuleConstantsIfc
{
}
