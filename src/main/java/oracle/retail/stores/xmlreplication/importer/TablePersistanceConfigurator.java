/*
 * Parses the import configuration XML with DOM into a map from table name to a
 * TablePersistanceConfiguration holding that table's key column names, then wraps the map in a
 * TablePersistanceConfigurationCatalog. XMLReplicationImporterHandler looks each document table up
 * in that catalog, skips tables missing from it, and uses the key columns to build the DELETE that
 * runs before each INSERT. A null stream and any parse failure both end as a
 * ReplicationImportException.
 */
package oracle.retail.stores.xmlreplication.importer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the import configuration:
 * {@code <ImportConfiguration><Table name="..."><KeyColumn name="..."/>...</Table>...</ImportConfiguration>}.
 */
public class TablePersistanceConfigurator implements TablePersistanceConfiguratorIfc
{
    /**
     * @see TablePersistanceConfiguratorIfc#configureWriterCatalog(InputStream)
     */
    @Override
    public TablePersistanceConfigurationCatalogIfc configureWriterCatalog(InputStream stream)
        throws ReplicationImportException
    {
        if (stream == null)
        {
            throw new ReplicationImportException("No replication import configuration found.");
        }
        Map<String, TablePersistanceConfiguration> configurations = new HashMap<String, TablePersistanceConfiguration>();
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
            NodeList tables = doc.getElementsByTagName("Table");
            for (int i = 0; i < tables.getLength(); i++)
            {
                Element table = (Element) tables.item(i);
                List<String> keys = new ArrayList<String>();
                // Only KeyColumn elements inside this Table are collected, in document order,
                // which becomes the parameter order of the handler's DELETE.
                NodeList keyElements = table.getElementsByTagName("KeyColumn");
                for (int k = 0; k < keyElements.getLength(); k++)
                {
                    keys.add(((Element) keyElements.item(k)).getAttribute("name"));
                }
                String name = table.getAttribute("name");
                // put replaces, so if a table name repeats, only the last configuration is kept.
                configurations.put(name, new TablePersistanceConfiguration(name, keys));
            }
        }
        catch (Exception e)
        {
            // Catching Exception wraps parser setup, I/O and SAX errors alike.
            throw new ReplicationImportException("Error reading the replication import configuration.", e);
        }
        return new TablePersistanceConfigurationCatalog(configurations);
    }
}
