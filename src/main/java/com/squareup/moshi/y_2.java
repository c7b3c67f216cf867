package com.squareup.moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import json.JsonBuffer;

/** A {@link Moshi} built from the adapters collected in a {@link JsonBuffer}. */
public final class y_2 {
    public final Moshi moshi;

    public y_2(JsonBuffer buffer) {
        this.moshi = buffer.build();
    }

    public <T> JsonAdapter<T> a(Type type) {
        return moshi.adapter(type);
    }

    public <T> JsonAdapter<T> adapter(Type type) {
        return moshi.adapter(type);
    }

    public <T> JsonAdapter<T> adapter(Type type, Set<? extends Annotation> annotations, String fieldName) {
        return moshi.adapter(type, annotations, fieldName);
    }
}
