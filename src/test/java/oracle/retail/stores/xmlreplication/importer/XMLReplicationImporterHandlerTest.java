/*
 * Feeds XML batches through XMLReplicationImporterHandler with a Xerces SAX parser and checks what
 * ends up in TR_TRN and JL_ENR. The handler gets its catalog from the class-path ImportConfig.xml
 * and is bound to one connection with auto-commit off. Each batch is committed after parsing, so
 * the second batch meets the rows of the first. Every batch also carries a JL_ENR journal row, and
 * no such row is expected afterwards.
 */
package oracle.retail.stores.xmlreplication.importer;

import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.rows;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.io.StringReader;
import java.sql.Connection;
import java.util.List;

import oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport;
import oracle.retail.stores.xmlreplication.ImporterObjectFactory;

import org.apache.xerces.parsers.SAXParser;
import org.junit.jupiter.api.Test;
import org.xml.sax.InputSource;

/** The replication importer: rows replace the rows with the same key; tables not configured are skipped. */
public class XMLReplicationImporterHandlerTest
{
    /**
     * Builds one TR_TRN row for store T1I01 and workstation 001. With a null customer the ID_CT
     * column is left out entirely rather than sent empty, as in row(1, "9.99", null).
     */
    static String row(int sequence, String total, String customer)
    {
        return "<Row><Column name=\"ID_STR_RT\">T1I01</Column><Column name=\"ID_WS\">001</Column>"
            + "<Column name=\"AI_TRN\">" + sequence + "</Column><Column name=\"DC_DY_BSN\">2026-03-01</Column>"
            + "<Column name=\"MO_TOT_TRN\">" + total + "</Column>"
            + (customer == null ? "" : "<Column name=\"ID_CT\">" + customer + "</Column>") + "</Row>";
    }

    /**
     * Wraps the rows in a Batch with one Transaction entity whose tables are JL_ENR and then
     * TR_TRN. The handler serves as both content and error handler, and the commit is needed
     * because the connection runs without auto-commit.
     */
    static void importBatch(XMLReplicationImporterHandler handler, Connection con, String rows, String journal)
        throws Exception
    {
        SAXParser parser = new SAXParser();
        parser.setContentHandler(handler);
        parser.setErrorHandler(handler);
        parser.parse(new InputSource(new StringReader("<Batch id=\"T1\"><Entity name=\"Transaction\">"
            + "<Table name=\"JL_ENR\"><Row><Column name=\"TX_JL\">" + journal + "</Column></Row></Table>"
            + "<Table name=\"TR_TRN\">" + rows + "</Table></Entity></Batch>")));
        con.commit();
    }

    /** A second import of a key replaces that row only (its values win, absent columns are cleared). */
    @Test
    void importReplacesRowWithSameKeyAndSkipsUnconfiguredTable() throws Exception
    {
        XMLReplicationImporterHandler handler = new XMLReplicationImporterHandler();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("replication/ImportConfig.xml"))
        {
            handler.setConfigurationCatalog(
                new ImporterObjectFactory().getTablePersistanceConfiguratorInstance().configureWriterCatalog(in));
        }
        try (Connection con = EnterpriseTestSupport.co())
        {
            // With auto-commit off, each importBatch commit makes one batch a unit of work.
            con.setAutoCommit(false);
            handler.setConnection(con);
            importBatch(handler, con, row(1, "1.00", "T1C01") + row(2, "2.00", "T1C02"), "T1 skipped 1");
            // Key 1 comes again with total 9.99 and no ID_CT column, and row 2 is not in this
            // batch.
            importBatch(handler, con, row(1, "9.99", null), "T1 skipped 2");
            List<String[]> found = rows(con,
                "SELECT AI_TRN, MO_TOT_TRN, ID_CT FROM TR_TRN WHERE ID_STR_RT = 'T1I01' ORDER BY AI_TRN");
            assertEquals(2, found.size());
            // Row 1 took 9.99, and its ID_CT became null because the replacing row had no such
            // column. Row 2 kept its first-batch values.
            assertArrayEquals(new String[] {"1", "9.99", null}, found.get(0));
            assertArrayEquals(new String[] {"2", "2.00", "T1C02"}, found.get(1));
            // TX_JL is cast to VARCHAR before LIKE is applied. No match for either journal text
            // shows that the JL_ENR table was skipped.
            assertEquals(0, rows(con, "SELECT ID_JL FROM JL_ENR WHERE CAST(TX_JL AS VARCHAR) LIKE 'T1 skipped%'").size());
        }
    }
}
