package oracle.retail.stores.enterpriseconnection.transaction;

import oracle.retail.stores.commerceservices.util.xml.LayawaySearchInfo;
import oracle.retail.stores.commerceservices.util.xml.ObjectFactory;
import oracle.retail.stores.domain.financial.LayawayIfc;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;

import org.apache.log4j.Logger;

/**
 * The class retrieves the layaways of a customer from the enterprise and
 * updates the layaway replication table with the retrieved records.
 */
public class EnterpriseRetrieveAndSaveLayawaysByCustomer extends
		EnterpriseRetrieveAndSaveLayaways {
	/**
	 * The package name for oracle.retail.stores.commerceservices.util.xml
	 */
	protected static final String JAXB_CONTEXT = "oracle.retail.stores.commerceservices.util.xml";

	/**
	 * Class logger.
	 */
	protected static Logger logger = Logger
			.getLogger(EnterpriseRetrieveAndSaveLayawaysByCustomer.class);

	/**
	 * Build the WebService LayawaySearchInfo from the customer of the POS
	 * layaway.
	 * 
	 * @param action
	 *            holds the POS layaway
	 * @param factory
	 *            creates the WebService objects
	 * @return WebService layaway search info
	 */
	@Override
	protected LayawaySearchInfo getLayawaySearchInfo(DataActionIfc action,
			ObjectFactory factory) throws DataException
	{
		LayawaySearchInfo info = null;
		info = factory.createLayawaySearchInfo();
		LayawayIfc layaway = (LayawayIfc) action.getDataObject();
		// Searches by the layaway's customer ID instead of its layaway ID. The data object must be
		// a LayawayIfc with a customer; a null customer throws NullPointerException here.
		info.setCustomerID(layaway.getCustomer().getCustomerID());

		return info;
	}
}
