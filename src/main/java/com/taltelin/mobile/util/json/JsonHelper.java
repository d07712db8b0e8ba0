package com.taltelin.mobile.util.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads JSON into objects and writes objects as JSON, with Gson.
 */
public final class JsonHelper {

    private static final Gson GSON = new Gson();

    private JsonHelper() {
    }

    /**
     * @return the object as JSON text.
     */
    public static String encode(Object object) {
        return GSON.toJson(object);
    }

    /**
     * @return the JSON text read as the class; null for null or empty text.
     */
    public static <T> T parse(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * @return the JSON text read as the type (e.g. a parameterized list type); null for null or
     * empty text.
     */
    public static <T> T parse(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * @return the JSON stream (UTF-8) read as the class, with the deserializer reading it.
     */
    public static <T> T parse(InputStream json, Class<T> type, JsonDeserializer<T> deserializer) {
        Gson gson = new GsonBuilder().registerTypeAdapter(type, deserializer).create();
        return gson.fromJson(reader(json), type);
    }

    /**
     * @return the JSON stream (UTF-8) read as the type, with dates in the pattern (a
     * SimpleDateFormat pattern such as "MMM d, yyyy H:mm:ss").
     */
    public static <T> T parseWithDate(InputStream json, Type type, String datePattern) {
        Gson gson = new GsonBuilder().setDateFormat(datePattern).create();
        return gson.fromJson(reader(json), type);
    }

    /**
     * @return the JSON stream (UTF-8) read as the class, with dates in the pattern and the
     * deserializer reading each value of deserializedType.
     */
    public static <T> T parseWithDate(InputStream json, Class<T> type, String datePattern,
            JsonDeserializer<?> deserializer, Type deserializedType) {
        Gson gson = new GsonBuilder()
                .setDateFormat(datePattern)
                .registerTypeAdapter(deserializedType, deserializer)
                .create();
        return gson.fromJson(reader(json), type);
    }

    private static Reader reader(InputStream json) {
        return new InputStreamReader(json, StandardCharsets.UTF_8);
    }
}
