package json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.lang.reflect.Type;

/**
 * Collects the adapters and factories of a {@link Moshi} instance before it is built
 * (a {@link Moshi.Builder} under the name that the callers use).
 */
public class JsonBuffer {
    private final Moshi.Builder builder = new Moshi.Builder();

    public JsonBuffer add(JsonAdapter.Factory factory) {
        builder.add(factory);
        return this;
    }

    /** An object whose methods carry {@code @ToJson}/{@code @FromJson}. */
    public JsonBuffer add(Object adapter) {
        builder.add(adapter);
        return this;
    }

    public <T> JsonBuffer add(Type type, JsonAdapter<T> jsonAdapter) {
        builder.add(type, jsonAdapter);
        return this;
    }

    public Moshi build() {
        return builder.build();
    }
}
