package oracle.retail.stores.xmlreplication.extractor;

import java.util.List;

/**
 * The search conditions used to read an entity: every field must match.
 */
public interface EntitySearchIfc
{
    /**
     * @param field a condition to add
     */
    public void addSearchField(EntitySearchField field);

    /**
     * @return the conditions in the order they were added
     */
    public List<EntitySearchField> getSearchFields();
}
