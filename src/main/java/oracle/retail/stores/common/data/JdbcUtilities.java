package oracle.retail.stores.common.data;

import java.text.SimpleDateFormat;

/**
 * JDBC value formats.
 */
public class JdbcUtilities
{
    /** Business date format of the database, e.g. 20240131. */
    public static final SimpleDateFormat YYYYMMDD_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
}
