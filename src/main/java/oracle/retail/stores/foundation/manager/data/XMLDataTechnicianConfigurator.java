package oracle.retail.stores.foundation.manager.data;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataCommandIfc;
import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc;
import oracle.retail.stores.foundation.utility.ReflectionUtility;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;
import oracle.retail.stores.foundation.utility.xml.XMLUtility;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * Configures a DataTechnician from XML: every COMMAND first (with its
 * POOLREF, COMMANDPROPERTY, OPERATIONCOMMON and OPERATION children), then every
 * POOL with its prototype CONNECTION, then each pool is handed to the command
 * that refers to it.
 */
public class XMLDataTechnicianConfigurator
{
    private static final Logger logger = Logger.getLogger(XMLDataTechnicianConfigurator.class);

    /** Pool name to the command that refers to it (filled by POOLREF). */
    protected HashMap<String, DataCommandIfc> commandPoolNames = new HashMap<String, DataCommandIfc>();

    /**
     * Reads the configuration and adds the commands to the technician.
     *
     * @param dt the technician to configure
     * @param xml the XML configuration
     * @throws ConfigurationException if any part cannot be configured
     */
    public void configure(DataTechnician dt, InputStream xml) throws ConfigurationException
    {
        try
        {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml).getDocumentElement();
            Element[] children = XMLUtility.getChildElements(root);
            for (Element child : children)
            {
                if ("COMMAND".equals(child.getTagName()))
                {
                    configureCommand(dt, child);
                }
            }
            Map<String, DataConnectionPool> pools = new LinkedHashMap<String, DataConnectionPool>();
            for (Element child : children)
            {
                if ("POOL".equals(child.getTagName()))
                {
                    pools.put(child.getAttribute("name"), configurePool(child));
                }
            }
            for (Map.Entry<String, DataConnectionPool> entry : pools.entrySet())
            {
                DataCommandIfc command = commandPoolNames.get(entry.getKey());
                if (command != null)
                {
                    ((SystemDataCommandIfc) command).addDataConnectionPool(entry.getValue());
                }
            }
        }
        catch (ConfigurationException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            logger.error("Error configuring DataTechnician", e);
            throw new ConfigurationException("Unable to read DataTechnician configuration.", e);
        }
    }

    /**
     * Configures one COMMAND element and adds the command to the technician.
     *
     * @param dt the technician
     * @param cmdElement the COMMAND element
     * @throws ConfigurationException if the command cannot be configured
     */
    protected void configureCommand(DataTechnician dt, Element cmdElement) throws ConfigurationException
    {
        try
        {
            HashMap<String, String[]> commonProps = new HashMap<String, String[]>();
            DataCommandIfc command = (DataCommandIfc) Class.forName(getClassName(cmdElement))
                .getDeclaredConstructor().newInstance();
            ReflectionUtility.setProperty(command, "name", "STRING", cmdElement.getAttribute("name"));
            for (Element child : XMLUtility.getChildElements(cmdElement))
            {
                String tagName = child.getTagName();
                if ("POOLREF".equals(tagName))
                {
                    commandPoolNames.put(child.getAttribute("pool"), command);
                }
                else if ("COMMANDPROPERTY".equals(tagName))
                {
                    setProperty(command, child);
                }
                else if ("OPERATIONCOMMON".equals(tagName))
                {
                    commonProps = configureCommonProperties(child);
                }
                else if ("OPERATION".equals(tagName))
                {
                    configureOperation((SystemDataCommandIfc) command, child, commonProps);
                }
            }
            dt.addDataCommand(command);
        }
        catch (Exception e)
        {
            logger.error("Error configuring DataTechnician command", e);
            throw new ConfigurationException("Unable to read DataTechnician command configuration.", e);
        }
    }

    /**
     * Makes a pool from a POOL element and its prototype from the CONNECTION child.
     *
     * @param poolElement the POOL element
     * @return the configured pool
     * @throws Exception if a class cannot be made or a property not set
     */
    protected DataConnectionPool configurePool(Element poolElement) throws Exception
    {
        DataConnectionPool pool = (DataConnectionPool) Class.forName(getClassName(poolElement))
            .getDeclaredConstructor().newInstance();
        pool.setName(poolElement.getAttribute("name"));
        for (Element child : XMLUtility.getChildElements(poolElement))
        {
            if ("CONNECTION".equals(child.getTagName()))
            {
                SystemDataConnectionIfc connection = (SystemDataConnectionIfc) Class.forName(getClassName(child))
                    .getDeclaredConstructor().newInstance();
                for (Element property : XMLUtility.getChildElements(child))
                {
                    if ("PROPERTY".equals(property.getTagName()))
                    {
                        setProperty(connection, property);
                    }
                }
                pool.setConnection(connection);
            }
        }
        return pool;
    }

    /**
     * Makes a data operation from an OPERATION element and adds it to the command.
     *
     * @param dataCmd the command
     * @param opElement the OPERATION element
     * @param commonProps common properties: name to {type, value}
     * @throws Exception if the operation cannot be made or configured
     */
    protected void configureOperation(SystemDataCommandIfc dataCmd, Element opElement,
            HashMap<String, String[]> commonProps) throws Exception
    {
        DataOperationIfc dataOp = (DataOperationIfc) Class.forName(getClassName(opElement))
            .getDeclaredConstructor().newInstance();
        String opName = opElement.getAttribute("name");
        ReflectionUtility.setProperty(dataOp, "name", "STRING", opName);
        for (Map.Entry<String, String[]> entry : commonProps.entrySet())
        {
            ReflectionUtility.setProperty(dataOp, entry.getKey(), entry.getValue()[0], entry.getValue()[1]);
        }
        for (Element child : XMLUtility.getChildElements(opElement))
        {
            if ("PROPERTY".equals(child.getTagName()))
            {
                setProperty(dataOp, child);
            }
        }
        dataCmd.addDataOperation(opName, dataOp);
    }

    /**
     * Reads the PROPERTY children of an OPERATIONCOMMON element.
     *
     * @param commonElement the OPERATIONCOMMON element
     * @return property name to {proptype, propvalue}
     */
    protected HashMap<String, String[]> configureCommonProperties(Element commonElement)
    {
        HashMap<String, String[]> props = new HashMap<String, String[]>();
        for (Element child : XMLUtility.getChildElements(commonElement))
        {
            if ("PROPERTY".equals(child.getTagName()))
            {
                props.put(child.getAttribute("propname"),
                    new String[] {child.getAttribute("proptype"), child.getAttribute("propvalue")});
            }
        }
        return props;
    }

    /**
     * Returns the class attribute of an element.
     *
     * @param element the element
     * @return the class name
     */
    protected String getClassName(Element element)
    {
        return element.getAttribute("class");
    }

    /**
     * Sets the property that a PROPERTY or COMMANDPROPERTY element names on the target.
     *
     * @param target the object to configure
     * @param propElement the element with attributes propname and propvalue
     * @throws Exception if the setter is missing or fails
     */
    protected void setProperty(Object target, Element propElement) throws Exception
    {
        ReflectionUtility.setProperty(target, propElement.getAttribute("propname"), "STRING",
            propElement.getAttribute("propvalue"));
    }
}
