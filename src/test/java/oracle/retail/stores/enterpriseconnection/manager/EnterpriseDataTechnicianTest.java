/*
 * Tests EnterpriseDataTechnician and EnterpriseDataCommand against the test configuration
 * T1EnterpriseDataTechnician.xml, whose T1Command works on the in-memory H2 database at URL. Two
 * operation classes are defined here: LocalOp, an ordinary data operation that echoes its
 * configured properties, inserts a PA_CT row or throws a DataException, and RemoteOp, an
 * enterprise operation that only records that it ran. Both append to the static LOG, so the order
 * of local and enterprise steps can be read back, and customers() counts PA_CT rows to tell
 * committed work from rolled-back work. The technician is configured once before all tests and
 * shared by them.
 */
package oracle.retail.stores.enterpriseconnection.manager;

import static oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.retail.stores.domain.transaction.TransactionID;
import oracle.retail.stores.domain.transaction.TransactionIfc;
import oracle.retail.stores.domain.utility.EYSDate;
import oracle.retail.stores.enterpriseconnection.EnterpriseTestSupport;
import oracle.retail.stores.foundation.manager.data.DataAction;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.DataTransaction;
import oracle.retail.stores.foundation.manager.data.JdbcDataConnection;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataConnectionIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataOperationIfc;
import oracle.retail.stores.foundation.manager.ifc.data.DataTransactionIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Configuring the technician, running transactions on EnterpriseDataCommand, the in-memory database. */
public class EnterpriseDataTechnicianTest
{
    /**
     * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection closes,
     * so rows written through the command can be read back on a new connection.
     */
    static final String URL = "jdbc:h2:mem:techtest;DB_CLOSE_DELAY=-1";
    /**
     * Shared by all tests; entries are "L:" for LocalOp or "E:" for RemoteOp followed by the
     * operation name. Only the ordering test clears it before use.
     */
    static final List<String> LOG = new ArrayList<String>();
    static EnterpriseDataTechnician technician;

    /** Local test operation: reports its properties, inserts a PA_CT row for a String, fails with an Integer code. */
    public static class LocalOp implements DataOperationIfc
    {
        /**
         * Set by configuration through the setters; a property never configured leaves null, or 0
         * for limit, which is how T1Plain yields "null/0/null".
         */
        String name, common, own;
        int limit;

        public void setName(String n) { name = n; }
        public void setCommon(String c) { common = c; }
        public void setLimit(int l) { limit = l; }
        public void setOwn(String o) { own = o; }
        public void initialize() { }

        /**
         * Sets the result before anything can fail, then branches on the action's data object: an
         * Integer becomes the error code of a thrown DataException, a String is inserted as a
         * PA_CT ID, and null does nothing more.
         */
        public void execute(DataTransactionIfc t, DataConnectionIfc c, DataActionIfc a) throws DataException
        {
            LOG.add("L:" + name);
            t.setResult(common + "/" + limit + "/" + own);
            if (a.getDataObject() instanceof Integer)
            {
                throw new DataException((Integer) a.getDataObject(), "T1 failure");
            }
            if (a.getDataObject() instanceof String)
            {
                // Uses the connection the command hands in, which must be a JdbcDataConnection;
                // the insert is not committed here, so commit or rollback is up to the command.
                try (PreparedStatement ps = ((JdbcDataConnection) c).getConnection()
                    .prepareStatement("INSERT INTO PA_CT (ID_CT) VALUES (?)"))
                {
                    ps.setString(1, (String) a.getDataObject());
                    ps.executeUpdate();
                }
                catch (SQLException e)
                {
                    // Any SQL failure of the insert, such as a duplicate ID, is reported as code
                    // 1.
                    throw new DataException(1, "T1 insert", e);
                }
            }
        }
    }

    /** Enterprise test operation: logs that it ran. */
    public static class RemoteOp extends EnterpriseDataOperation
    {
        public void execute(DataTransactionIfc t, DataConnectionIfc c, DataActionIfc a)
        {
            // name is inherited from EnterpriseDataOperation, so the log shows the name under
            // which the operation was configured.
            LOG.add("E:" + name);
        }
    }

