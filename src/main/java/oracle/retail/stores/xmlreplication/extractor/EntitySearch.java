package oracle.retail.stores.xmlreplication.extractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of search fields.
 */
public class EntitySearch implements EntitySearchIfc
{
    /** The search fields in order. */
    protected List<EntitySearchField> searchFields = new ArrayList<EntitySearchField>();

    /**
     * @see EntitySearchIfc#addSearchField(EntitySearchField)
     */
    @Override
    public void addSearchField(EntitySearchField field)
    {
        searchFields.add(field);
    }

    /**
     * @see EntitySearchIfc#getSearchFields()
     */
    @Override
    public List<EntitySearchField> getSearchFields()
    {
        return searchFields;
    }
}
