/*
 * Sends an Item through a Retrofit service whose only converter is JsonRequestBodyConverterFactory
 * over Gson. An OkHttp interceptor captures the request's content type and body, then answers with
 * canned JSON without touching the network. That checks both the JSON request writing and the JSON
 * response reading.
 */
package app.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class JsonRequestBodyConverterFactoryTest {
    static final class Item {
        String name;
        int count;
    }

    interface EchoService {
        @POST("echo") Call<Item> echo(@Body Item item);
    }

    @Test
    public void writesJsonRequestBodyAndReadsJsonResponseThroughRetrofit() throws Exception {
        // The interceptor lambda cannot assign locals, so the captured values go into this array.
        String[] sent = new String[2];
        // The interceptor returns its own Response and never calls proceed, so no connection to
        // localhost is ever opened.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            sent[0] = chain.request().body().contentType().toString();
            sent[1] = body.readUtf8();
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/json"), "{\"name\":\"ink\",\"count\":5}")).build();
        }).build();
        EchoService service = new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                .addConverterFactory(new JsonRequestBodyConverterFactory(new Gson())).build().create(EchoService.class);
        Item item = new Item();
        item.name = "pen";
        item.count = 2;

        Item answer = service.echo(item).execute().body();

        // The converter adds the UTF-8 charset to the JSON media type.
        assertEquals("application/json; charset=UTF-8", sent[0]);
        // Gson writes the fields in declaration order, name then count.
        assertEquals("{\"name\":\"pen\",\"count\":2}", sent[1]);
        assertEquals("ink", answer.name);
        assertEquals(5, answer.count);
    }
}
