/*
 * Converts java.sql.Date to and from JSON strings in the pattern "MMM d, yyyy" for Gson. The
 * factory is the entry point: Gson asks it for an adapter per type, and it answers only for
 * java.sql.Date. Read and write share one SimpleDateFormat, so both lock on the adapter before
 * touching it. JSON null maps to Java null in both directions.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class SqlDateAdapter extends TypeAdapter {

    public static final TypeAdapterFactory SQL_DATE_FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Returning null for any other type makes Gson try its next factory; each match builds
            // a fresh adapter with its own formatter.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter(0) : null;
        }
    };

    /**
     * SimpleDateFormat keeps mutable state while parsing and formatting, hence every use of it
     * sits inside synchronized (this).
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    public SqlDateAdapter(int i) {
        this();
    }

    private SqlDateAdapter() {
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // Get the date string to parse
        String jsonDate = in.nextString();
        java.util.Date utilDate;

        // The saved zone is put back in finally, so after success or a ParseException the
        // formatter's zone is the one it had before this call.
        synchronized (this) {
            TimeZone oldTimeZone = format.getTimeZone();
            try {
                utilDate = format.parse(jsonDate);
                // Convert util.Date to sql.Date
                return new java.sql.Date(utilDate.getTime());
            } catch (ParseException e) {
                // The previous path points at the value just consumed by nextString, which tells
                // the caller which field failed.
                throw new JsonParseException("Failed parsing '" + jsonDate + "' as SQL Date; at path " + in.getPreviousPath(), e);
            } finally {
                format.setTimeZone(oldTimeZone);
            }
        }
    }

    @Override
    public final void write(final JsonWriter out, final Object value) throws IOException {

        java.sql.Date date = (java.sql.Date) value;
        // A null value is written as JSON null instead of being handed to the formatter.
        if (date == null) {
            out.nullValue();
            return;
        }

        String dateString;
        synchronized (this) {
            dateString = format.format(date);
        }

        out.value(dateString);
    }
}
