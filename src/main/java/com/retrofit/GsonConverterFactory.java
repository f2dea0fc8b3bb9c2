/*
 * Plugs Gson into Retrofit. For each declared type, the factory looks up a Gson TypeAdapter once
 * and returns a converter that uses it. One converter reads a ResponseBody's character stream into
 * that type, and the other writes a value as UTF-8 JSON into a RequestBody. create() uses a
 * default Gson, while create(Gson) takes a configured one.
 */
package com.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import retrofit.Converter;

/**
 * Retrofit (2.0.0-beta2 converter form) reading response bodies and writing request bodies as JSON
 * with Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Gson gson;

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        // A null Gson fails here, when the factory is built, rather than on the first request.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> fromResponseBody(Type type, Annotation[] annotations) {
        final TypeAdapter<?> adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                Reader reader = value.charStream();
                try {
                    return adapter.fromJson(reader);
                } finally {
                    // Closing in finally releases the body even when parsing throws.
                    reader.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        // The unchecked cast lets toJson accept the plain Object that Retrofit passes to convert.
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) throws IOException {
                // The JSON is encoded as UTF-8 bytes to match the charset declared in MEDIA_TYPE.
                return RequestBody.create(MEDIA_TYPE, adapter.toJson(value).getBytes(UTF_8));
            }
        };
    }
}
