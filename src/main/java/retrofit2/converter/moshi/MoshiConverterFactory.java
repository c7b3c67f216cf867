/*
 * Connects Moshi to Retrofit. For each request or response body type, it asks the shared Moshi for
 * an adapter keyed by that type and by the JSON qualifier annotations on the declaration. It makes
 * the adapter lenient when the factory was built with that flag, then wraps it in a converter.
 * Annotations that are not qualifiers play no part in the lookup.
 */
package retrofit2.converter.moshi;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import http.RequestBody;
import http.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class MoshiConverterFactory extends Converter.Factory {
    public final boolean lenient;
    public final Moshi moshi;

    /**
     * Keeps only annotations whose own type is marked with JsonQualifier, in declaration order.
     * The set is created on the first match, so with no qualifiers the shared empty set is
     * returned.
     */
    public static Set<? extends Annotation> jsonQualifiers(Annotation[] annotations) {
        LinkedHashSet linkedHashSet = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (linkedHashSet == null) {
                    linkedHashSet = new LinkedHashSet();
                }
                linkedHashSet.add(annotation);
            }
        }
        return linkedHashSet != null ? Collections.unmodifiableSet(linkedHashSet) : Collections.emptySet();
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        // If Moshi has no adapter for the type, the lookup throws here, when the converter is
        // requested, rather than while a body is being converted.
        JsonAdapter adapter = this.moshi.adapter(type, jsonQualifiers(annotationArr), null);
        // lenient() returns a new adapter instead of changing the one Moshi cached, which is why
        // the result is reassigned.
        if (this.lenient) {
            adapter = adapter.lenient();
        }
        return new MoshiResponseBodyConverter(adapter);
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr) {
        JsonAdapter adapter = this.moshi.adapter(type, jsonQualifiers(annotationArr), null);
        if (this.lenient) {
            adapter = adapter.lenient();
        }
        return new MoshiRequestBodyConverter(adapter);
    }

    public MoshiConverterFactory(Moshi moshi, boolean z) {
        this.moshi = moshi;
        this.lenient = z;
    }
}
