package app.validate;

import com.google.gson.JsonElement;

import i.a.j_2;

import o.g0.f_2;
import o.g0.s;
import o.g0.w;

public interface ValidationApi {

    @f_2
    j_2<JsonElement> requestToken(@w String url, @s("type") String type);

}
