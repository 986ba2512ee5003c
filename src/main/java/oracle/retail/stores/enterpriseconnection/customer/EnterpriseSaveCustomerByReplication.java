/*
 * Saves a customer through replication by overriding two hooks of EnterpriseSaveByReplication.
 * getEntity supplies the replication entity named "Customer", and addEntitySearchFields adds the
 * customer's ID as the key that selects which record is replicated.
 */
package oracle.retail.stores.enterpriseconnection.customer;

import java.text.SimpleDateFormat;

import oracle.retail.stores.domain.arts.ARTSCustomer;
import oracle.retail.stores.domain.discount.DiscountRuleConstantsIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseSaveByReplication;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.xmlreplication.ReplicationObjectFactoryContainer;
import oracle.retail.stores.xmlreplication.extractor.EntityReaderCatalogIfc;
import oracle.retail.stores.xmlreplication.extractor.EntitySearchField;
import oracle.retail.stores.xmlreplication.extractor.EntitySearchIfc;
import oracle.retail.stores.xmlreplication.result.EntityIfc;

import org.apache.log4j.Logger;

/**
 * Saves a customer to the enterprise through replication.
 * 
 */
public class EnterpriseSaveCustomerByReplication extends EnterpriseSaveByReplication implements DiscountRuleConstantsIfc
{
	protected static Logger logger = Logger.getLogger(EnterpriseSaveCustomerByReplication.class);
	
	protected static final String JAXB_CONTEXT = "oracle.retail.stores.commerceservices.util.xml";
	protected static final SimpleDateFormat FORMAT_YYYYMMDD = new SimpleDateFormat("yyyyMMdd");
	protected static final SimpleDateFormat FORMAT_HHMMSS = new SimpleDateFormat("yyyyMMddHHmmss");
	
	/**
	 * Entity reader and catalog.
	 */
	protected EntityReaderCatalogIfc readerCatalog = null;	

	/**
	 * The search matches on the ID_CT field and takes its value from the POS customer held in the
	 * ARTSCustomer.
	 */
	@Override
	protected void addEntitySearchFields(EntitySearchIfc search, DataActionIfc dataAction)
	{
		// The data object must be an ARTSCustomer, or this cast throws a ClassCastException.
		ARTSCustomer customer = (ARTSCustomer)dataAction.getDataObject();
        // Add a search field for retrieving the customer
        search.addSearchField(new EntitySearchField("ID_CT", customer.getPosCustomer().getCustomerID()));	
	}

	@Override
	protected EntityIfc getEntity()
	{
		// Each call asks the extractor object factory for the entity instance registered under
		// "Customer".
		return ReplicationObjectFactoryContainer.getInstance().getExtractorObjectFactory().getEntityInstance("Customer");
	}
}
