package oracle.retail.stores.enterpriseconnection.manager;

import java.util.HashMap;

import oracle.retail.stores.foundation.manager.data.DataTechnician;
import oracle.retail.stores.foundation.manager.data.XMLDataTechnicianConfigurator;
import oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataCommandIfc;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * This class is responsible for configuring an EnterpriseDataTechnician via an XML configuration file.
 * 
 */
public class XMLEnterpriseDataTechnicianConfigurator extends XMLDataTechnicianConfigurator
{

   /** Logging requires the class type. */
   private static final Logger logger = Logger.getLogger(XMLEnterpriseDataTechnicianConfigurator.class);

   /**
    * Configure a data command via XML. The command can override the DataCommandIfc for execution behavior.
    * 
    * @param dt             DataTechnician where the data command will be added
    * @param cmdElement     XML data command element
    * @exception ConfigurationException thrown if the configuration of the data command failed
    */
   protected void configureCommand (DataTechnician dt, Element cmdElement) throws ConfigurationException
   {
      try
      {
         // Starts empty, so OPERATION elements that come before any OPERATIONCOMMON get no common
         // properties.
         HashMap<String, String[]> commonProps = new HashMap<String, String[]>();
         Element[] cmdChildren;
         DataCommandIfc command = null;
         String className = getClassName(cmdElement);

         // The class needs a public no-argument constructor. Any failure here is reported as
         // ConfigurationException.
         Class<?> cmdClass = Class.forName(className);
         command = (DataCommandIfc)cmdClass.newInstance();

         String cmdName = cmdElement.getAttribute("name");
         ReflectionUtility.setProperty(command, "name", "STRING", cmdName);

         cmdChildren = XMLUtility.getChildElements(cmdElement);
         // Children are handled in document order, and the order matters: each OPERATIONCOMMON
         // replaces the common properties for the OPERATION elements after it. Unrecognized tags
         // are skipped.
         for (int i = 0; i < cmdChildren.length; i++)
         {
            String tagName = cmdChildren[i].getTagName();
            if ("POOLREF".equals(tagName))
            {
               //Set the pool for the command
               String poolName = cmdChildren[i].getAttribute("pool");
               commandPoolNames.put(poolName, command);
            }
            else if ("COMMANDPROPERTY".equals(tagName))
            {
               //Set the property on the command
               setProperty(command, cmdChildren[i]);
            }
            else if ("OPERATIONCOMMON".equals(tagName))
            {
               //Set common data operations properties for all data operations within the command.
               commonProps = configureCommonProperties(cmdChildren[i]);
            }
            else if ("OPERATION".equals(tagName))
            {
               //Setup the operation
               configureOperation((SystemDataCommandIfc)command, cmdChildren[i], commonProps);
            }
            else if ("ENTERPRISEOPERATION".equals(tagName))
            {
               // The command must also implement EnterpriseDataCommandIfc, or the cast in
               // configureEnterpriseOperation fails and the whole command is rejected.
               configureEnterpriseOperation((SystemDataCommandIfc)command, cmdChildren[i]);
            }
         }

         // finally add the command to the data command table of the DataTechnician
         dt.addDataCommand(command);
      }
      catch (Throwable t)
      {
         // Catching Throwable turns class-loading, instantiation and cast errors into
         // ConfigurationException. In that case the command is never added to the technician.
         logger.error("Error configuring EnterpriseDataTechnician", t);
         throw new ConfigurationException("Unable to read EnterpriseDataTechnician configuration.", t);
      }
   }

   /**
    * Set the enterprise operation via XML. The operation is added to the command and then
    * any properties defined are set on it.
    * 
    * @param dataCmd    command that receives the enterprise operation
    * @param opElement  XML enterprise operation element
    * @throws Exception if the operation cannot be configured
    */
   protected void configureEnterpriseOperation (SystemDataCommandIfc dataCmd, Element opElement) throws Exception
   {
      EnterpriseDataOperationIfc dataOp;

      String className = getClassName(opElement);

      Class<?> opClass = Class.forName(className);
      // The operation class needs a public no-argument constructor and must implement
      // EnterpriseDataOperationIfc.
      dataOp = (EnterpriseDataOperationIfc)opClass.newInstance();

      String opName = opElement.getAttribute("name");
      ReflectionUtility.setProperty(dataOp, "name", "STRING", opName);

      ((EnterpriseDataCommandIfc)dataCmd).addEnterpriseDataOperation(opName, dataOp);

      //Set the properties on the operation inserted into the command.
      Element[] opChildren = XMLUtility.getChildElements(opElement);
      // The operation is already registered with the command, so properties set here apply to the
      // instance the command holds. Only PROPERTY children are read.
      for (int i = 0; i < opChildren.length; i++)
      {
         String tagName = opChildren[i].getTagName();
         if ("PROPERTY".equals(tagName))
         {
            setProperty(dataOp, opChildren[i]);
         }
      }
   }
}
