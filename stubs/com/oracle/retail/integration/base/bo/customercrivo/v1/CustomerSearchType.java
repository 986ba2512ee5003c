// Stand-in for the customer integration library's payload class.
package com.oracle.retail.integration.base.bo.customercrivo.v1;

/**
 * The kind of customer search a CustomerCriVo asks for.
 */
public enum CustomerSearchType
{
    SEARCH_BY_CUSTOMER_ID,
    SEARCH_BY_TAX_ID,
    SEARCH_BY_CUSTOMER_INFO
}
