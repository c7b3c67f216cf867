/*
 * Presents a Java Annotation as a Kotlin reflection SourceElement by holding it unchanged.
 */
package app.model.holders;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public final class AnnotationSourceElement implements SourceElement {
    public final Annotation annotation;

    public AnnotationSourceElement(Annotation annotation) {
        this.annotation = annotation;
    }
}