    @BeforeAll
    static void configure() throws Exception
    {
        // If configuration fails here, every test in the class fails before it runs.
        technician = new EnterpriseDataTechnician();
        technician.configure("T1EnterpriseDataTechnician.xml");
    }

    /**
     * Arguments alternate operation name and data object; for example ("T1Local", "T1R02",
     * "T1Local", 14) gives two actions. All actions run in one transaction named T1Transaction,
     * and an odd last argument is dropped by the integer division.
     */
    static DataTransaction run(Object... nameAndObject) throws Exception
    {
        DataActionIfc[] actions = new DataActionIfc[nameAndObject.length / 2];
        for (int i = 0; i < actions.length; i++)
        {
            actions[i] = new DataAction((String) nameAndObject[2 * i], nameAndObject[2 * i + 1]);
        }
        DataTransaction t = new DataTransaction("T1Transaction");
        t.setDataActions(actions);
        technician.execute("T1Command", t);
        return t;
    }

    /**
     * A separate connection from the command's, so the count reflects only what the command has
     * committed.
     */
    static int customers(String id) throws Exception
    {
        try (Connection con = DriverManager.getConnection(URL, "sa", ""))
        {
            return rows(con, "SELECT ID_CT FROM PA_CT WHERE ID_CT = ?", id).size();
        }
    }

    /** The shipped XML configures the enterprise command, and an operation of it runs against the CO. */
    @Test
    void shippedConfigurationRunsAnEnterpriseOperation() throws Exception
    {
        // The seeded row is what makes IsTransactionVoided report TRUE for the matching ID below.
        try (Connection co = EnterpriseTestSupport.co())
        {
            EnterpriseTestSupport.update(co, "INSERT INTO TR_TRN (ID_STR_RT, ID_WS, AI_TRN, DC_DY_BSN, SC_TRN) "
                + "VALUES ('T1001', '001', 1, DATE '2026-01-15', 3)");
        }
        // Store, workstation, sequence and business date must equal the seeded row's key columns
        // for the lookup to find it.
        TransactionID id = new TransactionID();
        id.setTransactionID("T1001", "001", 1);
        id.setBusinessDate(new EYSDate(2026, 1, 15));
        // Only the transaction identifier is stubbed, so that is all the operation can read from
        // this transaction.
        TransactionIfc transaction = mock(TransactionIfc.class);
        when(transaction.getTransactionIdentifier()).thenReturn(id);
        assertEquals(Boolean.TRUE, EnterpriseTestSupport.run("IsTransactionVoided", transaction).getResult());
    }

    /** COMMANDPROPERTY, OPERATIONCOMMON (only for the operations after it) and OPERATION properties arrive. */
    @Test
    void testConfigurationSetsCommonAndOwnProperties() throws Exception
    {
        // T1Local gets "shared" and 7 from the common and command properties and "mine" from its
        // own; T1Plain, configured before the common block, gets none of them.
        assertEquals("shared/7/mine", run("T1Local", null).getResult());
        assertEquals("null/0/null", run("T1Plain", null).getResult());
    }

    /** A command or operation class that cannot be made or does not fit gives ConfigurationException. */
    @Test
    void classThatCannotBeMadeFailsConfiguration()
    {
        // Four failing cases: an unknown command class, an unknown operation class, an unknown
        // enterprise operation class, and an existing class that is not an enterprise operation
        // placed under ENTERPRISEOPERATION.
        String cmd = "oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataCommand";
        String[] commands = {
            "<COMMAND name='T1Bad' class='t1.NoSuchCommand'/>",
            "<COMMAND name='T1Bad' class='" + cmd + "'><OPERATION name='x' class='t1.NoSuchOperation'/></COMMAND>",
            "<COMMAND name='T1Bad' class='" + cmd + "'><ENTERPRISEOPERATION name='x' class='t1.NoSuchOp'/></COMMAND>",
            "<COMMAND name='T1Bad' class='" + cmd + "'><ENTERPRISEOPERATION name='x' class='" + LocalOp.class.getName()
                + "'/></COMMAND>"};
        for (String command : commands)
        {
            // Each case gets its own DATATECHNICIAN root and is read from bytes, so no file is
            // needed.
            byte[] xml = ("<DATATECHNICIAN>" + command + "</DATATECHNICIAN>").getBytes(StandardCharsets.UTF_8);
            // A fresh technician per case keeps one failed configuration from affecting the next;
            // the command text is the assertion message, naming the case that did not fail.
            assertThrows(ConfigurationException.class, () -> new XMLEnterpriseDataTechnicianConfigurator()
                .configure(new EnterpriseDataTechnician(), new ByteArrayInputStream(xml)), command);
        }
    }

