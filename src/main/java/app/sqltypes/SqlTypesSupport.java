package app.sqltypes;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.DefaultDateTypeAdapter;

/**
 * This class provides support for SQL type adapters (java.sql.Date, java.sql.Time, java.sql.Timestamp)
 * and checks whether the java.sql package is available.
 */
public final class SqlTypesSupport {

    public static final boolean SQL_TYPES_SUPPORTED;
    /**
     * These are assigned only once, in the static block below. They stay null when java.sql is
     * absent.
     */
    public static TypeAdapterFactory DATE_FACTORY;
    public static TypeAdapterFactory TIME_FACTORY;
    public static TypeAdapterFactory TIMESTAMP_FACTORY;

    static {
        boolean sqlTypesSupport;
        try {
            // Check if java.sql.Date is available
            Class.forName("java.sql.Date");
            sqlTypesSupport = true;
        } catch (ClassNotFoundException classNotFoundException) {
            // If not available, set flag to false
            sqlTypesSupport = false;
        }

        SQL_TYPES_SUPPORTED = sqlTypesSupport;
        // When this is false, callers must skip the null factories below rather than register
        // them.
        if (SQL_TYPES_SUPPORTED) {
            // Create the date types for the SQL date classes
            new DefaultDateTypeAdapter.DateType(java.sql.Date.class) {
                @Override
                public final java.util.Date deserialize(final java.util.Date value) {
                    // Only epoch milliseconds carry over from the parsed value.
                    return new java.sql.Date(value.getTime());
                }
            };

            new DefaultDateTypeAdapter.DateType(java.sql.Timestamp.class) {
                @Override
                public final java.util.Date deserialize(final java.util.Date value) {
                    return new java.sql.Timestamp(value.getTime());
                }
            };

            // These adapter classes are touched only after the probe succeeded, so loading them
            // cannot fail on a missing java.sql.
            DATE_FACTORY = SqlDateAdapter.SQL_DATE_FACTORY;
            TIME_FACTORY = SqlTimeAdapter.SQL_TIME_FACTORY;
            TIMESTAMP_FACTORY = SqlTimestampAdapter.SQL_TIMESTAMP_FACTORY;
        } else {
            // Set factories to null if SQL types are not supported
            DATE_FACTORY = null;
            TIME_FACTORY = null;
            TIMESTAMP_FACTORY = null;
        }
    }
}
