package app.sqltypes;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

/**
 * TypeAdapter implementation for java.sql.Time objects.
 * This class handles the serialization and deserialization of JSON strings
 * into java.sql.Time instances and vice versa.
 */
public final class SqlTimeAdapter extends TypeAdapter {

    /**
     * TypeAdapterFactory for the SQL Time adapter.
     * This factory creates the SqlTimeAdapter when the raw type matches java.sql.Time.
     */
    public static final TypeAdapterFactory SQL_TIME_FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
            // Only the exact raw type java.sql.Time matches. Any other type returns null so Gson
            // keeps searching.
            return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter(0) : null;
        }
    };

    // Formatter for time conversion (hh:mm:ss a format)
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    public SqlTimeAdapter(int i) {
        this();
    }

    /**
     * Private no-argument constructor of the adapter.
     */
    private SqlTimeAdapter() {
    }

    /**
     * Reads a java.sql.Time instance from the JSON reader.
     *
     * @param in The JsonReader to read from.
     * @return The parsed java.sql.Time object, or null if the JSON value is null.
     * @throws JsonParseException If the string cannot be parsed as a valid Time.
     */
    @Override
    public final Object read(final JsonReader in) throws IOException {
        // If the next value is null, return null
        if (in.peek() == JsonToken.NULL) {
            // Consuming the null token advances the reader, so the next read starts at the
            // following value.
            in.nextNull();
            return null;
        }

        // Get the time string to parse
        String jsonTime = in.nextString();

        // The shared SimpleDateFormat is not thread-safe, so both parsing and formatting hold this
        // adapter's lock.
        synchronized (this) {
            TimeZone oldTimeZone = format.getTimeZone();
            try {
                // Parse the string into a java.util.Date
                Date utilDate = format.parse(jsonTime);
                // Convert java.util.Date to java.sql.Time
                // The pattern has no date fields, so the parsed value falls on the epoch day in
                // the default time zone. Only the time of day carries over.
                return new java.sql.Time(utilDate.getTime());
            } catch (ParseException e) {
                // The failure includes the raw text and the JSON path, and keeps the
                // ParseException as the cause.
                throw new JsonParseException("Failed parsing '" + jsonTime + "' as SQL Time; at path " + in.getPreviousPath(), e);
            } finally {
                format.setTimeZone(oldTimeZone);
            }
        }
    }

    /**
     * Writes a java.sql.Time instance to the JSON writer.
     *
     * @param out   The JsonWriter to write to.
     * @param value The java.sql.Time object to serialize.
     */
    @Override
    public final void write(final JsonWriter out, final Object value) throws IOException {
        // Cast the Object to java.sql.Time
        java.sql.Time time = (java.sql.Time) value;

        // A null becomes JSON null, which read turns back into null.
        if (time == null) {
            out.nullValue();
            return;
        }

        String jsonTime = null;
        synchronized (this) {
            // This is 12-hour output with a marker: 13:05:09 is written as "01:05:09 PM".
            // Milliseconds and the date part are dropped.
            jsonTime = format.format(time);
        }

        out.value(jsonTime);
    }
}
