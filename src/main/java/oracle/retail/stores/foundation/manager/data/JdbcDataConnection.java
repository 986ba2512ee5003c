package oracle.retail.stores.foundation.manager.data;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import oracle.retail.stores.foundation.manager.ifc.data.SystemDataConnectionIfc;
import oracle.retail.stores.foundation.utility.config.ConfigurationException;

import org.apache.log4j.Logger;

/**
 * A data connection over JDBC. The JDBC connection is opened on first use
 * from driver, URL, user and password, with autocommit off; JDBC failures are
 * turned into DataExceptions by the exception map.
 */
public class JdbcDataConnection implements SystemDataConnectionIfc
{
    private static final Logger logger = Logger.getLogger(JdbcDataConnection.class);

    protected String name = null;
    protected String driver = null;
    protected String databaseUrl = null;
    protected String userid = null;
    protected String password = null;
    protected String oracleSSLVersion = null;
    protected Object jdbcHelper = null;
    protected SQLExceptionMapperIfc exceptionMap = null;

    /** The open JDBC connection, null until first use. */
    protected Connection jdbcConnection = null;

    /** Timeout of the current transaction, in seconds. */
    protected int connectionTimeout = 0;

    /**
     * Creates an unconfigured connection; the settings come through the setters.
     */
    public JdbcDataConnection()
    {
    }

    /**
     * Creates a configured connection.
     *
     * @param name connection name
     * @param driver JDBC driver class
     * @param databaseUrl JDBC URL
     * @param userid user id
     * @param password password
     * @param oracleSSLVersion SSL version setting
     * @param jdbcHelper JDBC helper object
     * @param exceptionMap exception map; null gives the default one on first use
     */
    public JdbcDataConnection(String name, String driver, String databaseUrl, String userid, String password,
            String oracleSSLVersion, Object jdbcHelper, SQLExceptionMapperIfc exceptionMap)
    {
        this.name = name;
        this.driver = driver;
        this.databaseUrl = databaseUrl;
        this.userid = userid;
        this.password = password;
        this.oracleSSLVersion = oracleSSLVersion;
        this.jdbcHelper = jdbcHelper;
        this.exceptionMap = exceptionMap;
    }

    /**
     * @param name the connection name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @param driver the JDBC driver class name
     */
    public void setDriver(String driver)
    {
        this.driver = driver;
    }

    /**
     * @param databaseUrl the JDBC URL
     */
    public void setDatabaseUrl(String databaseUrl)
    {
        this.databaseUrl = databaseUrl;
    }

    /**
     * @param userid the database user
     */
    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    /**
     * @param password the database password
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Sets the default exception map.
     *
     * @throws ConfigurationException if the map cannot be configured
     */
    protected void configureExceptionMap() throws ConfigurationException
    {
        exceptionMap = new DefaultSQLExceptionMapper();
    }

    /**
     * Returns the JDBC connection, opening it on first use with autocommit off.
     *
     * @return the JDBC connection
     * @throws DataException if the driver cannot be loaded or the connection not opened
     */
    public Connection getConnection() throws DataException
    {
        if (jdbcConnection == null)
        {
            try
            {
                Class.forName(driver);
                jdbcConnection = DriverManager.getConnection(databaseUrl, userid, password);
                jdbcConnection.setAutoCommit(false);
                if (logger.isDebugEnabled())
                {
                    logger.debug("Opened JDBC connection " + name + " to " + databaseUrl);
                }
            }
            catch (ClassNotFoundException e)
            {
                throw new DataException(3, "Unable to load JDBC driver " + driver, e);
            }
            catch (SQLException e)
            {
                jdbcConnection = null;
                throw mapException(e, "Unable to connect to " + databaseUrl);
            }
        }
        return jdbcConnection;
    }

    /**
     * @param timeout timeout of the next transaction, in seconds
     */
    public void setConnectionTimeout(int timeout)
    {
        connectionTimeout = timeout;
    }

    /**
     * Opens the connection if needed; a transaction is always open since autocommit is off.
     *
     * @throws DataException if the connection cannot be opened
     */
    public void startTransaction() throws DataException
    {
        getConnection();
    }

    /**
     * Commits the open transaction.
     *
     * @throws DataException if the commit fails
     */
    public void commit() throws DataException
    {
        if (jdbcConnection != null)
        {
            try
            {
                jdbcConnection.commit();
            }
            catch (SQLException e)
            {
                throw mapException(e, "Commit failed");
            }
        }
    }

    /**
     * Rolls back the open transaction.
     *
     * @throws DataException if the rollback fails
     */
    public void rollback() throws DataException
    {
        if (jdbcConnection != null)
        {
            try
            {
                jdbcConnection.rollback();
            }
            catch (SQLException e)
            {
                throw mapException(e, "Rollback failed");
            }
        }
    }

    /**
     * Creates a new, unopened connection with the same settings.
     *
     * @return the copy
     */
    public SystemDataConnectionIfc createInitialCopy()
    {
        return new JdbcDataConnection(name, driver, databaseUrl, userid, password, oracleSSLVersion, jdbcHelper,
                exceptionMap);
    }

    /**
     * Maps a JDBC failure through the exception map, configuring the default map if none is set.
     */
    private DataException mapException(SQLException e, String message)
    {
        if (exceptionMap == null)
        {
            try
            {
                configureExceptionMap();
            }
            catch (ConfigurationException ce)
            {
                return new DataException(1, message, e);
            }
        }
        return exceptionMap.mapException(e, message);
    }
}
