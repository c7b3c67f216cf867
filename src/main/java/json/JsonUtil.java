package json;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.internal.Util;
import java.lang.annotation.Annotation;
import java.util.Set;

/**
 * Helpers that the generated Moshi adapters call: the constants and error builders of
 * {@link com.squareup.moshi.internal.Util}, under the names that the adapters use.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static final Set<Annotation> NO_ANNOTATIONS = Util.NO_ANNOTATIONS;
    public static final Set<Annotation> DEFAULT_ANNOTATIONS = NO_ANNOTATIONS;
    public static final Set<Annotation> noAnnotations = NO_ANNOTATIONS;

    /** The synthetic last parameter type of a Kotlin constructor with default arguments. */
    public static final Class<?> DEFAULT_CONSTRUCTOR_MARKER = Util.DEFAULT_CONSTRUCTOR_MARKER;
    public static final Class<?> defaultConstructorMarker = DEFAULT_CONSTRUCTOR_MARKER;

    /** A required property came as JSON null. */
    public static JsonDataException unexpectedNull(String propertyName, String jsonName, JsonReader reader) {
        return Util.unexpectedNull(propertyName, jsonName, reader);
    }

    /** A required property was absent from the JSON object. */
    public static JsonDataException missingProperty(String propertyName, String jsonName, JsonReader reader) {
        return Util.missingProperty(propertyName, jsonName, reader);
    }

    public static JsonDataException nullValueError(String propertyName, String jsonName, JsonReader reader) {
        return unexpectedNull(propertyName, jsonName, reader);
    }

    public static JsonDataException missingValueError(String propertyName, String jsonName, JsonReader reader) {
        return missingProperty(propertyName, jsonName, reader);
    }

    /** Short name of {@link #unexpectedNull}. */
    public static JsonDataException l(String propertyName, String jsonName, JsonReader reader) {
        return unexpectedNull(propertyName, jsonName, reader);
    }

    /** Short name of {@link #missingProperty}. */
    public static JsonDataException g(String propertyName, String jsonName, JsonReader reader) {
        return missingProperty(propertyName, jsonName, reader);
    }
}
