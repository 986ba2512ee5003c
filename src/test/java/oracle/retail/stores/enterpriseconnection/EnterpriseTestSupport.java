package oracle.retail.stores.enterpriseconnection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.function.Executable;

import centraloffice.CentralOfficeDatabase;
import oracle.retail.stores.enterpriseconnection.manager.EnterpriseDataTechnician;
import oracle.retail.stores.foundation.manager.data.DataAction;
import oracle.retail.stores.foundation.manager.data.DataException;
import oracle.retail.stores.foundation.manager.data.DataTransaction;
import oracle.retail.stores.foundation.manager.ifc.data.DataActionIfc;

/**
 * Runs data operations the way the POS does: one EnterpriseDataTechnician per test JVM, configured from the shipped
 * XML, and plain SQL on the POS and Central Office databases to seed and read back rows.
 */
public final class EnterpriseTestSupport
{
    private static EnterpriseDataTechnician technician;

    private EnterpriseTestSupport()
    {
    }

    /** The technician configured from the shipped EnterpriseDataTechnician.xml (once per JVM). */
    public static synchronized EnterpriseDataTechnician technician() throws Exception
    {
        if (technician == null)
        {
            EnterpriseDataTechnician dt = new EnterpriseDataTechnician();
            dt.configure("EnterpriseDataTechnician.xml");
            technician = dt;
        }
        return technician;
    }

    /** Runs one operation on the enterprise command and returns the transaction with its result. */
    public static DataTransaction run(String operation, Object dataObject) throws Exception
    {
        return run(new DataTransaction(operation), operation, dataObject);
    }

    /** Runs one operation in the given transaction (which may already hold a result). */
    public static DataTransaction run(DataTransaction transaction, String operation, Object dataObject)
        throws Exception
    {
        transaction.setDataActions(new DataActionIfc[] {new DataAction(operation, dataObject)});
        technician().execute("EnterpriseDataCommand", transaction);
        return transaction;
    }

    /** The code of the DataException that the call must throw. */
    public static int code(Executable call)
    {
        return org.junit.jupiter.api.Assertions.assertThrows(DataException.class, call).getErrorCode();
    }

    /** A connection to the POS in-memory database. */
    public static Connection pos() throws Exception
    {
        technician();
        return DriverManager.getConnection("jdbc:h2:mem:pos;DB_CLOSE_DELAY=-1", "sa", "");
    }

    /** A connection to the Central Office stand-in's database. */
    public static Connection co() throws Exception
    {
        return CentralOfficeDatabase.getConnection();
    }

    /** Runs an update with parameters and commits it. */
    public static void update(Connection con, String sql, Object... params) throws Exception
    {
        try (PreparedStatement ps = con.prepareStatement(sql))
        {
            for (int i = 0; i < params.length; i++)
            {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        }
        con.commit();
    }

    /** The rows of a query with parameters, each row as an array of column texts. */
    public static List<String[]> rows(Connection con, String sql, Object... params) throws Exception
    {
        List<String[]> rows = new ArrayList<String[]>();
        try (PreparedStatement ps = con.prepareStatement(sql))
        {
            for (int i = 0; i < params.length; i++)
            {
                ps.setObject(i + 1, params[i]);
            }
            try (ResultSet rs = ps.executeQuery())
            {
                int n = rs.getMetaData().getColumnCount();
                while (rs.next())
                {
                    String[] row = new String[n];
                    for (int c = 0; c < n; c++)
                    {
                        row[c] = rs.getString(c + 1);
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }
}
