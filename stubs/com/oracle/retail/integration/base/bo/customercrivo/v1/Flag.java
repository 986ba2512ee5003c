// Stand-in for the customer integration library's payload class.
package com.oracle.retail.integration.base.bo.customercrivo.v1;

/**
 * A yes/no flag of a customer search (wildcard search, ignore case).
 */
public enum Flag
{
    Y,
    N
}
