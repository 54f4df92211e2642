package app.json;

import converter.JsonResponseBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import retrofit2.Retrofit;
import gson.Gson;
import gson.TypeAdapter;
import reflect.TypeToken;

/**
 * Converter factory backed by one Gson instance; the field named retrofit holds that Gson, not a
 * Retrofit.
 */
public final class JsonRequestBodyConverterFactory extends Converter.Factory {
    public final Gson retrofit;

    public JsonRequestBodyConverterFactory(Gson retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofitClient) {
        // An adapter is looked up on every call; requests and responses use the same Gson, so its
        // settings apply both ways.
        TypeAdapter<?> adapter = retrofit.getAdapter(new TypeToken<>(type));
        return new JsonResponseBodyConverter(retrofit, adapter);
    }

    @Override
    public final Converter<?, ?> a(Type type) {
        TypeAdapter<?> adapter = retrofit.getAdapter(new TypeToken<>(type));
        return new JsonRequestBodyConverter<>(retrofit, adapter);
    }
}
