/*
 * Retrofit converter that turns a response body into T through a Gson type adapter.
 */
package converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * The response side of app.json.JsonRequestBodyConverterFactory: reads the body as JSON through the
 * same Gson and its adapter for the declared type, then closes the body.
 */
public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public final T convert(ResponseBody value) throws IOException {
        try {
            // charStream decodes with the body's declared charset, UTF-8 by default, and
            // newJsonReader applies this Gson's reader settings such as leniency.
            return adapter.read(gson.newJsonReader(value.charStream()));
        } finally {
            // Closing in finally frees the response even when parsing throws, and the exception
            // still reaches the caller.
            value.close();
        }
    }
}
