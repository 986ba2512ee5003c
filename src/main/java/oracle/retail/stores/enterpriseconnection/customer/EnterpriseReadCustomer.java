/*
 * Looks up enterprise customers through the "queryCustomer" web service operation and stores the
 * matches as a ResultList on the data transaction. execute accepts only CustomerSearchCriteriaIfc
 * data objects, turns them into a CustomerCriVo through populateCriVo, and sends it over a
 * connector obtained by getWSConnector. Each returned CustomerDesc is converted in two stages,
 * first to a store-services Customer entity and then to a domain CustomerIfc using the criteria's
 * locale. The connector and the criteria transformer are held in fields and fetched from the
 * BeanLocator only when missing, so later calls on the same instance reuse them.
 */
package oracle.retail.stores.enterpriseconnection.customer;

import com.oracle.retail.integration.base.bo.customercoldesc.v1.CustomerColDesc;
import com.oracle.retail.integration.base.bo.customercrivo.v1.CustomerCriVo;
import com.oracle.retail.integration.base.bo.customercrivo.v1.CustomerSearchType;
import com.oracle.retail.integration.base.bo.customercrivo.v1.Flag;
import com.oracle.retail.integration.base.bo.customerdesc.v1.CustomerDesc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.common.context.BeanLocator;
import oracle.retail.stores.common.jaxws.JAXWSWebServiceRequest;
import oracle.retail.stores.common.jaxws.JAXWSWebServiceResponse;
import oracle.retail.stores.common.jaxws.connector.JAXWSConnector;
import oracle.retail.stores.common.utility.LocaleRequestor;
import oracle.retail.stores.common.utility.ResultList;
import oracle.retail.stores.domain.customer.CustomerIfc;
import oracle.retail.stores.domain.discount.DiscountRuleConstantsIfc;
import oracle.retail.stores.domain.transform.entity.customer.CustomerTransformerIfc;
import oracle.retail.stores.domain.utility.CustomerSearchCriteriaIfc;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataOperation;
import oracle.retail.stores.foundation.factory.FoundationObjectFactory;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.device.EncipheredDataIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.keystoreencryption.EncryptionServiceException;
import oracle.retail.stores.storeservices.entities.customer.Customer;
import oracle.retail.stores.transform.xchannel.customer.CustomerSearchCriteriaTransformer;
import oracle.retail.stores.transform.xchannel.customer.CustomerTransformer;

import org.apache.log4j.Logger;

public class EnterpriseReadCustomer extends EnterpriseDataOperation implements DiscountRuleConstantsIfc
{

    protected static final Logger logger = Logger.getLogger(EnterpriseReadCustomer.class);
    
    /**
     * Set by getWSConnector and read directly by execute when sending, so getWSConnector must run
     * before each send.
     */
    JAXWSConnector connector = null;
    
    protected CustomerSearchCriteriaTransformer customerSearchCriteriaTransformer;
    
    /**
     * Get JAXWS connector from bean locator.
     * 
     * @return JAXWSConnector
     * @throws DataException
     */
    protected JAXWSConnector getWSConnector() throws DataException
    {
        // A new connector is fetched and opened both on first use and whenever the cached one
        // reports it is no longer initialized.
        if (connector == null || !connector.isInitialized())
        {
            // Obtain a connector from the bean locator
            try
            {
                connector = (JAXWSConnector) BeanLocator.getServiceBean("service_CustomerWS");
                connector.openConnector();                
            }           
           
            catch (Exception e)
            {
                // Lookup or open failures go to logRemoteExceptions and the current value of the
                // field is still returned.
                logRemoteExceptions(e, "error getting WebService connector.", null);
            }

        }
        return connector;
    }

    /**
     * Gets the customer search criteria transformer from the bean locator.
     * 
     * @return the customer search criteria transformer
     */
    protected CustomerSearchCriteriaTransformer getCustomerSearchCriteriaTransformer()
    {
        // Fetched once and then cached, so every search type handled by the default branch of
        // populateCriVo shares this instance.
        if (customerSearchCriteriaTransformer == null)
        {
            customerSearchCriteriaTransformer = (CustomerSearchCriteriaTransformer) BeanLocator.getTransformerBean("transformer_CustomerSearchCriteriaTransformer");
        }
        return customerSearchCriteriaTransformer;
    }

