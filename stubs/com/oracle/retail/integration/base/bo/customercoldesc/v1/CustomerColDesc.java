// Stand-in for the customer integration library's payload class.
package com.oracle.retail.integration.base.bo.customercoldesc.v1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.oracle.retail.integration.base.bo.customerdesc.v1.CustomerDesc;

/**
 * The customers found by a customer search and the total number of matching records.
 */
public class CustomerColDesc implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected List<CustomerDesc> customerDesc = new ArrayList<CustomerDesc>();
    protected int totalRecords;

    /**
     * Creates an empty CustomerColDesc.
     */
    public CustomerColDesc()
    {
    }

    /**
     * @return the live list of customer descriptions (never null)
     */
    public List<CustomerDesc> getCustomerDesc()
    {
        return customerDesc;
    }

    /**
     * @return the total records
     */
    public int getTotalRecords()
    {
        return totalRecords;
    }

    /**
     * @param totalRecords the total records to set
     */
    public void setTotalRecords(int totalRecords)
    {
        this.totalRecords = totalRecords;
    }
}
