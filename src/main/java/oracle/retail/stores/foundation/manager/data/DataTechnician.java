package oracle.retail.stores.foundation.manager.data;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import oracle.retail.stores.foundation.manager.ifc.data.DataCommandIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

/**
 * The data technician: holds data commands by name, configured from an XML
 * file through the configurator class named in {@link #configuratorClassName},
 * and runs data transactions on them.
 */
public class DataTechnician
{
    /** Class name of the configurator that reads the XML configuration. */
    protected String configuratorClassName = "oracle.retail.stores.foundation.manager.data.XMLDataTechnicianConfigurator";

    /** The data commands by name. */
    protected HashMap<String, DataCommandIfc> dataCommands = new HashMap<String, DataCommandIfc>();

    /**
     * Reads the class-path resource of that name with the configurator.
     *
     * @param configFileName class-path resource name of the XML configuration
     * @throws ConfigurationException if the resource is missing or the configuration fails
     */
    public void configure(String configFileName) throws ConfigurationException
    {
        InputStream stream = getClass().getClassLoader().getResourceAsStream(configFileName);
        if (stream == null)
        {
            throw new ConfigurationException("Configuration resource not found: " + configFileName);
        }
        try (InputStream in = stream)
        {
            XMLDataTechnicianConfigurator configurator = (XMLDataTechnicianConfigurator)
                Class.forName(configuratorClassName).getDeclaredConstructor().newInstance();
            configurator.configure(this, in);
        }
        catch (IOException | ReflectiveOperationException | ClassCastException e)
        {
            throw new ConfigurationException("Unable to configure the data technician from " + configFileName, e);
        }
    }

    /**
     * Runs a transaction on the named command.
     *
     * @param commandName name of the data command
     * @param transaction the data transaction
     * @throws DataException code 5 if there is no such command, else the command's failure
     */
    public void execute(String commandName, DataTransactionIfc transaction) throws DataException
    {
        DataCommandIfc command = dataCommands.get(commandName);
        if (command == null)
        {
            DataException de = new DataException(5, "DataTechnician does not contain command " + commandName);
            de.setTransactionName(transaction.getTransactionName());
            throw de;
        }
        command.execute(transaction);
    }

    /**
     * Adds a command, keyed by its name.
     *
     * @param command the data command
     */
    public void addDataCommand(DataCommandIfc command)
    {
        dataCommands.put(command.getName(), command);
    }
}