    /** Enterprise operations run before and/or after the local one as flagged, then the work is committed. */
    @Test
    void enterpriseOperationsRunFirstAndLastThenCommit() throws Exception
    {
        // LOG is static and shared, so it is cleared before the order is checked.
        LOG.clear();
        // The expected log shows T1Remote runs only its enterprise step, T1Around runs one before
        // and one after its local step, and T1After runs its local step first; these flags come
        // from the configuration.
        run("T1Remote", null, "T1Around", "T1R01", "T1After", null);
        assertEquals(List.of("E:T1Remote", "E:T1Around", "L:T1Around", "E:T1Around", "L:T1After", "E:T1After"), LOG);
        // T1Around's String data inserted T1R01, and finding it afterwards on another connection
        // shows the transaction was committed.
        assertEquals(1, customers("T1R01"));
    }

    /** A failing operation or an unknown name rolls the whole transaction back and reports its code. */
    @Test
    void failureRollsBackAndKeepsCode() throws Exception
    {
        // The first action inserts T1R02, the second throws 14; the exception reports the code and
        // the name of the transaction it ended.
        DataException failed = assertThrows(DataException.class, () -> run("T1Local", "T1R02", "T1Local", 14));
        assertEquals(14, failed.getErrorCode());
        assertEquals("T1Transaction", failed.getTransactionName());
        // An unknown operation name gives code 5 and also undoes the insert of T1R03 made by the
        // action before it.
        DataException unknown = assertThrows(DataException.class, () -> run("T1Local", "T1R03", "T1Nope", null));
        assertEquals(5, unknown.getErrorCode());
        run("T1Local", "T1R04");
        // Counts of 0, 0 and 1 show both failed transactions were rolled back while the successful
        // one was committed.
        assertEquals(List.of(0, 0, 1), List.of(customers("T1R02"), customers("T1R03"), customers("T1R04")));
    }

    /** Registering a local or an enterprise operation name twice fails with code 5. */
    @Test
    void duplicateNameFails() throws Exception
    {
        // Built directly, without XML, to exercise registration alone.
        EnterpriseDataCommand command = new EnterpriseDataCommand();
        command.addDataOperation("T1Dup", new LocalOp());
        // The same name is accepted once as local and once as enterprise operation; only a second
        // registration of the same kind fails.
        command.addEnterpriseDataOperation("T1Dup", new RemoteOp());
        assertEquals(5, assertThrows(DataException.class,
            () -> command.addDataOperation("T1Dup", new LocalOp())).getErrorCode());
        assertEquals(5, assertThrows(DataException.class,
            () -> command.addEnterpriseDataOperation("T1Dup", new RemoteOp())).getErrorCode());
    }

    /** Handing the pool to the command creates exactly the tables that the import configuration names. */
    @Test
    void inMemoryDatabaseHasOnlyImportedTables() throws Exception
    {
        // Lists the tables of the PUBLIC schema sorted by name; the exact comparison fails if any
        // extra table exists.
        try (Connection con = DriverManager.getConnection(URL, "sa", ""))
        {
            List<String> tables = new ArrayList<String>();
            for (String[] row : rows(con, "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES "
                + "WHERE TABLE_SCHEMA = 'PUBLIC' ORDER BY TABLE_NAME"))
            {
                tables.add(row[0]);
            }
            assertEquals(List.of("ALR", "LY", "MSG_EM", "ORD", "PA_CT", "TR_LTM_SLS_RTN", "TR_LTM_TND", "TR_TRN"),
                tables);
        }
    }
}
