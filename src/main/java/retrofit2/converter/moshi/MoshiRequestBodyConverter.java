/*
 * Turns a value into a JSON request body. The Moshi adapter writes the value into an in-memory
 * buffer, and the bytes are wrapped with the application/json UTF-8 media type.
 */
package retrofit2.converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonWriter;

import http.MediaType;
import http.RequestBody;

import io.Buffer;

import java.io.IOException;
import java.util.regex.Pattern;

import media.MediaTypes;

import retrofit2.Converter;

public final class MoshiRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public static final MediaType MEDIA_TYPE;
    public final JsonAdapter<T> jsonAdapter;

    static {
        Pattern pattern = MediaType.TYPE_SUBTYPE;
        // The media type is parsed once, when the class loads, and shared by every converter
        // instance.
        MEDIA_TYPE = MediaTypes.parse("application/json; charset=UTF-8");
    }

    public MoshiRequestBodyConverter(JsonAdapter<T> jsonAdapter) {
        this.jsonAdapter = jsonAdapter;
    }

    @Override
    public RequestBody convert(T t) throws IOException {
        Buffer buffer = new Buffer();
        JsonWriter writer = JsonWriter.of(buffer);
        this.jsonAdapter.toJson(writer, t);
        // Reading exactly buffer.size bytes drains the buffer, so the body holds all of the
        // written JSON and nothing else.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString(buffer.size));
    }
}
