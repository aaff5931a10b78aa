/*
 * Retrofit interface: a GET to the full URL given at call time, with the scene appended as the
 * "type" query parameter. For example, requestToken(tokenUrl, "login") requests
 * tokenUrl?type=login.
 */
package app.validate;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ValidationApi {

    @GET
    Observable<JsonElement> requestToken(@Url String url, @Query("type") String type);

}
