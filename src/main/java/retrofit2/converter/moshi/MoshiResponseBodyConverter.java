/*
 * Reads a response body as a single JSON document with the given Moshi adapter. It skips a leading
 * UTF-8 byte order mark and rejects bodies that have content left after the first value. The body
 * is closed whether parsing succeeds or throws.
 */
package retrofit2.converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

import http.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;
import okio.ByteString;

import retrofit2.Converter;

public final class MoshiResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public static final ByteString UTF8_BOM = ByteString.decodeHex("EFBBBF");
    public final JsonAdapter<T> jsonAdapter;

    public MoshiResponseBodyConverter(JsonAdapter<T> jsonAdapter) {
        this.jsonAdapter = jsonAdapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        BufferedSource source = responseBody.source();
        try {
            // rangeEquals only peeks at the bytes, so a body without the mark is still read from
            // its first byte.
            if (source.rangeEquals(0, UTF8_BOM)) {
                source.skip((long) UTF8_BOM.size());
            }
            JsonReader reader = JsonReader.of(source);
            T fromJson = this.jsonAdapter.fromJson(reader);
            // A body such as {"a":1}{"b":2} parses the first object, then finds more input and
            // fails with JsonDataException.
            if (reader.peek() == JsonReader.Token.END_DOCUMENT) {
                return fromJson;
            }
            throw new JsonDataException("JSON document was not fully consumed.");
        } finally {
            responseBody.close();
        }
    }
}
