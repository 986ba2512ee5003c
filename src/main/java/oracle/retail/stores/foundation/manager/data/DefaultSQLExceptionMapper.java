package oracle.retail.stores.foundation.manager.data;

import java.sql.SQLException;

/**
 * Default mapping of JDBC failures: connection failures (SQLState class "08")
 * give code 3, every other failure code 1.
 */
public class DefaultSQLExceptionMapper implements SQLExceptionMapperIfc
{
    /**
     * Maps a JDBC failure to a DataException carrying it as cause.
     *
     * @param e the JDBC failure
     * @param message what was being done
     * @return the DataException to throw
     */
    public DataException mapException(SQLException e, String message)
    {
        String state = e.getSQLState();
        int code = (state != null && state.startsWith("08")) ? 3 : 1;
        return new DataException(code, message + ": " + e.getMessage(), e);
    }
}
