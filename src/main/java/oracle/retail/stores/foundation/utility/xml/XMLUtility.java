package oracle.retail.stores.foundation.utility.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers.
 */
public class XMLUtility
{
    /**
     * Returns the direct element children of an element, in document order.
     *
     * @param element the parent element
     * @return the child elements
     */
    public static Element[] getChildElements(Element element)
    {
        List<Element> children = new ArrayList<Element>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++)
        {
            if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                children.add((Element) nodes.item(i));
            }
        }
        return children.toArray(new Element[children.size()]);
    }
}
