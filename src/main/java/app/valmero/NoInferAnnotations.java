/*
 * Holds a set built by l_2.X from ClassIdEntry values for the NoInfer and Exact names.
 */
package app.valmero;

import app.classid.ClassIdEntry;

import java.util.Set;

public abstract class NoInferAnnotations {
    public static final Set annotationNames = kotlin.collections.l_2.X(new ClassIdEntry[]{new ClassIdEntry("kotlin.internal.NoInfer"), new ClassIdEntry("kotlin.internal.Exact")});
}
