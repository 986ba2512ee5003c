/*
 * Plugs an order lookup into the EnterpriseSaveByReplication replication save.
 * addEntitySearchFields narrows the search to column ID_ORD equal to the order ID of the action's
 * data object, which is cast to OrderIfc. getEntity names the replication entity
 * "StandAloneOrder".
 */
package oracle.retail.stores.enterpriseconnection.transaction;

import java.text.SimpleDateFormat;

import oracle.retail.stores.domain.discount.DiscountRuleConstantsIfc;
import oracle.retail.stores.domain.order.OrderIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseSaveByReplication;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.xmlreplication.ReplicationObjectFactoryContainer;
import oracle.retail.stores.xmlreplication.extractor.EntityReaderCatalogIfc;
import oracle.retail.stores.xmlreplication.extractor.EntitySearchField;
import oracle.retail.stores.xmlreplication.extractor.EntitySearchIfc;
import oracle.retail.stores.xmlreplication.result.EntityIfc;

import org.apache.log4j.Logger;

/**
 * This data operation issues a stand alone order replication request for the order id
 * and writes records to the database.
 */
public class EnterpriseSaveOrderByReplication extends EnterpriseSaveByReplication implements DiscountRuleConstantsIfc
{
    /**
     * The logger is static and keyed to this class, so its output can be filtered apart from the
     * parent's logger.
     */
    protected static final Logger logger = Logger.getLogger(EnterpriseSaveOrderByReplication.class);
    
    /**
     * This is the same XML binding package that the transaction retrieval operation marshals its
     * requests from.
     */
    protected static final String JAXB_CONTEXT = "oracle.retail.stores.commerceservices.util.xml";
    protected static final SimpleDateFormat FORMAT_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
    /**
     * Despite its name, the pattern includes the date. A time of 14:05:09 is formatted as the
     * yyyyMMdd date followed by "140509", giving 14 digits.
     */
    protected static final SimpleDateFormat FORMAT_HHMMSS = new SimpleDateFormat("yyyyMMddHHmmss");

    /**
     * The catalog starts as null for each instance.
     */
    protected EntityReaderCatalogIfc readerCatalog = null;

    /*
     * (non-Javadoc)
     * 
     * @see oracle.retail.stores.enterpriseconnection.manager.EnterpriseSaveByReplication#
     *      addEntitySearchFields(oracle.retail.stores.xmlreplication.extractor.EntitySearchIfc,
     *      oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc)
     */
    protected void addEntitySearchFields(EntitySearchIfc search, DataActionIfc dataAction)
    {
        // Declare our working variables.
        OrderIfc order = (OrderIfc)dataAction.getDataObject();
        // Add our search criteria.
        search.addSearchField(new EntitySearchField("ID_ORD", order.getOrderID()));
    }


    /*
     * (non-Javadoc)
     * 
     * @see oracle.retail.stores.enterpriseconnection.manager.EnterpriseSaveByReplication#getEntity()
     */
    protected EntityIfc getEntity()
    {
        // The entity is looked up through the singleton container by name on every call, so each
        // search gets its entity from that factory.
        return ReplicationObjectFactoryContainer.getInstance().getExtractorObjectFactory().getEntityInstance("StandAloneOrder");
    }
}
