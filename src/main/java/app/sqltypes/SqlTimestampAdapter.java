/*
 * Converts java.sql.Timestamp to and from JSON by handing the work to whatever adapter the same
 * Gson instance uses for java.util.Date. The factory looks that adapter up when Gson first asks
 * for Timestamp, so the Timestamp's JSON form always matches the Date form. Writing passes the
 * Timestamp as a Date, which works because Timestamp extends Date.
 */
package app.sqltypes;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

// Adapter to serialize/deserialize java.sql.Timestamp objects to JSON.
public final class SqlTimestampAdapter extends TypeAdapter {

    public static final TypeAdapterFactory SQL_TIMESTAMP_FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
            if (typeToken.getRawType() == Timestamp.class) {
                // Asking gson here, instead of building a formatter, means any Date adapter
                // registered on that Gson instance also decides the Timestamp format.
                TypeAdapter dateAdapter = gson.getAdapter(TypeToken.get(Date.class));
                return (TypeAdapter<T>) new SqlTimestampAdapter(dateAdapter);
            } else {
                return null;
            }
        }
    };

    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampAdapter(TypeAdapter dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        // A null from the delegate passes through as null; otherwise the epoch milliseconds become
        // the Timestamp, so precision below a millisecond is not restored.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void write(final JsonWriter out, final Object value) throws IOException {
        dateAdapter.write(out, (Timestamp) value);
    }
}