    @Override
    public void execute(DataTransactionIfc dataTransaction, DataConnectionIfc dataConnection, DataActionIfc dataAction)  throws DataException
    {
        Object object = dataAction.getDataObject();
        LocaleRequestor localeReq = null;
        CustomerIfc customer = null;
        CustomerSearchCriteriaIfc criteria = null;
        if (object instanceof CustomerSearchCriteriaIfc)
        {
            criteria = (CustomerSearchCriteriaIfc) object;
            localeReq = ((CustomerSearchCriteriaIfc) object).getLocaleRequestor();
            try
            {
                // The return value is not used here because the call updates the connector field
                // that send reads below.
                getWSConnector();
                JAXWSWebServiceRequest request = new JAXWSWebServiceRequest();
                request.setOperationMethodName("queryCustomer");

                // The parameter types must match the arguments array, which holds exactly one
                // CustomerCriVo.
                Class<?>[] parameterTypes = new Class[] { CustomerCriVo.class };

                request.setOperationMethodParameterTypes(parameterTypes);
                CustomerCriVo criVo = new CustomerCriVo();
                criVo = populateCriVo(criteria, criVo);
                Serializable[] args = { criVo };
                request.setOperationMethodArguments(args);
                JAXWSWebServiceResponse wsResponse = (JAXWSWebServiceResponse) connector.send(request);
                CustomerColDesc colDesc = (CustomerColDesc) wsResponse.getOutput();
                List<CustomerDesc> list = colDesc.getCustomerDesc();
                // An empty result is turned into a DataException, which the catch below passes to
                // logRemoteExceptions along with any other failure.
                if (list.size() == 0)
                {
                	logger.warn("Customer not found.");
                	throw new DataException(6, "Customer not found.");                				
                }

                ArrayList<CustomerIfc> customers = new ArrayList<CustomerIfc>();               
                for (int i = 0; i < list.size(); i++)
                {
                    // The bean lookups run again on every pass of the loop and are not cached like
                    // the search criteria transformer.
                    CustomerTransformer entityTransformer = (CustomerTransformer) BeanLocator.getTransformerBean("transformer_CustomerEntityTransformer");
                    Customer customerEntity = entityTransformer.transform(list.get(i));
                    CustomerTransformerIfc domainTransformer = (CustomerTransformerIfc) BeanLocator.getTransformerBean("transformer_CustomerDomainTransformer");
                    // The locale requestor taken from the criteria controls how the entity is
                    // rendered into the domain customer.
                    customer = domainTransformer.transform(customerEntity, localeReq);
                    customers.add(customer);
                }
                // Pairs the converted customers with the total count reported by the service, not
                // with the size of this list.
                ResultList resultList = new ResultList(customers, colDesc.getTotalRecords());
                dataTransaction.setResult(resultList);                              
            }

            catch (Exception e)
            {
                logRemoteExceptions(e, "customer retrieval.", null);
            }

        }
        else
        {
            // Reached for any data object that is not search criteria, and it always throws with
            // the same "no record" message.
            logger.warn("Customer object in DataAction is not valid:" + object.toString());
            throw new DataException(6, "The query did not find a record or records that matches your search criteria.");
        }

    }

    /**
     * Populate CriVo for customer search by searching attributes and their specifying flags.
     * 
     * @param criteria CustomerSearchCriteriaIfc
     * @param criVo CustomerCriVo
     * @return CustomerCriVo
     */
    protected CustomerCriVo populateCriVo(CustomerSearchCriteriaIfc criteria, CustomerCriVo criVo)
    {
        // The customer ID and tax ID cases fill in the criVo passed by the caller, while every
        // other search type replaces it with a new object from the transformer.
        switch (criteria.getSearchType())
        {
        case SEARCH_BY_CUSTOMER_ID:
        	criVo.setCustomerId(criteria.getCustomerID());
        	criVo.setSearchType(CustomerSearchType.SEARCH_BY_CUSTOMER_ID);
        	break;
        case SEARCH_BY_TAX_ID:
        	// The tax ID is enciphered before it is sent. If encryption fails, the search is not
        	// sent and the failure reaches logRemoteExceptions.
        	try
    		{
                EncipheredDataIfc taxData =
                        FoundationObjectFactory.getFactory().createEncipheredDataInstance(criteria.getTaxID().getBytes());
                criVo.setTaxId(taxData.getEncryptedNumber());
                criVo.setSearchType(CustomerSearchType.SEARCH_BY_TAX_ID);
    		}
    		catch (EncryptionServiceException ese)
    		{
    			logger.warn("could not encrypt tax ID", ese);
    			throw new IllegalStateException("could not encrypt tax ID", ese);
    		}
        	break;
        // other search types are populated by the customer search criteria transformer
        default :
        	criVo = getCustomerSearchCriteriaTransformer().transform(criteria);
        }                
        // The wildcard and ignore-case flags are applied after the switch, so they are set on
        // whichever CustomerCriVo the chosen case produced.
        if (criteria.isWildcardSearch())
        	criVo.setWildcardSearch(Flag.Y);
        else
        	criVo.setWildcardSearch(Flag.N);
        
        if (criteria.isIgnoreCase())
        	criVo.setIgnoreCaseSearch(Flag.Y);
        else
        	criVo.setIgnoreCaseSearch(Flag.N);
        return criVo;
    }
}
