package oracle.retail.stores.domain.manager.datareplication;

import java.io.Serializable;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Holds the replication document that a writer sends, and gives it as XML text.
 */
public class DataReplicationWriter implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** the replication document to send */
    protected transient Document document;

    /**
     * @param document the replication document to send
     */
    public void setDocument(Document document)
    {
        this.document = document;
    }

    /**
     * @return the replication document to send
     */
    public Document getDocument()
    {
        return document;
    }

    /**
     * Serialises the document to XML text.
     *
     * @return the XML text of the document
     * @throws Exception when the document cannot be serialised
     */
    protected String getXMLStringFromDocument() throws Exception
    {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(document), new StreamResult(writer));
        return writer.toString();
    }
}
