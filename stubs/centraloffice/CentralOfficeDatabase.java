// Stand-in for the Central Office server's database: an in-memory H2 database shared by the
// Central Office web service stand-ins of this package.
package centraloffice;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The Central Office's own database, created once per JVM from the class-path schema
 * sql/EnterpriseSchema.sql.
 */
public class CentralOfficeDatabase
{
    /** JDBC URL of the Central Office database */
    public static final String URL = "jdbc:h2:mem:centraloffice;DB_CLOSE_DELAY=-1";

    /** class-path resource holding the schema */
    public static final String SCHEMA = "sql/EnterpriseSchema.sql";

    /** true once the tables exist */
    private static boolean created = false;

    /**
     * Opens a connection to the Central Office database, creating its tables on the first call.
     *
     * @return a new connection; the caller closes it
     * @throws SQLException if the database cannot be opened or created
     */
    public static synchronized Connection getConnection() throws SQLException
    {
        Connection connection = DriverManager.getConnection(URL, "sa", "");
        if (!created)
        {
            try (InputStream in = CentralOfficeDatabase.class.getClassLoader().getResourceAsStream(SCHEMA);
                 Statement statement = connection.createStatement())
            {
                if (in == null)
                {
                    throw new SQLException("Class-path resource " + SCHEMA + " not found.");
                }
                statement.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                created = true;
            }
            catch (IOException | SQLException e)
            {
                connection.close();
                throw new SQLException("Could not create the Central Office database from " + SCHEMA, e);
            }
        }
        return connection;
    }
}
