/*
 * A data technician whose one change to its DataTechnician parent is naming the enterprise XML
 * configurator class in its constructor.
 */
package oracle.retail.stores.enterpriseconnection.manager;

import oracle.retail.stores.foundation.manager.data.DataTechnician;

/**
 * EnterpriseDataTechnician
 *
 */
public class EnterpriseDataTechnician extends DataTechnician
{
    /**
     * basic constructor
     */
    public EnterpriseDataTechnician()
    {
        // The configurator is given as a fully qualified class name string, so renaming that class
        // is not caught at compile time.
        configuratorClassName = "oracle.retail.stores.enterpriseconnection.manager.XMLEnterpriseDataTechnicianConfigurator";
    }
}
