/*
 * Turns server answers into the types that Retrofit methods declare, and writes request bodies
 * with Gson. Each answer is parsed as a JSON object. A nonzero error_code becomes a thrown
 * CustomerExection. Otherwise the data member is deserialised against the declared type, with an
 * empty value when data is missing.
 */
package app.http.api;

import com.evnotra.lib.bznettools.BaseFiled;
import com.evnotra.lib.bznettools.CustomerExection;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Unwraps the envelope {"error_code","error_message","data"}: error_code 0 gives "data" as the
 * declared type (an empty object or list when "data" is missing), any other code throws
 * CustomerExection(BaseFiled(code, message)). Request bodies are written by Gson.
 */
public class EnvelopeConverterFactory extends Converter.Factory {

    public final Gson gson = new Gson();
    /**
     * Used only for request bodies; responses go through the envelope logic below.
     */
    public final GsonConverterFactory gsonFactory = GsonConverterFactory.create(gson);

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            JsonObject envelope;
            try {
                // The whole body is read into a string and then closed in finally, so the
                // connection is released even when parsing fails.
                envelope = JsonParser.parseString(body.string()).getAsJsonObject();
            } finally {
                body.close();
            }
            // A missing error_code counts as success (0).
            int code = envelope.has("error_code") ? envelope.get("error_code").getAsInt() : 0;
            if (code != 0) {
                JsonElement msg = envelope.get("error_message");
                // A missing or JSON-null message becomes "", so the exception always carries a
                // string.
                throw new CustomerExection(new BaseFiled(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString()));
            }
            JsonElement data = envelope.get("data");
            if (data == null || data.isJsonNull()) {
                // Raw class of the declared type: List<User> gives List, User gives User, and any
                // other Type (a wildcard or type variable) falls back to Object.
                Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType()
                        : type instanceof Class ? (Class<?>) type : Object.class;
                // For example {"error_code":0} read as List<User> gives [] and so an empty list,
                // while read as User it gives {} and so a User with default fields.
                data = Collection.class.isAssignableFrom(raw) ? new JsonArray() : new JsonObject();
            }
            return gson.fromJson(data, type);
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
