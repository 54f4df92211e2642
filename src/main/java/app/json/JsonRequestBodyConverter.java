package app.json;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import n5.e_2;

import okhttp3.MediaType;
import okhttp3.y_2;

import okio.Buffer;

import retrofit2.Converter;

import gson.Gson;
import gson.TypeAdapter;

import stream.JsonWriter;

public final class JsonRequestBodyConverter<T> implements Converter<T, y_2> {
    /**
     * The declared charset matches the UTF-8 encoder used in convert.
     */
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.a("application/json; charset=UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Serializes value as JSON into an in-memory buffer that becomes the request body.
     */
    @Override public final y_2 convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer =
                new OutputStreamWriter(new e_2(buffer), StandardCharsets.UTF_8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer into the buffer; reading the buffer before this could give
        // truncated JSON.
        jsonWriter.close();
        return new y_2(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
