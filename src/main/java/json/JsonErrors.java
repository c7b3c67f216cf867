package json;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;

/** The error builders of the generated adapters of the ops models; see {@link JsonUtil}. */
public final class JsonErrors {
    private JsonErrors() {
    }

    public static JsonDataException unexpectedNull(String propertyName, String jsonName, JsonReader reader) {
        return JsonUtil.unexpectedNull(propertyName, jsonName, reader);
    }

    public static JsonDataException missingProperty(String propertyName, String jsonName, JsonReader reader) {
        return JsonUtil.missingProperty(propertyName, jsonName, reader);
    }
}
