/*
 * Registers SqlTypesSupport's Date, Time and Timestamp adapter factories with Gson, then checks
 * round trips, how a null is written and the error message for an unparseable element.
 */
package app.sqltypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import org.junit.Test;

public class SqlTypesSupportTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(SqlTypesSupport.DATE_FACTORY)
            .registerTypeAdapterFactory(SqlTypesSupport.TIME_FACTORY)
            .registerTypeAdapterFactory(SqlTypesSupport.TIMESTAMP_FACTORY)
            .create();

    @Test
    public void writesAndReadsSqlDatesTimesAndTimestamps() {
        Date date = Date.valueOf("2020-01-02");
        Time time = Time.valueOf("13:05:09");
        Timestamp stamp = Timestamp.valueOf("2020-01-02 13:05:09");

        // Date and Time are compared by toString, so only the day or the clock time must survive;
        // a Timestamp must come back equal.
        assertEquals(date.toString(), gson.fromJson(gson.toJson(date), Date.class).toString());
        assertEquals(time.toString(), gson.fromJson(gson.toJson(time), Time.class).toString());
        assertEquals(stamp, gson.fromJson(gson.toJson(stamp), Timestamp.class));
        // A null element is written as JSON null.
        assertEquals("[null]", gson.toJson(new Date[] {null}));
    }

    @Test
    public void badValueFailsWithItsOwnPath() {
        for (Class<?> type : new Class<?>[] {Date[].class, Time[].class}) {
            // The leading null parses fine, so the failure is the string at index 1, and the
            // message must end with path $[1] for both Date and Time arrays.
            JsonParseException e = assertThrows(JsonParseException.class, () -> gson.fromJson("[null, \"bad\"]", type));
            assertTrue(e.getMessage(), e.getMessage().endsWith("at path $[1]"));
        }
    }
}
