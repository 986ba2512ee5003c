/*
 * Parses the export configuration XML with DOM into a map from entity name to its table names in
 * document order, then wraps that map in an EntityReaderCatalog, which reads each listed table in
 * that order. A null stream and any parse failure both end as a ReplicationExportException.
 */
package oracle.retail.stores.xmlreplication.extractor;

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
 * Reads the export configuration:
 * {@code <ExportConfiguration><Entity name="..."><Table name="..."/>...</Entity>...</ExportConfiguration>}.
 */
public class ReaderCatalogConfigurator implements ReaderCatalogConfiguratorIfc
{
    /**
     * @see ReaderCatalogConfiguratorIfc#configureReaderCatalog(InputStream)
     */
    @Override
    public EntityReaderCatalogIfc configureReaderCatalog(InputStream stream)
        throws ReplicationExportException
    {
        if (stream == null)
        {
            throw new ReplicationExportException("No replication export configuration found.");
        }
        Map<String, List<String>> entityTables = new HashMap<String, List<String>>();
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
            // getElementsByTagName searches the whole document, so Entity elements are found at
            // any depth, not only directly under the root.
            NodeList entities = doc.getElementsByTagName("Entity");
            for (int i = 0; i < entities.getLength(); i++)
            {
                Element entity = (Element) entities.item(i);
                List<String> tables = new ArrayList<String>();
                // Only Table elements inside this entity are collected, in document order; an
                // entity without any maps to an empty list, and readEntity then reads nothing for
                // it.
                NodeList tableElements = entity.getElementsByTagName("Table");
                for (int t = 0; t < tableElements.getLength(); t++)
                {
                    tables.add(((Element) tableElements.item(t)).getAttribute("name"));
                }
                // put replaces, so if an entity name repeats, only the last entity's tables are
                // kept.
                entityTables.put(entity.getAttribute("name"), tables);
            }
        }
        catch (Exception e)
        {
            // Catching Exception wraps parser setup, I/O and SAX errors alike.
            throw new ReplicationExportException("Error reading the replication export configuration.", e);
        }
        return new EntityReaderCatalog(entityTables);
    }
}
