package oracle.retail.stores.common.utility;

import java.io.Serializable;
import java.util.List;

/**
 * One page of search results and the total number of matches.
 */
public class ResultList implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected List<?> list;
    protected int totalCount;

    /**
     * @param list the results
     * @param totalCount the total number of matches
     */
    public ResultList(List<?> list, int totalCount)
    {
        this.list = list;
        this.totalCount = totalCount;
    }

    /** @return the results */
    public List<?> getList()
    {
        return list;
    }

    /** @return the total number of matches */
    public int getTotalCount()
    {
        return totalCount;
    }
}
