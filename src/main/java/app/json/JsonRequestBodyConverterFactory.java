/*
 * Supplies Retrofit with JSON converters in both directions. Each converter wraps the Gson type
 * adapter for the declared type and shares this factory's Gson instance. Annotations are ignored
 * and neither method returns null, so whenever Retrofit consults this factory, it takes any type.
 */
package app.json;

import converter.JsonResponseBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;

import retrofit2.Retrofit;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

/**
 * Converter factory backed by one Gson instance.
 */
public final class JsonRequestBodyConverterFactory extends Converter.Factory {
    public final Gson gson;

    public JsonRequestBodyConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Gson caches adapters per type, so repeated lookups for the same type are cheap even
        // though a new converter is built on each call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter(gson, adapter);
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The diamond infers the converter's type from the wildcard adapter, so type agreement
        // rests on Retrofit pairing this converter only with values of the requested type.
        return new JsonRequestBodyConverter<>(gson, adapter);
    }
}
