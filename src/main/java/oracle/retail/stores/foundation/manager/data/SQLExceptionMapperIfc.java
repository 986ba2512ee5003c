package oracle.retail.stores.foundation.manager.data;

import java.sql.SQLException;

/**
 * Turns a JDBC failure into a DataException with a data manager error code.
 */
public interface SQLExceptionMapperIfc
{
    /**
     * Maps a JDBC failure.
     *
     * @param e the JDBC failure
     * @param message what was being done
     * @return the DataException to throw
     */
    public DataException mapException(SQLException e, String message);
}
